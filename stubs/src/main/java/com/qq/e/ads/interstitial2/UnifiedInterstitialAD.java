// Stand-in for the GDT ad SDK's interstitial: loadAD answers onNoAD before init or for an empty position id,
// otherwise onADReceive and onRenderSuccess; show covers the activity, reports opened and exposure and
// closes by itself (onADClosed).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import stubs.ads.PlaceholderAd;

public class UnifiedInterstitialAD {
    private final Activity mActivity;
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;
    private View mView;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        AdError error = GDTAdSdk.loadError(mPosId);
        mHandler.post(() -> {
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            mLoaded = true;
            mListener.onADReceive();
            mListener.onRenderSuccess();
        });
    }

    /** Shows a loaded ad once, right after the current callback. */
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mHandler.post(() -> {
            mView = PlaceholderAd.cover(mActivity, mHandler, () -> {
            }, mListener::onADClosed);
            mListener.onADOpened();
            mListener.onADExposure();
        });
    }

    /** Closes the shown ad (onADClosed). */
    public void close() {
        if (mView != null && mView.getParent() != null) {
            mHandler.removeCallbacksAndMessages(null);
            PlaceholderAd.remove(mView);
            mListener.onADClosed();
        }
    }

    /** Drops the ad; no callback follows. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        PlaceholderAd.remove(mView);
    }
}
