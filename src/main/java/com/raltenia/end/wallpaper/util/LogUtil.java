/*
 * Thin wrappers over android.util.Log, where the one-argument i logs under the fixed TAG.
 */
package com.raltenia.end.wallpaper.util;

import android.util.Log;

/**
 * Logging with a default tag.
 */
public class LogUtil {

    private static final String TAG = "wallpaper";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Uses TAG, unlike d, which always takes the caller's tag.
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
