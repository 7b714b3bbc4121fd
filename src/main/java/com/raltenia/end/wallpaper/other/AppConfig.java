package com.raltenia.end.wallpaper.other;

import com.raltenia.end.wallpaper.BuildConfig;

/**
 * Where the app's settings come from. The server address and its public key can be replaced by
 * the system properties wallpaper.host and wallpaper.rkey (a run on this machine points them at
 * the backend stand-in); otherwise the build's values are used.
 */
public final class AppConfig {

    public static String getHostUrl() {
        return System.getProperty("wallpaper.host", BuildConfig.HOST_URL);
    }

    public static String getRkey() {
        return System.getProperty("wallpaper.rkey", BuildConfig.rkey);
    }

    public static String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }
}
