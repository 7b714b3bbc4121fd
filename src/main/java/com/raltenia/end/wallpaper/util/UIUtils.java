/*
 * Reads the screen size in pixels from the context's display metrics, and detaches views from
 * their parent.
 */
package com.raltenia.end.wallpaper.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Screen size and view helpers.
 */
public class UIUtils {

    /**
     * Pixels as the context's resources report them, so the value follows that context's current
     * configuration.
     */
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A parent that is not a ViewGroup is left alone, and so is a detached view, whose parent
        // is null.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
