package com.solmevik.syriDorKey.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the scanner needs (the camera, and pictures chosen from the album).
 */
public class CheckPermissionUtils {

    /**
     * Both are dangerous permissions, so on Android 6 and later they must also be granted at run
     * time.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Those of them not granted yet; empty when there is nothing to ask for.
     */
    public static String[] checkPermission(Context context) {
        List<String> data = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                data.add(permission);
            }
        }
        // Keeps the order of the array above, ready to pass to a permission request.
        return data.toArray(new String[0]);
    }
}
