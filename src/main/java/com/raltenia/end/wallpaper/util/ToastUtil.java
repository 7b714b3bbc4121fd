package com.raltenia.end.wallpaper.util;

import android.content.Context;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void showTip(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Through the toast set up in AppApplication, for callers without a context.
     */
    public static void showTip(String text) {
        ToastUtils.show(text);
    }
}
