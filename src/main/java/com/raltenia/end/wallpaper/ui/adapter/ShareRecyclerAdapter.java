/*
 * Lists share targets, each row showing a name and an icon taken from a drawable resource id.
 * Items come from the AppAdapter base through getItem, and the holder inflates its own layout
 * through the base constructor.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppAdapter;
import com.raltenia.end.wallpaper.http.response.ShareLayoutBean;

import java.util.ArrayList;
import java.util.List;

public class ShareRecyclerAdapter extends AppAdapter<ShareLayoutBean> {
    private List<ShareLayoutBean> mBeans = new ArrayList<>();
    private Context mContext;

    public ShareRecyclerAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder();
    }

    class MyViewHolder extends ViewHolder {
        View mContentLl;

        ImageView mContentIv;

        TextView mContentTv;

        MyViewHolder() {
            super(R.layout.item_share_layout);
            mContentLl = itemView.findViewById(R.id.content_ll);
            mContentIv = itemView.findViewById(R.id.content_iv);
            mContentTv = itemView.findViewById(R.id.content_tv);
        }

        @Override
        public void onBindView(int position) {
            // The bean's name and resId are read as plain fields rather than through getters.
            ShareLayoutBean item = getItem(position);
            mContentTv.setText(item.name);
            // The resource is set as the background rather than the image source, so it is
            // stretched to the view's size.
            mContentIv.setBackgroundResource(item.resId);
        }
    }


}
