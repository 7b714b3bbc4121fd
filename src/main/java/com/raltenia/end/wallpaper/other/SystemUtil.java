package com.raltenia.end.wallpaper.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * Device facts sent to the backend.
 */
public class SystemUtil {

    private static final String FILE_NAME = "wallpaper_device";
    private static final String KEY_ID = "onlyOneId";

    /**
     * A device id made once (a random UUID) and kept, so every later call returns the same one.
     */
    public static synchronized String getOnlyOneId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
