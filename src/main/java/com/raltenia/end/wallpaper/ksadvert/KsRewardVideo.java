/*
 * Loads a KsAdSDK rewarded video for one position id and plays it as soon as the result list
 * arrives. The constructor parses posId as a long, so a non-numeric id throws, and then starts
 * requestRewardAd. onRewardVideoResult hands the list to showRewardVideoAd, which attaches the
 * callbacks and starts playback, and only then reports adLoadSuccess. A load error reports
 * adLoadFail. Playback outcomes reach the caller through GiftRainListener: a page dismissal calls
 * onAdClose and a finished video calls onVideoComplete, from both the normal and the play-again
 * callbacks. Every other callback only logs.
 */
package com.raltenia.end.wallpaper.ksadvert;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;

public class KsRewardVideo {

    Activity mContext;
    private GiftRainListener mGiftRainListener;

    private AdvertShowListener advertShowListener;
    /**
     * The default of 0 is always overwritten in the constructor before the request is made.
     */
    private Long posId = Long.parseLong("0");

    public KsRewardVideo(Activity mContext, String posId, GiftRainListener mGiftRainListener, AdvertShowListener advertShowListener) {
        this.mContext = mContext;
        this.posId = Long.parseLong(posId);
        this.mGiftRainListener = mGiftRainListener;
        this.advertShowListener = advertShowListener;
        requestRewardAd();
    }

    public void requestRewardAd() {
        // The map is passed to the SDK as pass-through extra data but is left empty.
        HashMap<String, String> map = new HashMap<>();
        KsScene scene = new KsScene.Builder(posId)
                .rewardCallbackExtraData(map).build();// 此处自定义透传参数，会在广告相关回调里返回
        // Captured by both load callbacks so their logs show the milliseconds since the request
        // started.
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("==--", "ksad  --> onError: " + code + ", " + msg + String.valueOf(posId));
                advertShowListener.adLoadFail();
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                Log.e("==--", "ksad  --> onRewardVideoResult time: " + (System.currentTimeMillis() - startTime));
                // Showing comes first and adLoadSuccess follows, and success fires even when the
                // list is null or empty and nothing was shown.
                showRewardVideoAd(list);
                advertShowListener.adLoadSuccess();
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // This callback only logs timing; playback is driven by onRewardVideoResult, not
                // by this one.
                Log.e("==--", "ksad  --> onRewardVideoAdLoad time: " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    private void showRewardVideoAd(List<KsRewardVideoAd> list) {
        // With no ad, playback is skipped silently, yet the caller has already been told the load
        // succeeded.
        if (list == null || list.isEmpty()) {
            return;
        }
        Log.e("==--ksad ", "激励视频广告请求成功");
        //获取视频广告实例，set自己的激励视频广告回调
        KsRewardVideoAd rewardVideoAd = list.get(0);
        // Callbacks are attached before showRewardVideoAd so events from the start of playback are
        // not missed.
        setRewardListener(rewardVideoAd);
        // showLandscape(false) asks for non-landscape playback.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        rewardVideoAd.showRewardVideoAd(mContext, videoPlayConfig);
    }

    /**
     * 激励视频回调
     *
     * @param rewardVideoAd 具体实例
     */
    private void setRewardListener(KsRewardVideoAd rewardVideoAd) {
        // 设置视频激励交互回调
        rewardVideoAd.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
            @Override
            public void onAdClicked(KsInnerAd ksInnerAd) {
                // 广告点击
                Log.e("==--ksad ", "激励视频内部广告点击：" + ksInnerAd.getType());
            }

            @Override
            public void onAdShow(KsInnerAd ksInnerAd) {
                // 广告展示
                Log.e("==--ksad ", "激励视频内部广告曝光：" + ksInnerAd.getType());
            }
        });
        // In this listener only onPageDismiss and onVideoPlayEnd reach the caller; onRewardVerify
        // and the step and extra reward callbacks only log.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdClicked() {
                //激励视频广告被点击
                Log.e("==--ksad ", "激励视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                //激励视频播放页关闭
                Log.e("==--ksad ", "激励视频广告关闭");
                // Fires whenever the play page closes, whether or not the video finished.
                mGiftRainListener.onAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                //激励广告视频播放出错
                Log.e("==--ksad ", "激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                //激励视频播放完成
                Log.e("==--ksad ", "激励视频广告播放完成");
                // A video left early goes to onVideoSkipToEnd instead, which does not call
                // onVideoComplete, so the caller only sees completion for a full play.
                mGiftRainListener.onVideoComplete();
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                //激励视频提前离开
                Log.e("==--ksad ", "激励视频广告跳过播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                //激励视频开始播放
                Log.e("==--ksad ", "激励视频广告播放开始");
            }

            @Override
            public void onRewardVerify() {
                //激励视频达到激励条件
                Log.e("==--ksad ", "激励视频广告获取激励");
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                //激励视频广告分阶段激励验证时回调，当前任务完成回调
                Log.e("==--ksad ", "激励视频广告分阶段获取激励，当前任务类型为：" + getTaskStatusStr(taskType) + "，当前完成任务类型为：" + getTaskStatusStr(currentTaskStatus));
            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {
                //激励视频广告获取额外奖励
                Log.e("==--ksad ", "激励视频广告获取额外奖励：" + extraRewardType);
            }
        });

        //再看一个激励视频回调 PlayAgain:再看一个按钮对于的callback
        rewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            private static final String PREFIX = "再看一个";

            @Override
            public void onAdClicked() {
                // 视频广告被点击
                Log.e("==--ksad ", "激励视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                // 视频广告播放页关闭
                Log.e("==--ksad ", "激励视频广告关闭");
                // This mirrors the main listener, so a play-again video can call onAdClose and
                // onVideoComplete a second time on the same GiftRainListener.
                mGiftRainListener.onAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // 视频广告播放出错
                Log.e("==--ksad ", "激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                // 视频广告播放完成
                Log.e("==--ksad ", "激励视频广告播放完成");
                mGiftRainListener.onVideoComplete();
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                // 视频广告未播放完就下线了
                Log.e("==--ksad ", "激励视频广告跳过播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                // 视频广告开始播放
                Log.e("==--ksad ", "激励视频广告播放开始");
            }

            @Override
            public void onRewardVerify() {
                // 激励视频达到激励条件
                Log.e("==--ksad ", "激励视频广告获取激励");
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                //激励视频广告分阶段激励验证时回调，当前任务完成回调
                Log.e("==--ksad ", "激励视频广告分阶段获取激励，当前任务类型为：" + getTaskStatusStr(taskType) + "，当前完成任务类型为：" + getTaskStatusStr(currentTaskStatus));
            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {
                // 再看一个获取到额外奖励
                Log.e("==--ksad ", "再看一个激励视频广告获取额外奖励：" + extraRewardType);
            }
        });
    }

    /**
     * Maps SDK task codes to the labels used in log lines: 0 gives "观看视频", 1 gives "浏览落地页", 2
     * gives "使用APP", and any other code gives an empty string. For example, onRewardStepVerify(1,
     * 0) logs the landing page label as the task type and the video label as the completed task.
     */
    private String getTaskStatusStr(int status) {
        switch (status) {
            case 0:
                return "观看视频";
            case 1:
                return "浏览落地页";
            case 2:
                return "使用APP";
            default:
                return "";
        }
    }

    /**
     * Load result only: adLoadSuccess comes after playback has been started.
     */
    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }

    /**
     * Playback result. Each of the two listeners can call both methods, so a session with a
     * play-again video can report each more than once.
     */
    public interface GiftRainListener {
        void onAdClose();

        void onVideoComplete();
    }
}
