/**
 * Stand-in for the widget library's NestedViewPager: a plain ViewPager, since its only parent here is
 * a LinearLayout and no scrolling parent has to be fitted.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
