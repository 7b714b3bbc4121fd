/*
 * Shows the user's creations in a two-column grid of cards, each with a cover image, a time and a
 * title. The adapter keeps one edit-mode value that every holder reads. setEditMode stores it and
 * forces a full rebind, and each holder's onBindView uses it to show either the update icon or the
 * close icon. Holders inflate their own layout through the AppAdapter base, so onCreateViewHolder
 * ignores parent and viewType.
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
import com.raltenia.end.wallpaper.http.response.CreationBean;
import com.raltenia.end.wallpaper.widget.RoundRectImageView;

public class CreationAdapter extends AppAdapter<CreationBean.CreationsBean> {
    /**
     * This is the only value treated as view mode; any other int passed to setEditMode counts as
     * edit mode.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    /**
     * Holders read this at bind time, so a change reaches the screen only after a rebind.
     */
    int mEditMode = MYLIVE_MODE_CHECK;

    Context mContext;

    public CreationAdapter(Context context) {
        super(context);
        mContext = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * The full rebind is needed because visible holders were bound with the old mode and would
     * keep stale icons until scrolled. For example, setEditMode(1) hides the update icon and shows
     * the close icon on every card.
     */
    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private RoundRectImageView mImageView;
        private TextView item_time;
        private TextView item_title;

        private ImageView item_update;
        private ImageView item_close;

        private ViewHolder() {
            super(R.layout.item_home_layout3);
            mImageView = findViewById(R.id.iv_image_select_image);
            item_time = findViewById(R.id.item_time);
            item_title = findViewById(R.id.item_title);
            item_update = findViewById(R.id.item_update);
            item_close = findViewById(R.id.item_close);

        }

        @Override
        public void onBindView(int position) {
            CreationBean.CreationsBean item = getItem(position);
            // If the cover fails to load, the loading background is shown instead.
            GlideApp.with(getContext())
                    .load(item.getCover())
                    .error(R.drawable.image_loading_bg)
                    .into(mImageView);
            item_time.setText(item.getTime());
            item_title.setText(item.getTitle());

            // Exactly one of the two icons is visible per card, and both are set each time because
            // holders are recycled.
            if (mEditMode == MYLIVE_MODE_CHECK) {
                item_update.setVisibility(View.VISIBLE);
                item_close.setVisibility(View.GONE);
            } else { // 编辑状态
                item_update.setVisibility(View.GONE);
                item_close.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }
}
