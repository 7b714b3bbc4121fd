/*
 * Loads a rewarded video ad as soon as it is constructed and plays it the moment loading succeeds.
 * AdvertShowListener gets the load outcome: adLoadSuccess on load and adLoadFail on error.
 * GiftRainListener gets the playback outcome: onVideoComplete when the video finishes and
 * onAdClose when the ad is dismissed. The reward callback only logs, so callers learn that the
 * video ended only through onVideoComplete.
 */
package com.raltenia.end.wallpaper.qqunion;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.raltenia.end.wallpaper.util.LogUtil;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

public class QQIncentiveVideo implements RewardVideoADListener {
    Activity activity;
    private RewardVideoAD rewardVideoAD;
    private boolean adLoaded;
    private AdvertShowListener advertShowListener;
    private GiftRainListener mGiftRainListener;

    public QQIncentiveVideo(String posId, Activity activity, GiftRainListener giftRainListener, AdvertShowListener advertShowListener) {
        this.activity = activity;
        this.mGiftRainListener = giftRainListener;
        this.advertShowListener = advertShowListener;
        // Multi-process mode is set before the RewardVideoAD is created, so it is already in
        // effect for this ad object.
        MultiProcessFlag.setMultiProcess(true);

        rewardVideoAD = new RewardVideoAD(this.activity, posId, this, false);

        // The load starts from the constructor, so creating an instance is enough to request the
        // ad and then show it.
        loadAD(posId);
    }


    public void loadAD(String posId) {
        //请求广告
        rewardVideoAD.loadAD();

    }

    @Override
    public void onADLoad() {
        adLoaded = true;
        Log.i("==--", "gdtad --onADLoad ");
        // The listener is told of success before showAD is called, so its callback runs before the
        // video appears.
        advertShowListener.adLoadSuccess();
        // 加载成功后立即展示广告
        if (adLoaded) {
            if (this.rewardVideoAD != null) {
                this.rewardVideoAD.showAD(activity);
            } else {
                Toast.makeText(this.activity, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onVideoCached() {
        Log.i("==--gdtad ", "--缓存成功 ");
    }

    @Override
    public void onADShow() {
        LogUtil.i("==--gdtad ", "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i("==--", "gdtad --onADExpose ");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        //奖励信息回调，信息在 map 中
        Log.i("==--", "gdtad --onReward ");
    }

    @Override
    public void onADClick() {
        Log.i("==--", "gdtad --onADClick ");
    }

    @Override
    public void onVideoComplete() {
        //视频素材播放完毕
        Log.i("==--gdtad ", "--onVideoComplete ");
        mGiftRainListener.onVideoComplete();
    }

    @Override
    public void onADClose() {
        Log.i("==--", "gdtad --关闭了 ");
        // Forwarded unconditionally; this class does not track whether onVideoComplete was seen
        // first.
        mGiftRainListener.onAdClose();
    }

    @Override
    public void onError(AdError adError) {
        Log.i("==--gdtad ", "--onError " + String.format(Locale.getDefault(),
                "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        // Every SDK error is mapped to adLoadFail, and the error code and message are only logged.
        advertShowListener.adLoadFail();
    }

    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }

    public interface GiftRainListener {
        //视频素材播放完毕
        void onVideoComplete();

        //广告被关闭
        void onAdClose();
    }
}
