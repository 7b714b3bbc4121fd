// Stand-in for the Pangle ad SDK's splash ad: a placeholder view that reports itself shown when it is on
// screen and closed once its time is over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import stubs.ads.PlaceholderAd;

public class CSJSplashAd {
    /** closeType of a splash whose time ran out. */
    static final int CLOSE_TIME_OVER = 2;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;
    private SplashAdListener mListener;

    CSJSplashAd(Context context) {
        mContext = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        if (mView == null) {
            mView = PlaceholderAd.view(mContext);
            PlaceholderAd.onWindow(mView, () -> {
                if (mListener != null) {
                    mListener.onSplashAdShow(this);
                }
                mHandler.postDelayed(() -> {
                    if (mListener != null) {
                        mListener.onSplashAdClose(this, CLOSE_TIME_OVER);
                    }
                }, PlaceholderAd.SPLASH_TIME);
            }, () -> mHandler.removeCallbacksAndMessages(null));
        }
        return mView;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
