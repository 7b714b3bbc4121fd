/*
 * Connects HomeTypeFragment's five view fields to views in an inflated layout, and sets them back
 * to null on unbind.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeTypeFragment_ViewBinding implements Unbinder {
    private HomeTypeFragment target;

    public HomeTypeFragment_ViewBinding(HomeTypeFragment target, View source) {
        this.target = target;

        // Each lookup needs the id to exist and the view to be of the given class; if either check
        // fails, the quoted field name appears in the error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
        target.emoji_layout = Utils.findRequiredViewAsType(source, R.id.emoji_layout, "field 'emoji_layout'", LinearLayout.class);
        target.vp_home_pager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'vp_home_pager'", ViewPager.class);
        target.dynamicPagerIndicator = Utils.findRequiredViewAsType(source, R.id.dynamic_pager_indicator1, "field 'dynamicPagerIndicator'", DynamicPagerIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTypeFragment target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.home_data_list = null;
        target.emoji_layout = null;
        target.vp_home_pager = null;
        target.dynamicPagerIndicator = null;
    }
}
