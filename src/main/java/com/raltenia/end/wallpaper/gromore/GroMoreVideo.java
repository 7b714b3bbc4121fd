/*
 * Loads a rewarded video ad as soon as an instance is built and plays it immediately once the load
 * callback hands it over. loadRewardVideoAd builds the slot with a fixed reward name and amount,
 * sets up both listeners and starts the request. onRewardVideoAdLoad stores the ad and calls
 * showRewardVideoAd, which reports adLoadSuccess and plays the ad on the constructor's context.
 * Close, completion and playback errors go to GiftRainListener, and load success and failure go to
 * AdvertShowListener. Reward verification, reward arrival and skips are only logged.
 */
package com.raltenia.end.wallpaper.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class GroMoreVideo {

    /**
     * Must be an Activity, because it is cast to Activity when the ad is shown; any other Context
     * makes that cast throw ClassCastException.
     */
    Context mContext;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;//激励视频listener
    private TTRewardVideoAd mTTRewardVideoAd;// 需要展示的广告实体类TTRewardVideoAd
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;//激励视频交互listener
    /**
     * Both listeners are called without null checks, so both must be non-null.
     */
    private GiftRainListener mGiftRainListener;
    private AdvertShowListener advertShowListener;


    // GroMore广告位 id
    public String mMediaId = "102642073";

    public GroMoreVideo(Context context , GiftRainListener giftRainListener , AdvertShowListener advertShowListener) {
        mContext = context;
        mGiftRainListener = giftRainListener;

        this.advertShowListener = advertShowListener;

        loadRewardVideoAd(mContext);
    }


    private void loadRewardVideoAd(Context context) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setRewardName("rewardName") //奖励的名称
                                .setRewardAmount(100)  //奖励的数量
                                .build()
                )
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Runs before the request, because mRewardVideoListener is null until initListeners
        // assigns it.
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.i("==--", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // Reported only once an ad object exists; a failed load reaches adLoadFail instead.
        advertShowListener.adLoadSuccess();
        // The interaction listener is attached before showing, so close, completion and error
        // reach GiftRainListener.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd((Activity) mContext);
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("==--", "reward load success");
                mTTRewardVideoAd = ad;
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("==--", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("==--", "reward cached success 2");
                // Replaces the stored ad without showing it; showing starts only from
                // onRewardVideoAdLoad.
                mTTRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onError(int code, String message) {
                Log.i("==--", "reward load fail: errCode: " + code + ", errMsg: " + message);
                advertShowListener.adLoadFail();
            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("==--", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("==--", "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("==--", "reward close");

                // Forwarded whether or not the video finished, so a close alone does not mean the
                // video was watched.
                mGiftRainListener.onAdClose();
            }

            //视频播放完毕
            @Override
            public void onVideoComplete() {
                Log.i("==--", "reward onVideoComplete");
                mGiftRainListener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                Log.i("==--", "reward onVideoError");
                mGiftRainListener.onVideoError();
            }

            //视频播放完毕，达到广告奖励的有效观看条件
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                // The verification flag and the reward details are only logged; neither listener
                // receives them.
                Log.i("==--", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("==--", "reward onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                // A skip is only logged; neither listener hears of it here.
                Log.i("==--", "reward onSkippedVideo");
            }
        };
    }

    public interface AdvertShowListener{

        void adLoadSuccess();
        void adLoadFail();
    }

    public interface GiftRainListener{

        void onAdClose();

        void onVideoComplete();
        void onVideoError();
    }
}
