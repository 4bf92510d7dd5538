// Stand-in for the device's wallpaper: Robolectric 4.18.1's own WallpaperManager shadow names a
// class of Android SDK 36 and can't load on SDK 35, so this shadow takes its place. The wallpaper
// is a plain black picture.
package stubs;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaper {

    @Implementation
    protected Drawable getDrawable() {
        return new ColorDrawable(Color.BLACK);
    }
}
