package com.raltenia.end.wallpaper.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

/**
 * Base of every screen: the layout from getLayoutId() bound with ButterKnife, an immersive status
 * bar, a TitleBar whose left button closes the screen, then initView() and initData(). It is also
 * the default listener of its requests: a failed request shows its message as a toast.
 */
public abstract class AppActivity extends AppCompatActivity implements OnHttpListener<Object> {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ImmersionBar mImmersionBar;
    private TitleBar mTitleBar;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /**
     * Layout, status bar, title bar, then initView() and initData(). A subclass that finishes
     * before calling super skips all of it.
     */
    protected void initActivity() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            // The bar is transparent and the content starts under it, so the title bar is pushed
            // down by the status bar height.
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }

        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    finish();
                }

                @Override
                public void onTitleClick(View v) {}

                @Override
                public void onRightClick(View v) {}
            });
        }

        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The first TitleBar in the content view, or null when the layout has none.
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Dark status bar text, for the light backgrounds of most screens.
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * The status bar settings of this screen, made once by createStatusBarConfig(). Change them
     * and call init() to apply.
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont());
    }

    /**
     * Whether the screen may be closed by a swipe; the app has no swipe-back, so it is only a
     * marker for screens that must not be dragged away.
     */
    public boolean isSwipeEnable() {
        return true;
    }

    public AppActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    /**
     * Runs on the main thread after the delay, unless the screen is destroyed first.
     */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Shows a progress dialog; may be called from any thread.
     */
    public void showDialog() {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (mDialog == null) {
                mDialog = new ProgressDialog(this);
                mDialog.setMessage("加载中...");
                mDialog.setCancelable(false);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        });
    }

    /**
     * Closes the progress dialog; may be called from any thread.
     */
    public void hideDialog() {
        runOnUiThread(() -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
