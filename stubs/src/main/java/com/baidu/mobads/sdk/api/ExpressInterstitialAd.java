// Stand-in for the Baidu ad SDK's express interstitial: load answers onAdFailed before init or for an empty
// place id, otherwise onADLoaded and onAdCacheSuccess; show covers the activity, reports exposed and closes
// by itself.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubs.ads.PlaceholderAd;

public class ExpressInterstitialAd {
    private static final int ERROR = -1;

    private final String mAdPlaceId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener mListener;
    private int mBidFloor;
    private boolean mLoaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        mAdPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        mListener = listener;
    }

    /** The download and privacy window callbacks; the placeholder opens no such window. */
    public void setDownloadListener(InterAdDownloadWindowListener listener) {
    }

    public void setBidFloor(int bidFloor) {
        mBidFloor = bidFloor;
    }

    /** The placeholder wins at the bid floor. */
    public String getECPMLevel() {
        return String.valueOf(mBidFloor);
    }

    public void load() {
        String error = BDAdConfig.loadError(mAdPlaceId);
        mHandler.post(() -> {
            if (error != null) {
                mListener.onAdFailed(ERROR, error);
                return;
            }
            mLoaded = true;
            mListener.onADLoaded();
            mListener.onAdCacheSuccess();
        });
    }

    /** Shows a loaded ad once. */
    public void show(Activity activity) {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        PlaceholderAd.cover(activity, mHandler, () -> {
        }, mListener::onAdClose);
        mListener.onADExposed();
    }

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADPrivacyClose();

        void onADPermissionShow();

        void onADPermissionClose();
    }
}
