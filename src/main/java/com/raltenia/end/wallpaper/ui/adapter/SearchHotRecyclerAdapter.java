/*
 * Shows hot search keywords as text rows and reports a tapped keyword to an optional listener.
 * Unlike the other adapters it extends RecyclerView.Adapter directly and keeps its own list.
 * loadData replaces that list, clearData empties it, and both force a full rebind.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltenia.end.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<String> mBeans = new ArrayList<>();
    private Context mContext;

    public SearchHotRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void loadData(List<String> data) {
        // The caller's list is kept by reference, so a later clearData empties that same list.
        this.mBeans = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        // loadData can store null, hence this check; getItemCount likewise treats null as zero
        // items.
        if (mBeans != null) {
            mBeans.clear();
        }
        notifyDataSetChanged();
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(String keyword);
    }

    private OnImageItemClickListener mOnImageItemClickListener;


    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.mOnImageItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text_view, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.text_view.setText(mBeans.get(position));
        // Each bind sets a new listener, which replaces the one left by the recycled holder's
        // previous item.
        myViewHolder.text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been set, taps are ignored.
                if (mOnImageItemClickListener != null)
                    mOnImageItemClickListener.onImageItemClick(mBeans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view)
        TextView text_view;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
