/*
 * Shows video wallpapers as cards with a cover image, a like icon and a like count. Each bind
 * picks the icon from the item's like flag and loads the cover through Glide, letting Glide choose
 * its disk caching. Rows are bound from the base adapter's items through getItem.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppAdapter;
import com.raltenia.end.wallpaper.http.glide.GlideApp;
import com.raltenia.end.wallpaper.http.response.HomeTypeBean;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends AppAdapter<HomeTypeBean.WallpaperListBean> {

    List<HomeTypeBean.WallpaperListBean> listBeans;

    public VideoAdapter(Context context, List<HomeTypeBean.WallpaperListBean> wallpapers) {
        super(context);

        if (listBeans == null) {
            listBeans = new ArrayList<>();
        }
        // The caller's list is stored by reference in listBeans.
        listBeans = wallpapers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder  {

        private LinearLayout like_layout;
        private ImageView is_like_iv;
        private TextView like_number;
        private ImageView iv_cover;



        private ViewHolder() {
            super(R.layout.item_video);
            like_layout = findViewById(R.id.like_layout);
            is_like_iv = findViewById(R.id.is_like_iv);
            like_number = findViewById(R.id.like_number);
            iv_cover = findViewById(R.id.iv_cover);

        }

        @Override
        public void onBindView(int position) {
            HomeTypeBean.WallpaperListBean item = getItem(position);

            // Only 0 shows the not-liked icon; any other value, such as 1 or 2, shows
            // ic_portrait_yes.
            is_like_iv.setImageResource(item.getIsLike() == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
            // Joining with "" turns the count into text. Passing a bare int would select the
            // setText overload that expects a string resource id.
            like_number.setText(""+item.getLikeCnt());
            // If the cover fails to load, the loading background is shown instead.
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.image_loading_bg)
                    .into(iv_cover);
        }
    }
}
