/*
 * Loads an express interstitial ad as soon as an instance is built, and shows it on the given
 * activity once the SDK reports the creative cached. loadInterstitialFullAd builds a load listener
 * and a download-window listener, attaches both to a new ExpressInterstitialAd made from the
 * application context, sets a bid floor and starts the load. SDK callbacks then report back
 * through the optional AdvertShowListener. onADLoaded calls adLoadSuccess. Load, cache and no-fill
 * failures call adLoadFail. A close or a landing-page close calls adShowEnd(2).
 */
package com.raltenia.end.wallpaper.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

public class BaiduExpressInterstitial {
    /**
     * Ad unit id read inside loadInterstitialFullAd; both constructors call that at once, so a
     * later change only affects a later explicit reload.
     */
    public String mMediaId = "14828772";
    private Activity mactivity;
    /**
     * Optional: every callback that uses it checks for null first, so the one-argument constructor
     * still loads and shows the ad but notifies no one.
     */
    private AdvertShowListener advertShowListener;
    /**
     * Replaced on each loadInterstitialFullAd call; the callbacks read this field, not a captured
     * local, so they act on whichever ad was created last.
     */
    ExpressInterstitialAd expressInterstitialAd;
    ExpressInterstitialListener mExpressInterstitialListener;
    ExpressInterstitialAd.InterAdDownloadWindowListener adDownloadListener;

    public BaiduExpressInterstitial(Activity activity) {
        mactivity = activity;
        loadInterstitialFullAd();
    }

    public BaiduExpressInterstitial(Activity activity, AdvertShowListener listener) {
        mactivity = activity;
        advertShowListener = listener;
        loadInterstitialFullAd();
    }

    /**
     * Public, so calling it again creates fresh listeners and a new ad object and starts another
     * request, overwriting the fields set by the previous call.
     */
    public void loadInterstitialFullAd() {
        mExpressInterstitialListener = new ExpressInterstitialListener() {
            // 广告物料（图片、文字等）加载完成的回调
            public void onADLoaded() {
                Log.d("==-- baidu", "onADLoaded");
                // The eCPM level is only logged here and is not passed to the listener.
                if (expressInterstitialAd != null)
                    Log.e("==-- baidu", "ecpm=" + expressInterstitialAd.getECPMLevel());
                if (advertShowListener != null)
                    advertShowListener.adLoadSuccess();
            }

            public void onAdClick() {
                Log.e("==-- baidu", "onAdClick");
            }

            // 广告关闭时的回调
            public void onAdClose() {
                Log.e("==-- baidu", "onAdClose");

                // Both closing paths pass 2, so a listener cannot tell a plain close from a
                // landing-page close by this value.
                if (advertShowListener != null)
                    advertShowListener.adShowEnd(2);
            }

            // 广告展示曝光之后的回调
            public void onADExposed() {
                Log.e("==-- baidu", "onADExposed");
            }

            // 广告展示曝光失败的回调
            public void onADExposureFailed() {
                Log.e("==-- baidu", "onADExposureFailed");
            }

            // 广告加载失败的回调
            public void onAdFailed(int errorCode, String reason) {
                Log.e("==-- baidu", "onLoadFail reason:" + reason + "errorCode:" + errorCode);
                if (advertShowListener != null)
                    advertShowListener.adLoadFail();
            }

            // 缓存完成后直接展示
            public void onAdCacheSuccess() {
                Log.e("==-- baidu", "onAdCacheSuccess");
                // Showing here rather than in onADLoaded means the ad appears only once its
                // material is cached; show gets the activity from the constructor, while the ad
                // was built with the application context.
                expressInterstitialAd.show(mactivity);
            }

            public void onAdCacheFailed() {
                Log.e("==-- baidu", "onAdCacheFailed");
                // A cache failure is reported as a load failure, the same as onAdFailed and
                // onNoAd, so the listener gets one failure signal for all three cases.
                if (advertShowListener != null)
                    advertShowListener.adLoadFail();
            }

            public void onVideoDownloadSuccess() {

            }

            public void onVideoDownloadFailed() {

            }

            public void onNoAd(int errorCode, String reason) {
                Log.e("==-- baidu", "onNoAd reason:" + reason + "errorCode:" + errorCode);
                if (advertShowListener != null)
                    advertShowListener.adLoadFail();
            }

            public void onLpClosed() {
                Log.e("==-- baidu", "onLpClosed");
                if (advertShowListener != null)
                    advertShowListener.adShowEnd(2);
            }
        };
        // Only logs download-window, privacy and permission events; none of them reach
        // AdvertShowListener.
        adDownloadListener = new ExpressInterstitialAd.InterAdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {
                Log.e("==-- baidu", "adDownloadWindowShow");
            }

            @Override
            public void adDownloadWindowClose() {
                Log.e("==-- baidu", "adDownloadWindowClose");
            }

            @Override
            public void onADPrivacyClick() {
                Log.e("==-- baidu", "onADPrivacyClick");
            }

            @Override
            public void onADPrivacyClose() {
                Log.e("==-- baidu", "onADPrivacyClose");
            }

            @Override
            public void onADPermissionShow() {
                Log.e("==-- baidu", "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.e("==-- baidu", "onADPermissionClose");
            }
        };
        // Only the application context is passed at creation; the activity is handed over later,
        // in show.
        expressInterstitialAd = new ExpressInterstitialAd(mactivity.getApplicationContext(), mMediaId);
        // Both listeners and the bid floor are set before load, which starts the request whose
        // results arrive in the callbacks above.
        expressInterstitialAd.setLoadListener(mExpressInterstitialListener);
        expressInterstitialAd.setDownloadListener(adDownloadListener);
        expressInterstitialAd.setBidFloor(100);
        expressInterstitialAd.load();
    }

    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();

        void adShowEnd(int type);
    }
}
