/*
 * Pages through images given as strings, one per item, loading each into a zoomable PhotoView. The
 * item layout's root is the PhotoView itself, so the holder casts getItemView() instead of looking
 * up an id.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppAdapter;
import com.raltenia.end.wallpaper.http.glide.GlideApp;

public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final PhotoView mPhotoView;

        private ViewHolder() {
            super(R.layout.image_preview_item);
            // The cast throws ClassCastException if the layout root is not a PhotoView.
            mPhotoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // Each string goes straight to Glide's load, so it must be a form Glide can resolve,
            // such as a URL or a file path.
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .into(mPhotoView);
        }
    }
}
