package com.raltenia.end.wallpaper.other;

/**
 * File name helpers.
 */
public class FileUtil {

    /**
     * The file name with its suffix: the part of the path after the last '/'.
     */
    public static String getFileNameWithSuffix(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
