package com.raltenia.end.wallpaper.app;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.raltenia.fei.phone.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items of type T. The adapter keeps its own copy of the list, so later
 * changes to a list passed in do not reach it; each change notifies the RecyclerView.
 */
public abstract class AppAdapter<T> extends BaseAdapter<AppAdapter<?>.ViewHolder> {

    private final List<T> mDataSet = new ArrayList<>();

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Replaces all items; null leaves the list empty.
     */
    public void setData(List<T> data) {
        mDataSet.clear();
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * Appends the items at the end.
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mDataSet.size();
        mDataSet.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void setItem(int position, T item) {
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public abstract class ViewHolder extends BaseAdapter<AppAdapter<?>.ViewHolder>.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            super(id);
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
