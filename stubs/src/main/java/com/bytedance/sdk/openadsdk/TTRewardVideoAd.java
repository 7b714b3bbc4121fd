// Stand-in for the Pangle ad SDK's reward video: shown once over the activity, it reports shown, video
// complete, reward verified and arrived, then closes by itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import stubs.ads.PlaceholderAd;

public class TTRewardVideoAd {
    private final AdSlot mAdSlot;
    private RewardAdInteractionListener mListener;
    private boolean mShown;

    TTRewardVideoAd(AdSlot adSlot) {
        mAdSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (mShown) {
            return;
        }
        mShown = true;
        MediationAdSlot reward = mAdSlot.mMediationAdSlot;
        // Unlike the real SDK, no video plays here. Completion, a verified reward and its arrival
        // are reported by the placeholder, with code 0 and an empty message.
        PlaceholderAd.cover(activity, new Handler(Looper.getMainLooper()), () -> {
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, reward == null ? 0 : reward.getRewardAmount(),
                    reward == null ? "" : reward.getRewardName(), 0, "");
            mListener.onRewardArrived(true, 0, new Bundle());
        }, () -> mListener.onAdClose());
        mListener.onAdShow();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
