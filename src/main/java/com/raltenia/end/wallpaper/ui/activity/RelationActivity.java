/*
 * Contact screen. initView fills two text views with fixed labels followed by the "qq" and
 * "business" extras, and initData has nothing to load.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.widget.TextView;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;

/**
 * 联系我们: shows the QQ number ("qq" extra) and the business contact ("business" extra).
 */
public class RelationActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    protected void initView() {
        TextView qq = findViewById(R.id.relation_qq_tv);
        TextView business = findViewById(R.id.relation_business_tv);
        // The labels are added in code, so the extras should carry only the bare number or contact
        // text.
        qq.setText("客服QQ：" + getIntent().getStringExtra("qq"));
        business.setText("商务合作：" + getIntent().getStringExtra("business"));
    }

    @Override
    protected void initData() {

    }
}
