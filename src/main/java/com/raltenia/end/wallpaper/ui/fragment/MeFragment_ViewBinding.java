/*
 * Connects MeFragment's annotated fields and its OnClick handler to the views of a given layout.
 * The constructor looks up each id in source and writes seven fields on the fragment. It attaches
 * debounced click listeners to seven views, all forwarding to the same OnClick, and keeps those
 * views so unbind can detach them. unbind nulls the fragment's fields, removes the listeners and
 * may run only once.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MeFragment target;

  /**
   * These view references exist only so unbind can remove the click listeners.
   */
  private View meNameView;
  private View myServiceLayoutView;
  private View openVipView;
  private View myInviteFriendsLayoutView;
  private View myFeedbackLayoutView;
  private View mySettingLayoutView;
  private View myGoodLayoutView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type.
    target.me_picture = Utils.findRequiredViewAsType(source, R.id.me_picture, "field 'me_picture'", ImageView.class);
    // me_name_tv is both a bound field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.me_name_tv, "field 'me_name_tv' and method 'OnClick'");
    target.me_name_tv = Utils.castView(view, R.id.me_name_tv, "field 'me_name_tv'", TextView.class);
    meNameView = view;
    // The debouncing listener ignores a click that follows too quickly after another debounced
    // click, so a double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.me_id_tv = Utils.findRequiredViewAsType(source, R.id.me_id_tv, "field 'me_id_tv'", TextView.class);
    target.vip_state = Utils.findRequiredViewAsType(source, R.id.vip_state, "field 'vip_state'", TextView.class);
    target.mRedCountTv = Utils.findRequiredViewAsType(source, R.id.red_count_tv, "field 'mRedCountTv'", TextView.class);
    target.vip_layout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'vip_layout'", RelativeLayout.class);
    target.express_container = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'express_container'", FrameLayout.class);
    // The remaining six views are click targets only and have no matching field.
    view = Utils.findRequiredView(source, R.id.my_service_layout, "method 'OnClick'");
    myServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vip, "method 'OnClick'");
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invite_friends_layout, "method 'OnClick'");
    myInviteFriendsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedback_layout, "method 'OnClick'");
    myFeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_layout, "method 'OnClick'");
    mySettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_good_layout, "method 'OnClick'");
    myGoodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.me_picture = null;
    target.me_name_tv = null;
    target.me_id_tv = null;
    target.vip_state = null;
    target.mRedCountTv = null;
    target.vip_layout = null;
    target.express_container = null;

    // Removing each listener drops the fragment reference it captured as target.
    meNameView.setOnClickListener(null);
    meNameView = null;
    myServiceLayoutView.setOnClickListener(null);
    myServiceLayoutView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
    myInviteFriendsLayoutView.setOnClickListener(null);
    myInviteFriendsLayoutView = null;
    myFeedbackLayoutView.setOnClickListener(null);
    myFeedbackLayoutView = null;
    mySettingLayoutView.setOnClickListener(null);
    mySettingLayoutView = null;
    myGoodLayoutView.setOnClickListener(null);
    myGoodLayoutView = null;
  }
}
