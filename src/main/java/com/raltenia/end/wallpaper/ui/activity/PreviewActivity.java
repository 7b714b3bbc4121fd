/*
 * Full-screen picture preview. initData wraps the "url" extra in a one-item list and hands it to
 * ImagePreviewAdapter on the RecyclerView found in initView.
 */
package com.raltenia.end.wallpaper.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.ui.adapter.ImagePreviewAdapter;

import java.util.Collections;

/**
 * 大图预览: shows the picture from the "url" extra full screen in a zoomable view.
 */
public class PreviewActivity extends AppActivity {

    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.preview_list);
    }

    @Override
    protected void initData() {
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(this);
        // The list always holds exactly one entry; if the extra is missing, that entry is null.
        adapter.setData(Collections.singletonList(getIntent().getStringExtra("url")));
        mRecyclerView.setAdapter(adapter);
    }
}
