package com.solmevik.syriDorKey.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Where a picture chosen from the album lies on this device.
 */
public class ImageUtil {

    /**
     * The file path of a file: Uri, or the path the media store records for a content: Uri; null
     * when there is none.
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (imageUri == null) return null;
        // A file: Uri already carries the path, so the content resolver is skipped.
        if (ContentResolver.SCHEME_FILE.equals(imageUri.getScheme())) return imageUri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, null);
        if (cursor == null) return null;
        try {
            // An empty result gives null; a provider without the DATA column makes
            // getColumnIndexOrThrow throw.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            cursor.close();
        }
    }
}
