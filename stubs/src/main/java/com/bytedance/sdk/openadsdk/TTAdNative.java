// Stand-in for the Pangle ad SDK's loader: each load answers on the main thread, with the SDK's error
// callback before init or for an empty code id, otherwise with placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * The timeout is ignored here. Every load answers one main-thread post later with no network
     * request, unlike the real SDK, which can fail a splash when the timeout runs out.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        String error = TTAdSdk.loadError(adSlot);
        mHandler.post(() -> {
            if (error != null) {
                listener.onSplashLoadFail(new CSJAdError(TTAdSdk.ERROR, error));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(mContext);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        String error = TTAdSdk.loadError(adSlot);
        mHandler.post(() -> {
            if (error != null) {
                listener.onError(TTAdSdk.ERROR, error);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // This stub returns exactly the requested count of ads, at least one even for a count
            // of zero or less; the real SDK can return fewer.
            for (int i = 0; i < Math.max(1, adSlot.mAdCount); i++) {
                ads.add(new TTNativeExpressAd(mContext));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** Inert: only GroMoreFeed, which nothing constructs, loads feed ads. */
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        String error = TTAdSdk.loadError(adSlot);
        mHandler.post(() -> {
            if (error != null) {
                listener.onError(TTAdSdk.ERROR, error);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String error = TTAdSdk.loadError(adSlot);
        mHandler.post(() -> {
            if (error != null) {
                listener.onError(TTAdSdk.ERROR, error);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
