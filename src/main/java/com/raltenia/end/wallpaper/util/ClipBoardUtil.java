/*
 * Reads the first item of the primary clipboard clip as text, falling back to "" when the service,
 * the clip or its items are missing.
 */
package com.raltenia.end.wallpaper.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard access.
 */
public class ClipBoardUtil {

    /**
     * The text on the clipboard, or "" when it holds none.
     */
    public static String paste(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item counts, and coerceToText gives text even for items that are not
        // plain text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
