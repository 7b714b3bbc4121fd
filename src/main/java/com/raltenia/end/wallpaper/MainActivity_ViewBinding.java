/*
 * Connects MainActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each view under the given root and casts it into the activity's field. It
 * gives each of the three tab views a debouncing listener that forwards to OnClick. unbind
 * reverses this once, clearing the fields and listeners, using the views this object keeps for
 * that purpose.
 */
package com.raltenia.end.wallpaper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.layout.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llHomeView;
  private View llCategoryView;
  private View llMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The single-argument form searches the window's decor view, so the views are found only if
    // the activity's layout is already attached.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that is thrown when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'OnClick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'",
        LinearLayout.class);
    llHomeView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so OnClick does not run again
    // for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "field 'll_category' and method 'OnClick'");
    target.ll_category = Utils.castView(view, R.id.ll_category, "field 'll_category'",
        LinearLayout.class);
    llCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'OnClick'");
    target.ll_mine = Utils.castView(view, R.id.ll_mine, "field 'll_mine'",
            LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The pager is bound only as a field and gets no listener, so unbind has nothing to detach
    // from it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'",
        NoScrollViewPager.class);
  }

  @Override public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_home = null;
    target.ll_category = null;
    target.ll_mine = null;
    target.mViewPager = null;

    // Listeners are removed through the stored views, because the activity's fields were cleared
    // above.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llCategoryView.setOnClickListener(null);
    llCategoryView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
