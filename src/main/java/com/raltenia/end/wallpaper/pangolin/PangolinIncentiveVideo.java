/*
 * Requests one Pangolin reward video for a code id and orientation, and plays it on the given
 * Activity as soon as the load callback delivers it. The constructor calls loadRewardVideoAd,
 * which builds both listener objects and starts the load. The load callback stores the ad and
 * calls showRewardVideoAd, which reports adLoadSuccess, attaches the interaction listener and
 * starts playback. A load error goes to adLoadFail. Close, completion and video errors go to
 * GiftRainListener, while reward verification, reward arrival and skips are only logged.
 */
package com.raltenia.end.wallpaper.pangolin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Loads a Pangolin reward video on construction and shows it as soon as it is available. Playback
 * events are forwarded to GiftRainListener, and load results to AdvertShowListener.
 */
public class PangolinIncentiveVideo {

    Activity mContext;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;//激励视频listener
    /**
     * The load callback sets this field and then shows the ad. The second cached callback may
     * replace it later but does not show it.
     */
    private TTRewardVideoAd mTTRewardVideoAd;// 需要展示的广告实体类TTRewardVideoAd
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;//激励视频交互listener
    private GiftRainListener mGiftRainListener;
    private AdvertShowListener advertShowListener;

    private String mCodeId;
    //1 竖屏, 2 横屏
    private int mOrientation;

    /**
     * Both listeners are called without null checks, so neither may be null.
     */
    public PangolinIncentiveVideo(Activity activity, String codeId, int orientation, GiftRainListener giftRainListener, AdvertShowListener advertShowListener) {
        mContext = activity;
        mCodeId = codeId;
        // The orientation goes into the AdSlot unchanged; nothing here limits it to 1 or 2.
        mOrientation = orientation;
        mGiftRainListener = giftRainListener;
        this.advertShowListener = advertShowListener;

        loadRewardVideoAd();
    }

    private void loadRewardVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setOrientation(mOrientation)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        // Must run before the load call, because the listener field is null until then.
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    private void showRewardVideoAd() {
        // The load callback sets this field before calling this method, so the guard matters only
        // if the SDK hands over a null ad.
        if (mTTRewardVideoAd == null) {
            Log.i("==--", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // Success is reported before playback starts, so the caller hears of it even if showing
        // then fails.
        advertShowListener.adLoadSuccess();
        // The interaction listener is attached before playback starts so that playback events
        // reach it.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(mContext);
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("==--", "csj reward load success");
                // Shown from here only; the cached callbacks just keep the ad.
                mTTRewardVideoAd = ad;
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("==--", "csj reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("==--", "csj reward cached success 2");
                // Only stores the ad; nothing shows it from here.
                mTTRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onError(int code, String message) {
                Log.i("==--", "csj reward load fail: errCode: " + code + ", errMsg: " + message);
                // A failure is reported only to advertShowListener, and GiftRainListener hears
                // nothing. A caller waiting for onAdClose must therefore also handle adLoadFail.
                advertShowListener.adLoadFail();
            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("==--", "csj reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("==--", "csj reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("==--", "csj reward close");
                // Forwards the close to the caller; this is the only point where GiftRainListener
                // learns that the video screen went away.
                mGiftRainListener.onAdClose();
            }

            //视频播放完毕
            @Override
            public void onVideoComplete() {
                Log.i("==--", "csj reward onVideoComplete");
                mGiftRainListener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                Log.i("==--", "csj reward onVideoError");
                mGiftRainListener.onVideoError();
            }

            //视频播放完毕，达到广告奖励的有效观看条件
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                // The verification result reaches neither listener. A caller that grants a reward
                // has only onVideoComplete or onAdClose to go on.
                Log.i("==--", "csj reward onRewardVerify " + rewardVerify);
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("==--", "csj reward onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                // A skip calls no listener; GiftRainListener hears only close, completion and
                // video error.
                Log.i("==--", "csj reward onSkippedVideo");
            }
        };
    }

    public interface AdvertShowListener {

        void adLoadSuccess();

        void adLoadFail();
    }

    /**
     * Receives playback events after the video is shown. onVideoComplete and onAdClose are
     * separate callbacks, so one video can produce both.
     */
    public interface GiftRainListener {

        void onAdClose();

        void onVideoComplete();

        void onVideoError();
    }
}
