package com.raltenia.end.wallpaper.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    private static final int THUMB_SIZE = 150;

    /**
     * A small square thumbnail (150 x 150, centre-cropped), e.g. for WeChat's share card.
     */
    public static Bitmap getImageThumbnail(Bitmap bitmap) {
        return ThumbnailUtils.extractThumbnail(bitmap, THUMB_SIZE, THUMB_SIZE);
    }
}
