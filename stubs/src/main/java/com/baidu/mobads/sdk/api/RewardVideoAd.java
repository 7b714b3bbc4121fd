// Stand-in for the Baidu ad SDK's reward video: load answers onAdFailed before init or for an empty place
// id, otherwise onAdLoaded and onVideoDownloadSuccess; show covers the activity (the context given) and
// reports shown, play completion and reward verified, then closes by itself.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubs.ads.PlaceholderAd;

public class RewardVideoAd {
    private final Context mContext;
    private final String mAdPlaceId;
    private final RewardVideoAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        mContext = context;
        mAdPlaceId = adPlaceId;
        mListener = listener;
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setBidFloor(int bidFloor) {
    }

    public void load() {
        String error = BDAdConfig.loadError(mAdPlaceId);
        mHandler.post(() -> {
            if (error != null) {
                mListener.onAdFailed(error);
                return;
            }
            mReady = true;
            mListener.onAdLoaded();
            mListener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /** Shows a ready ad once. */
    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        PlaceholderAd.cover((Activity) mContext, mHandler, () -> {
            mListener.playCompletion();
            mListener.onRewardVerify(true);
        }, () -> mListener.onAdClose(1f));
        mListener.onAdShow();
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean verified);

        void onAdLoaded();
    }
}
