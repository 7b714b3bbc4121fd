/*
 * Binds MessageFragment's views by id into its fields and routes taps on the floating button to
 * its OnClick method. unbind reverses this and may be called only once.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private MessageFragment target;

  private View fabImageSelectFloatingView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.hl_status_hint, "field 'mHintLayout'", StatusLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
    target.title_compile = Utils.findRequiredViewAsType(source, R.id.title_compile, "field 'title_compile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_image_select_floating, "method 'OnClick'");
    // Kept so that unbind can remove the click listener set below.
    fabImageSelectFloatingView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one double tap doesn't run OnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintLayout = null;
    target.smartRefreshLayout = null;
    target.home_data_list = null;
    target.title_compile = null;

    fabImageSelectFloatingView.setOnClickListener(null);
    fabImageSelectFloatingView = null;
  }
}
