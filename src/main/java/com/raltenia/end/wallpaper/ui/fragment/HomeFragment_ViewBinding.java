/*
 * Butter Knife binding for HomeFragment: the constructor finds five views in the inflated layout
 * and stores them in the fragment's fields. Each lookup fails if its view is missing or of another
 * type. The toolbar also gets a debounced click listener that calls the fragment's OnClick. unbind
 * sets the fields to null and removes that listener, and a second unbind throws.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.layout.NestedViewPager;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.widget.XCollapsingToolbarLayout;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The toolbar view is kept here so unbind can still remove its click listener after the
   * fragment's field is set to null.
   */
  private View tbHomeTitleView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_home_bar, "field 'mCollapsingToolbarLayout'", XCollapsingToolbarLayout.class);
    // One lookup serves both the mToolbar field and the OnClick handler, which is why the failure
    // text names both.
    view = Utils.findRequiredView(source, R.id.tb_home_title, "field 'mToolbar' and method 'OnClick'");
    target.mToolbar = Utils.castView(view, R.id.tb_home_title, "field 'mToolbar'", Toolbar.class);
    tbHomeTitleView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished, so
    // a double tap opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.vp_home_pager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'vp_home_pager'", NestedViewPager.class);
    target.dynamicPagerIndicator = Utils.findRequiredViewAsType(source, R.id.dynamic_pager_indicator1, "field 'dynamicPagerIndicator'", DynamicPagerIndicator.class);
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.base_mzbanner_normal, "field 'mMZBanner'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.vp_home_pager = null;
    target.dynamicPagerIndicator = null;
    target.mMZBanner = null;

    // The listener is removed before the view reference is dropped, so the toolbar no longer calls
    // back into the unbound fragment.
    tbHomeTitleView.setOnClickListener(null);
    tbHomeTitleView = null;
  }
}
