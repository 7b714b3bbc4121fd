/*
 * Loads a KsAdSDK interstitial ad for one position id and shows it as soon as it arrives. The
 * constructor parses posId as a long, so a non-numeric id throws NumberFormatException before any
 * request, and then starts requestInterstitialAd. When ads load, the first one is stored in
 * mKsInterstitialAd, the listener gets adLoadSuccess, and showInterstitialAd attaches callbacks
 * and displays the ad over mContext. A load error reports adLoadFail. The caller hears only load
 * success or failure, never when the ad closes.
 */
package com.raltenia.end.wallpaper.ksadvert;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KsInterstitial {

    private KsInterstitialAd mKsInterstitialAd;
    Activity mContext;
    private KsVideoPlayConfig mksVideoPlayConfig;
    private AdvertShowListener advertShowListener;
    /**
     * The default of 0 is always overwritten in the constructor before the first request.
     */
    private Long posId = Long.parseLong("0");

    public KsInterstitial(Activity mContext, String posId, AdvertShowListener advertShowListener) {
        this.mContext = mContext;
        this.posId = Long.parseLong(posId);
        this.advertShowListener = advertShowListener;
        requestInterstitialAd();
    }

    public void requestInterstitialAd() {
        // Clearing the previous ad means a repeat call holds no cached ad until the new load
        // arrives.
        mKsInterstitialAd = null;
        KsScene scene = new KsScene.Builder(posId)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("==--ksad ", "插屏广告请求失败" + code + msg + String.valueOf(posId));
                // Reported only for SDK errors; a load with no ads never reaches this callback.
                advertShowListener.adLoadFail();
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.e("==--ksad ", "onRequestResult 插屏广告请求填充个数" + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAds) {
                // A null or empty list does nothing: neither adLoadSuccess nor adLoadFail fires,
                // so the caller gets no answer at all.
                if (ksInterstitialAds != null && ksInterstitialAds.size() > 0) {
                    mKsInterstitialAd = ksInterstitialAds.get(0);
                    Log.e("==--ksad ", "插屏广告请求成功");
                    // Success is reported before the ad is shown, so the caller runs its handler
                    // while the ad is still appearing.
                    advertShowListener.adLoadSuccess();
                    // showInterstitialAd copies this config into the field.
                    showInterstitialAd(new KsVideoPlayConfig.Builder().build());
                }
            }
        });
    }

    private void showInterstitialAd(KsVideoPlayConfig videoPlayConfig) {
        // When called from onInterstitialAdLoad the field has just been set, so the else branch
        // here only logs.
        if (mKsInterstitialAd != null) {
            mksVideoPlayConfig = videoPlayConfig;
            // Every interaction callback only logs; none calls advertShowListener, so closing or
            // skipping the ad is invisible to the caller.
            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.e("==--ksad ", "插屏广告点击");
                }

                /**
                 * 广告展示
                 */
                @Override
                public void onAdShow() {
                    Log.e("==--ksad ", "插屏广告曝光");
                }

                @Override
                public void onAdClosed() {
                    Log.e("==--ksad ", "用户点击插屏关闭按钮");
                }

                @Override
                public void onPageDismiss() {
                    Log.e("==--ksad ", "插屏广告关闭");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    Log.e("==--ksad ", "插屏广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.e("==--ksad ", "插屏广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    Log.e("==--ksad ", "插屏广告播放开始");
                }

                @Override
                public void onSkippedAd() {
                    Log.e("==--ksad ", "插屏广告播放跳过");
                }

            });
            // The ad is shown over the Activity passed to the constructor, using the config stored
            // just above.
            mKsInterstitialAd.showInterstitialAd(mContext, mksVideoPlayConfig);
        } else {
            Log.e("==--ksad ", "暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }

    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }

}
