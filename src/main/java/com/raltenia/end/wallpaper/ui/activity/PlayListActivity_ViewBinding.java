/*
 * Binds PlayListActivity's list, ad container and refresh layout to the views with the matching
 * ids, throwing at construction if any is missing, and clears all three in unbind.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlayListActivity_ViewBinding implements Unbinder {
  private PlayListActivity target;

  public PlayListActivity_ViewBinding(PlayListActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so an id that belongs to a different widget type
    // fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'recyclerView'", RecyclerView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_ad_container, "field 'mExpressContainer'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.play_list_sms, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PlayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind hits the check above and throws instead of
    // running again.
    this.target = null;

    target.recyclerView = null;
    target.mExpressContainer = null;
    target.smartRefreshLayout = null;
  }
}
