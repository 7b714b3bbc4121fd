package com.raltenia.end.wallpaper.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * File path of a uri.
 */
public class ContentUriUtil {

    /**
     * The absolute path of a file:// or content:// uri, or null when it has none.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return UriUtil.getRealPathFromURI(uri, context);
    }
}
