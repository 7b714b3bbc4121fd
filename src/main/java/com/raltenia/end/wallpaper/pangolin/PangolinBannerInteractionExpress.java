package com.raltenia.end.wallpaper.pangolin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads a Pangolin interstitial (the full-screen ad of an interstitial code id) as soon as it is
 * constructed and shows it the moment loading succeeds. Creating an instance is the request to
 * display.
 */
public class PangolinBannerInteractionExpress {

    private Activity mactivity;
    private String mCodeId;
    private TTAdNative.FullScreenVideoAdListener mInterstitialListener;
    private TTFullScreenVideoAd mInterstitialAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mInterstitialInteractionListener;

    private AdvertShowListener advertShowListener;

    /**
     * listener is called without null checks, so it must not be null.
     */
    public PangolinBannerInteractionExpress(Activity activity, String codeId, AdvertShowListener listener) {
        mactivity = activity;
        mCodeId = codeId;
        advertShowListener = listener;
        loadInteractionAd();
    }

    private void loadInteractionAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setOrientation(1)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(mactivity);
        // Must run before the load call, because the listener field is still null until then.
        initListeners();
        ttAdNative.loadFullScreenVideoAd(adSlot, mInterstitialListener);
    }

    private void showInteractionAd() {
        if (mInterstitialAd == null) {
            Log.d("==--", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        advertShowListener.adLoadSuccess();
        mInterstitialAd.setFullScreenVideoAdInteractionListener(mInterstitialInteractionListener);
        mInterstitialAd.showFullScreenVideoAd(mactivity);
    }

    private void initListeners() {
        mInterstitialListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("==--", "csj Interstitial onError code = " + code + " msg = " + message);
                advertShowListener.adLoadFail();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("==--", "csj Interstitial onFullScreenVideoAdLoad");
                // The ad is shown from here only; the cached callbacks do not show it again.
                mInterstitialAd = ad;
                showInteractionAd();
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("==--", "csj Interstitial onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("==--", "csj Interstitial onFullScreenVideoCached");
                mInterstitialAd = ad;
            }
        };

        mInterstitialInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("==--", "csj Interstitial onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("==--", "csj Interstitial onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("==--", "csj Interstitial onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.d("==--", "csj Interstitial onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("==--", "csj Interstitial onSkippedVideo");
            }
        };
    }

    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }

}
