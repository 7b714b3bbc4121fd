// Stand-in for the Kuaishou ad SDK's loader: each load answers on the main thread, with onError before init
// or for an empty position id, otherwise with one placeholder ad.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    private static final int ERROR = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        String error = KsAdSDK.loadError(scene);
        mHandler.post(() -> {
            if (error != null) {
                listener.onError(ERROR, error);
                return;
            }
            // Fixed at one ad here, where the Kuaishou SDK reports how many ads the request
            // actually returned.
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        String error = KsAdSDK.loadError(scene);
        mHandler.post(() -> {
            if (error != null) {
                listener.onError(ERROR, error);
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        String error = KsAdSDK.loadError(scene);
        mHandler.post(() -> {
            if (error != null) {
                listener.onError(ERROR, error);
                return;
            }
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            // Here both callbacks fire together with the same list, while the Kuaishou SDK sends
            // the load callback only after the video is cached.
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
