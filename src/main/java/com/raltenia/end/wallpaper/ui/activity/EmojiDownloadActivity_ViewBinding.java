/*
 * Binds EmojiDownloadActivity's two view fields and its download click to views in the given
 * source, and undoes all of it in unbind. The constructor finds each view by id, assigns imageView
 * and recyclerView, and sends clicks on the download view to target.OnClick with the clicked view.
 * unbind may run only once; after it the activity holds none of these views.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.end.wallpaper.R;

import pl.droidsonroids.gif.GifImageView;

public class EmojiDownloadActivity_ViewBinding implements Unbinder {
  private EmojiDownloadActivity target;

  private View dowunLoadIvView;

  public EmojiDownloadActivity_ViewBinding(final EmojiDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_select_image, "field 'imageView'", GifImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws when the id is missing from source, so a layout without this view
    // fails while binding rather than at the first click.
    view = Utils.findRequiredView(source, R.id.dowun_load_iv, "method 'OnClick'");
    dowunLoadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EmojiDownloadActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind reaches this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.recyclerView = null;

    dowunLoadIvView.setOnClickListener(null);
    dowunLoadIvView = null;
  }
}
