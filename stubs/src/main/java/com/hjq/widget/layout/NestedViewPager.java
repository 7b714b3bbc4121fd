package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the widget library's NestedViewPager: a ViewPager that can sit inside a vertically
 * scrolling parent. Such a parent measures its content with an open height, which would leave a
 * plain ViewPager 0 px tall; this one then takes the height of the scrolling parent (or of the
 * screen before the parent has been laid out), so its pages fill the visible area.
 */
public class NestedViewPager extends ViewPager {

    /** True when the last measure had an open height and took the scrolling parent's height. */
    private boolean mOpenHeight;

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mOpenHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        if (mOpenHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getViewportHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The scrolling parent's height is known only after its first layout: measure again then.
        if (mOpenHeight && getHeight() != getViewportHeight()) {
            post(this::requestLayout);
        }
    }

    private int getViewportHeight() {
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
                int height = ((View) parent).getHeight();
                if (height > 0) {
                    return height;
                }
                break;
            }
        }
        return getResources().getDisplayMetrics().heightPixels;
    }
}
