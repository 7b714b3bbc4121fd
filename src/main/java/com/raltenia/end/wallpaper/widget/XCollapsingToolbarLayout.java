package com.raltenia.end.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A header that tells its listener when it is mostly scrolled away. Before each frame it measures
 * how much of its height is still visible (as its scrolling parent moves it); when that
 * drops below the trigger height the scrims count as shown, and when it rises to the trigger or
 * above they count as hidden. Each change is reported once. The trigger is twice android:minHeight,
 * or half of the layout's own height when no minHeight is set.
 */
public class XCollapsingToolbarLayout extends FrameLayout {

    public interface OnScrimsListener {
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }

    private OnScrimsListener mListener;
    private boolean mScrimsShown;

    private final ViewTreeObserver.OnPreDrawListener mVisibleWatcher = () -> {
        checkScrims();
        return true;
    };

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    private void checkScrims() {
        if (getHeight() == 0) {
            return;
        }
        int visibleHeight = getVisibleHeight();
        int trigger = getMinimumHeight() > 0 ? getMinimumHeight() * 2 : getHeight() / 2;
        boolean shown = visibleHeight < trigger;
        if (shown != mScrimsShown) {
            mScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, shown);
            }
        }
    }

    /**
     * The part of this layout's height that its ancestors (with their scroll offsets) leave
     * visible. Only the vertical direction counts, so a page moved aside in a pager is not hidden.
     */
    private int getVisibleHeight() {
        float top = 0;
        float bottom = getHeight();
        View child = this;
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            View view = (View) parent;
            float offset = child.getTop() + child.getTranslationY() - view.getScrollY();
            top = Math.max(top + offset, 0);
            bottom = Math.min(bottom + offset, view.getHeight());
            child = view;
        }
        return (int) Math.max(bottom - top, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mVisibleWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mVisibleWatcher);
        super.onDetachedFromWindow();
    }
}
