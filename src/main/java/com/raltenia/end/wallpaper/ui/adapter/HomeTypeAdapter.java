/*
 * Shows wallpapers in a three-column grid of rounded thumbnails, with a marker on entries that
 * carry a video. Each bind loads the image through Glide, center-cropped and then given rounded
 * corners. The marker is toggled from the item's video URL.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppAdapter;
import com.raltenia.end.wallpaper.http.glide.GlideApp;
import com.raltenia.end.wallpaper.http.response.HomeTypeBean;

public class HomeTypeAdapter extends AppAdapter<HomeTypeBean.WallpaperListBean> {

    Context mContext;
    private String mType;

    public HomeTypeAdapter(Context mContext, String mType) {
        super(mContext);
        this.mContext = mContext;
        this.mType = mType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder  {

        private ImageView mImageView;
        private ImageView is_video;


        private ViewHolder() {
            super(R.layout.item_home_layout);
            mImageView = findViewById(R.id.iv_image_select_image);
            is_video = findViewById(R.id.is_video);

        }

        @Override
        public void onBindView(int position) {
            HomeTypeBean.WallpaperListBean item = getItem(position);
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .error(R.drawable.image_loading_bg)
                    .into(mImageView);


            // isEmpty is true for both null and "", so items without a video URL hide the marker.
            // GONE also frees its space, and both branches are needed because holders are
            // recycled.
            if (TextUtils.isEmpty(item.getVideoUrl())){
                is_video.setVisibility(View.GONE);

            }else {
                is_video.setVisibility(View.VISIBLE);
            }
        }
    }


    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Sets three columns when no other layout manager is supplied.
        return new GridLayoutManager(context, 3);
    }
}
