package com.raltenia.end.wallpaper.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.raltenia.end.wallpaper.widget.StatusLayout;

/**
 * Loading, error and empty pages for a screen, shown over its content through getStatusLayout().
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setLoading(true);
        layout.setIcon(null);
        layout.setHint("加载中...");
        layout.setOnRetryListener(null);
    }

    /**
     * Hides the status page and shows the content.
     */
    default void showComplete() {
        getStatusLayout().hide();
    }

    /**
     * A failed load; a tap on the page calls the listener to load again.
     */
    default void showError(View.OnClickListener listener) {
        showLayout((Drawable) null, "加载失败，请点击重试", listener);
    }

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        Context context = getStatusLayout().getContext();
        showLayout(ContextCompat.getDrawable(context, drawableId), context.getString(stringId), listener);
    }

    default void showLayout(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setLoading(false);
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setOnRetryListener(listener);
    }
}
