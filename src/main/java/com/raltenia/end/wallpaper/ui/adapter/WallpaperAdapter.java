/*
 * Shows wallpapers in a three-column grid with image and time, plus a close icon that appears only
 * in edit mode. It shares the card layout of the creations list but fills only the image, time and
 * close views. setEditMode stores a mode read by all holders and rebinds everything so each card
 * re-reads it.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppAdapter;
import com.raltenia.end.wallpaper.http.glide.GlideApp;
import com.raltenia.end.wallpaper.http.response.WallpaperBean;
import com.raltenia.end.wallpaper.widget.RoundRectImageView;

public class WallpaperAdapter extends AppAdapter< WallpaperBean.CreationsBean> {
    /**
     * The value 0 means view mode; any other value turns on edit mode.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;

    Context mContext;

    public WallpaperAdapter(Context context) {
        super(context);
        mContext = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Without this rebind, cards already on screen would keep their old close-icon state.
     */
    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private RoundRectImageView mImageView;
        private TextView item_time;
        private ImageView item_close;

        private ViewHolder() {
            super(R.layout.item_home_layout3);
            mImageView = findViewById(R.id.iv_image_select_image);
            item_time = findViewById(R.id.item_time);
            item_close = findViewById(R.id.item_close);

        }

        @Override
        public void onBindView(int position) {
            WallpaperBean.CreationsBean item = getItem(position);
            // If the image fails to load, the loading background is shown instead.
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .error(R.drawable.image_loading_bg)
                    .into(mImageView);
            item_time.setText(item.getTime());

            // The close icon is hidden in view mode and shown otherwise, so mode 1 shows it on
            // every card.
            if (mEditMode == MYLIVE_MODE_CHECK) {
                item_close.setVisibility(View.GONE);
            } else { // 编辑状态
                item_close.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }
}
