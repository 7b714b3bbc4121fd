// Stand-in for the Baidu ad SDK's splash: loadAndShow fails through onAdFailed before init or for an empty
// place id; otherwise it puts a placeholder into the container, which is dismissed once its time is over.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import stubs.ads.PlaceholderAd;

public class SplashAd {
    private final Context mContext;
    private final String mAdPlaceId;
    private final SplashInteractionListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        mContext = context;
        mAdPlaceId = adPlaceId;
        mListener = listener;
    }

    public void setBidFloor(int bidFloor) {
    }

    public void loadAndShow(ViewGroup container) {
        String error = BDAdConfig.loadError(mAdPlaceId);
        mHandler.post(() -> {
            if (error != null) {
                mListener.onAdFailed(error);
                return;
            }
            mListener.onADLoaded();
            mListener.onAdCacheSuccess();
            mView = PlaceholderAd.view(mContext);
            PlaceholderAd.onWindow(mView, () -> {
                mListener.onAdPresent();
                mHandler.postDelayed(mListener::onAdDismissed, PlaceholderAd.SPLASH_TIME);
            }, () -> mHandler.removeCallbacksAndMessages(null));
            container.removeAllViews();
            container.addView(mView);
        });
    }

    /** Stops all pending callbacks and takes the placeholder away. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
