package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * fields and methods, so the shadow (and with it WallpaperManager) cannot load on SDK 35 without it.
 * On SDK 35 the shadow never makes one; it only needs the type and getCropHints() to resolve.
 */
public final class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
