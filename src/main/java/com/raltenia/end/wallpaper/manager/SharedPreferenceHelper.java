package com.raltenia.end.wallpaper.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches: consent (dialog), the logged-in user id and the video URL
 * that the live wallpaper plays.
 */
public class SharedPreferenceHelper {

    private static final String FILE_NAME = "wallpaper_config";

    private static final String KEY_DIALOG = "dialog";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_VIDEO_URL = "sex";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 = the consent dialog has not been accepted yet, 1 = accepted.
     */
    public static int getDialog(Context context) {
        return getPreferences(context).getInt(KEY_DIALOG, 0);
    }

    public static void saveDialog(Context context, int dialog) {
        getPreferences(context).edit().putInt(KEY_DIALOG, dialog).apply();
    }

    /**
     * "0" = logged out.
     */
    public static String getUerID(Context context) {
        return getPreferences(context).getString(KEY_USER_ID, "0");
    }

    public static void saveUserID(Context context, String userId) {
        getPreferences(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * The video URL the live wallpaper plays, "" when none was chosen.
     */
    public static String getVideoUrl(Context context) {
        return getPreferences(context).getString(KEY_VIDEO_URL, "");
    }

    public static void saveVideoUrl(Context context, String videoUrl) {
        getPreferences(context).edit().putString(KEY_VIDEO_URL, videoUrl).apply();
    }
}
