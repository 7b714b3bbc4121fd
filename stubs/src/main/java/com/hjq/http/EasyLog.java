/**
 * Stand-in for EasyHttp's EasyLog: writes to logcat when EasyConfig has logging on.
 */
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    private EasyLog() {}

    public static void print(String log) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d("EasyHttp", String.valueOf(log));
        }
    }
}
