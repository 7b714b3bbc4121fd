/*
 * Connects LoginActivity to its layout: each required view is looked up under a root view, stored
 * into the activity's fields, and given a debouncing click listener that forwards to
 * LoginActivity.OnClick. Each clicked view is also kept in a private field, so unbind can remove
 * the listeners and clear both sets of references. unbind may run only once.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these view fields holds one clickable view found in the constructor, so unbind can
   * detach its listener.
   */
  private View view7f080570;

  private View view7f08004f;

  private View view7f0803c7;

  private View view7f080049;

  private View view7f08004b;

  private View view7f08004a;

  /**
   * With no root given, the activity window's decor view is used as the search root.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. Its description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.wechat_rl, "field 'mWxChatLayout' and method 'OnClick'");
    // mWxChatLayout is declared as a plain View, so no cast is done; the next views go through
    // castView to their declared types.
    target.mWxChatLayout = view;
    view7f080570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_rl, "field 'mQQLayout' and method 'OnClick'");
    target.mQQLayout = Utils.castView(view, R.id.alipay_rl, "field 'mQQLayout'", RelativeLayout.class);
    view7f08004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'OnClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view7f0803c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_t_iv, "field 'agree_t_iv' and method 'OnClick'");
    target.agree_t_iv = Utils.castView(view, R.id.agree_t_iv, "field 'agree_t_iv'", ImageView.class);
    view7f080049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The two agreement text views get click listeners only; they bind to no field.
    view = Utils.findRequiredView(source, R.id.agree_tv_ys, "method 'OnClick'");
    view7f08004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv_xy, "method 'OnClick'");
    view7f08004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWxChatLayout = null;
    target.mQQLayout = null;
    target.login = null;
    target.agree_t_iv = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the activity.
    view7f080570.setOnClickListener(null);
    view7f080570 = null;
    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
    view7f0803c7.setOnClickListener(null);
    view7f0803c7 = null;
    view7f080049.setOnClickListener(null);
    view7f080049 = null;
    view7f08004b.setOnClickListener(null);
    view7f08004b = null;
    view7f08004a.setOnClickListener(null);
    view7f08004a = null;
  }
}
