// Stand-in for the Kuaishou ad SDK's reward video: shown once over the activity, it reports play start,
// play end and reward verified, then its page is dismissed by itself. The placeholder has no inner ads and
// no "play again" button, so those listeners are not kept.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import stubs.ads.PlaceholderAd;

public class KsRewardVideoAd {
    private RewardAdInteractionListener mListener;
    private boolean mShown;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener) {
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (mShown) {
            return;
        }
        mShown = true;
        PlaceholderAd.cover(activity, new Handler(Looper.getMainLooper()), () -> {
            mListener.onVideoPlayEnd();
            mListener.onRewardVerify();
        }, mListener::onPageDismiss);
        mListener.onVideoPlayStart();
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
