/*
 * Wires the hot-search holder's single text view by id when it is constructed and nulls it on
 * unbind. A second unbind is refused with an exception.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;

public class SearchHotRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchHotRecyclerAdapter.MyViewHolder target;

  @UiThread
  public SearchHotRecyclerAdapter$MyViewHolder_ViewBinding(
      SearchHotRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row has no TextView with this id.
    target.text_view = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_view = null;
  }
}
