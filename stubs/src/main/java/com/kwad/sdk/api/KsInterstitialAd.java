// Stand-in for the Kuaishou ad SDK's interstitial: shown once over the activity, it reports shown, play
// start and end, then its page is dismissed by itself.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import stubs.ads.PlaceholderAd;

public class KsInterstitialAd {
    private AdInteractionListener mListener;
    private boolean mShown;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (mShown) {
            return;
        }
        mShown = true;
        PlaceholderAd.cover(activity, new Handler(Looper.getMainLooper()),
                mListener::onVideoPlayEnd, mListener::onPageDismiss);
        mListener.onAdShow();
        mListener.onVideoPlayStart();
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
