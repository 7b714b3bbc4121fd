/*
 * Connects ImageSettingActivity to its layout by finding gl_texture and three clickable layouts
 * under a root view. Clicks on all three are sent to the same target.OnClick method, which tells
 * them apart by view id. unbind reverses every step and may run only once.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;

public class ImageSettingActivity_ViewBinding implements Unbinder {
  private ImageSettingActivity target;

  private View wallpaperPreviewLayoutView;

  private View settingWallpaperLayoutView;

  private View shareLayoutView;

  public ImageSettingActivity_ViewBinding(ImageSettingActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ImageSettingActivity_ViewBinding(final ImageSettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the layout has no view with this id or it is not an ImageView.
    target.gl_texture = Utils.findRequiredViewAsType(source, R.id.gl_texture, "field 'gl_texture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallpaper_preview_layout, "method 'OnClick'");
    // Each clickable view is kept so unbind can detach its listener later.
    wallpaperPreviewLayoutView = view;
    // The debouncing listener ignores a click that follows another too quickly before forwarding
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_wallpaper_layout, "method 'OnClick'");
    settingWallpaperLayoutView = view;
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
  }

  @Override
  public void unbind() {
    ImageSettingActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gl_texture = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    wallpaperPreviewLayoutView.setOnClickListener(null);
    wallpaperPreviewLayoutView = null;
    settingWallpaperLayoutView.setOnClickListener(null);
    settingWallpaperLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
