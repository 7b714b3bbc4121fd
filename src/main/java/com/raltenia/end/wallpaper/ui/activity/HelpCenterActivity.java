package com.raltenia.end.wallpaper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;

/**
 * Shows a web page, such as the agreement or privacy pages under file:///android_asset/, with a
 * title. The "url" extra is loaded as given. The "title" extra names the page; without it the
 * page's own title is shown once it has loaded.
 */
public class HelpCenterActivity extends AppActivity {

    private WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.help_web_view);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            getTitleBar().setTitle(title);
        } else {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    getTitleBar().setTitle(pageTitle);
                }
            });
        }
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
