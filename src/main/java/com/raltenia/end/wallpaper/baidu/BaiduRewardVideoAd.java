/*
 * Requests a rewarded video on construction and plays it as soon as the video file has downloaded
 * and the ad reports ready. CustomRewardListener receives the SDK events and forwards them to two
 * owner callbacks: AdvertShowListener for load success or failure, and GiftRainListener for
 * completion and close. Both listeners are called without null checks, so the constructor needs
 * non-null ones.
 */
package com.raltenia.end.wallpaper.baidu;

import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.api.RewardVideoAd;

public class BaiduRewardVideoAd {
    public String mMediaId = "14828774";
    private GiftRainListener mGiftRainListener;
    private AdvertShowListener advertShowListener;
    Context mContext;

    public BaiduRewardVideoAd(Context context, GiftRainListener gift, AdvertShowListener listener) {
        mContext = context;
        mGiftRainListener = gift;
        advertShowListener = listener;
        loadRewardVideoAd(context);
    }

    /**
     * Assigned in loadRewardVideoAd before load is called, so the callbacks that read it see the
     * current ad.
     */
    public RewardVideoAd mRewardVideoAd;

    /**
     * User id, extra info and bid floor are all set before load, which starts the request.
     */
    private void loadRewardVideoAd(Context context) {
        mRewardVideoAd = new RewardVideoAd(context, mMediaId, new CustomRewardListener());
        mRewardVideoAd.setUserId("user123456");
        mRewardVideoAd.setExtraInfo("aa?=bb&cc?=dd");
        mRewardVideoAd.setBidFloor(100);
        mRewardVideoAd.load();
    }

    // 激励视频回调
    class CustomRewardListener implements RewardVideoAd.RewardVideoAdListener {

        @Override
        public void onVideoDownloadSuccess() {
            Log.i("==-- baidu", "onVideoDownloadSuccess,isReady=" + mRewardVideoAd.isReady());
            // Playback is started from here, after the file download, not from onAdLoaded, which
            // only logs.
            showLoadedVideo();
        }

        @Override
        public void onVideoDownloadFailed() {
            Log.i("==-- baidu", "onVideoDownloadFailed");
            advertShowListener.adLoadFail();
        }

        @Override
        public void playCompletion() {
            Log.i("==-- baidu", "playCompletion");
            // Completion is forwarded to GiftRainListener; onRewardVerify only logs its flag, so
            // this is the only end-of-play signal the owner receives.
            mGiftRainListener.onVideoComplete();
        }

        // 视频广告被点击
        public void onAdClick() {
            Log.i("==-- baidu", "onAdClick");
        }

        // 视频广告关闭
        public void onAdClose(float playScale) {
            Log.i("==-- baidu", "onAdClose" + playScale);
            // Forwarded whatever playScale is, so the owner must rely on onVideoComplete, not
            // this, to know a video was watched to the end.
            mGiftRainListener.onAdClose();
        }

        // 请求视频广告失败的回调
        public void onAdFailed(String reason) {
            Log.i("==-- baidu", "onAdFailed" + reason);
            advertShowListener.adLoadFail();
        }

        // 奖励验证回调
        public void onRewardVerify(boolean verified) {
            Log.i("==-- baidu", "onRewardVerify: " + verified);
        }

        // 视频广告曝光回调
        public void onAdShow() {
            Log.i("==-- baidu", "onAdShow");
        }

        // 视频广告跳过回调
        public void onAdSkip(float playScale) {
            Log.i("==-- baidu", "onSkip: " + playScale);
        }

        public void onAdLoaded() {
            Log.i("==-- baidu", "onAdLoaded");
        }
    }

    /**
     * Reports success and shows only when isReady is true; if it is false nothing is reported, so
     * the owner hears neither success nor failure from this path.
     */
    private void showLoadedVideo() {
        if (mRewardVideoAd == null) {
            return;
        }
        if (mRewardVideoAd.isReady()) {
            advertShowListener.adLoadSuccess();
            mRewardVideoAd.show();
        }
    }

    //广告二次回调接口
    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }

    public interface GiftRainListener {
        void onAdClose();

        void onVideoComplete();

        void onVideoError();
    }
}
