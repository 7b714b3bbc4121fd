// Stand-in for the Kuaishou ad SDK's splash ad: a placeholder view that reports its start when it is on
// screen and its end once its time is over.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import stubs.ads.PlaceholderAd;

public class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        View view = PlaceholderAd.view(context);
        PlaceholderAd.onWindow(view, () -> {
            listener.onAdShowStart();
            handler.postDelayed(listener::onAdShowEnd, PlaceholderAd.SPLASH_TIME);
        }, () -> handler.removeCallbacksAndMessages(null));
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
