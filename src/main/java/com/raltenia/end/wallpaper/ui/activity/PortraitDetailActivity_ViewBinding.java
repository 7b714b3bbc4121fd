/*
 * Binds PortraitDetailActivity's image, like count and like icon fields, and sends clicks on the
 * download, share and like layouts to the single handler target.OnClick with the clicked view.
 * unbind clears the three fields and removes the three listeners.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;

import pl.droidsonroids.gif.GifImageView;

public class PortraitDetailActivity_ViewBinding implements Unbinder {
  private PortraitDetailActivity target;

  /**
   * The clickable views are held here, not on the activity, because unbind needs them to remove
   * their listeners.
   */
  private View dowunLoadLayoutView;

  private View shareLayoutView;

  private View likeLayoutView;

  public PortraitDetailActivity_ViewBinding(final PortraitDetailActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_select_image, "field 'imageView'", GifImageView.class);
    target.like_number = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'like_number'", TextView.class);
    target.is_like_iv = Utils.findRequiredViewAsType(source, R.id.is_like_iv, "field 'is_like_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dowun_load_layout, "method 'OnClick'");
    dowunLoadLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap on download calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'OnClick'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_layout, "method 'OnClick'");
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PortraitDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.like_number = null;
    target.is_like_iv = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping a
    // reference to the activity.
    dowunLoadLayoutView.setOnClickListener(null);
    dowunLoadLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
  }
}
