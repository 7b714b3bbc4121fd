/*
 * Shows a list of strings, one per row, by copying each item into the row's single text view.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppAdapter;

public final class StatusAdapter extends AppAdapter<String> {

    public StatusAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mTextView;

        private ViewHolder() {
            super(R.layout.status_item);
            mTextView = findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            // Every bind overwrites the text, so a recycled row never keeps its previous item's
            // string.
            mTextView.setText(getItem(position));
        }
    }
}
