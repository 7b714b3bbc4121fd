package com.raltenia.end.wallpaper.ui.activity;

import com.raltenia.end.wallpaper.app.AppActivity;

/**
 * Only the type bound of EmojiFragment (an AppFragment of this activity); no screen opens it, and
 * it has no layout of its own.
 */
public class ExpressionActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
