/*
 * Loads a full-screen video ad through the ad SDK as soon as an instance is built, and shows it
 * the moment the load callback delivers it. The constructor calls loadInterstitialFullAd, which
 * builds the ad slot, creates the listeners through initListeners and starts the request.
 * onFullScreenVideoAdLoad then stores the ad and calls showInterstitialFullAd. Load failure,
 * close, completion and skip are reported to the optional AdvertShowListener, and every call to it
 * is guarded against null.
 */
package com.raltenia.end.wallpaper.gromore;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class GroMoreFullScreenVideo {

    /**
     * Used both to create the ad loader and as the host the ad is shown on.
     */
    private Activity mactivity;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;//全屏视频加载listener
    /**
     * Set by either the load callback or the cached callback; showInterstitialFullAd returns
     * without showing while it is null.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    /**
     * Stays null when the one-argument constructor is used, so load results are then only logged.
     */
    private AdvertShowListener advertShowListener;



    // GroMore广告位 id
    public String mMediaId = "102642068";



    public GroMoreFullScreenVideo(Activity activity){
        mactivity = activity;
        loadInterstitialFullAd();
    }



    public GroMoreFullScreenVideo(Activity activity , AdvertShowListener advertShowListener) {
        mactivity = activity;
        this.advertShowListener = advertShowListener;
        loadInterstitialFullAd();
    }

    private void loadInterstitialFullAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //设置广告是否静音
                        .setVolume(0.7f) //设置广告的声音大小，值为0-1之间，如0.5f
                        .setBidNotify(true) //启用竞价模式，接收竞价结果通知
                        .build())
                .build();
        TTAdNative  ttAdNative = TTAdSdk.getAdManager().createAdNative(mactivity);
        // Must come before the request, because the listener field passed on the next line stays
        // null until initListeners assigns it.
        initListeners();
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    private void showInterstitialFullAd() {
        if (mTTFullScreenVideoAd == null) {
            Log.d("==--", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        // Success is reported only once an ad object exists and before it is shown; a failed load
        // reaches adLoadFail instead.
        if (advertShowListener != null) {
            advertShowListener.adLoadSuccess();
        }
        // The interaction listener is attached before showing, so close, completion and skip
        // events reach advertShowListener.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(mactivity);
    }

    private void initListeners() {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("==--", "InterstitialFull onError code = " + code + " msg = " + message);

                if (advertShowListener != null) {
                    advertShowListener.adLoadFail();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("==--", "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd();
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("==--", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The cached callback replaces the stored ad but does not show it; only
                // onFullScreenVideoAdLoad starts the show.
                Log.d("==--", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ad;
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("==--", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("==--", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("==--", "InterstitialFull onAdClose");
                if (advertShowListener != null) {
                    // Close and completion both report type 2 and skip reports type 1, so the code
                    // alone does not tell a close from a finished video.
                    advertShowListener.adShowEnd(2);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d("==--", "InterstitialFull onVideoComplete");

                if (advertShowListener != null) {
                    advertShowListener.adShowEnd(2);
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.d("==--", "InterstitialFull onSkippedVideo");

                if (advertShowListener != null) {
                    advertShowListener.adShowEnd(1);
                }
            }

        };
    }

    public interface AdvertShowListener{
        /**
         * Receives 2 when the video closes or completes and 1 when it is skipped.
         */
        void adShowEnd(int type);
        void adLoadSuccess();
        void adLoadFail();
    }

}
