/*
 * Lists feedback messages, each row showing the message time and its content. The adapter inflates
 * the row itself and ButterKnife fills the holder's annotated fields. onBindView then copies the
 * item's time and content into them.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppAdapter;
import com.raltenia.end.wallpaper.http.response.FeedBackMsgBean;

public  class FeedBackMsgAdapter extends AppAdapter<FeedBackMsgBean.FeedbackListBean> {

    Context mContext;

    public FeedBackMsgAdapter(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feedback_msg_layout, parent, false));
    }

    class MyViewHolder extends ViewHolder {

        /**
         * These fields are package-private so the binding class can assign them directly.
         */
        @BindView(R.id.item_msg_time)
        TextView mTime;
        @BindView(R.id.item_msg_content)
        TextView mContent;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // This must run before onBindView; otherwise mTime and mContent are still null.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(int position) {
            FeedBackMsgBean.FeedbackListBean item = getItem(position);
            mTime.setText(item.getTime());
            mContent.setText(item.getContent());
        }
    }
}
