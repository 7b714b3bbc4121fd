/*
 * Reports the device maker as a lowercase name.
 */
package com.raltenia.end.wallpaper.other;

import android.os.Build;
import android.text.TextUtils;

/**
 * The device maker, sent to the backend as "brand".
 */
public class RomUtils {

    public static RomInfo getRomInfo() {
        // A null or empty manufacturer becomes "unknown". Any other value is lowercased with the
        // default locale.
        return new RomInfo(TextUtils.isEmpty(Build.MANUFACTURER) ? "unknown" : Build.MANUFACTURER.toLowerCase());
    }

    public static class RomInfo {

        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
