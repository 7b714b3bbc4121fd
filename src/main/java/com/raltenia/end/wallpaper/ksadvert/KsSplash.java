/*
 * Loads a KsAdSDK splash-screen ad into the supplied container and moves on to MainActivity when
 * the ad ends, is skipped or fails to show. The constructor parses posId as a long and starts
 * requestSplashScreenAd at once. On load the container is made visible, the ad's view replaces its
 * children, and adLoadSuccess fires. A load error reports only adLoadFail, so navigating away
 * after a failure is left to the caller. gotoMainActivity starts MainActivity and finishes the
 * hosting Activity.
 */
package com.raltenia.end.wallpaper.ksadvert;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.raltenia.end.wallpaper.MainActivity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Requests a splash ad on construction and places its view in mSplashContainer. The container is
 * shown on load; an error leaves it visible for the next platform the caller asks for.
 */
public class KsSplash {

    Activity mContext;
    private ViewGroup mSplashContainer;

    private AdvertShowListener advertShowListener;
    /**
     * The default of 0 is always overwritten in the constructor before the request is made.
     */
    private Long posId = Long.parseLong("0");

    public KsSplash(Activity mContext, String posId, ViewGroup mSplashContainer, AdvertShowListener advertShowListener) {
        this.mContext = mContext;
        this.mSplashContainer = mSplashContainer;
        this.advertShowListener = advertShowListener;
        this.posId = Long.parseLong(posId);
        requestSplashScreenAd();
    }

    public void requestSplashScreenAd() {
        KsScene scene = new KsScene.Builder(posId)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // 广告请求的回调
                showTips("开屏广告请求失败" + code + msg + String.valueOf(posId));
                advertShowListener.adLoadFail();
            }

            @Override
            public void onRequestResult(int adNumber) {
                // 广告请求的回调
                showTips("开屏广告广告填充" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                // 广告加载的回调
                mSplashContainer.setVisibility(View.VISIBLE);
                showTips("开始数据返回成功");
                addView(splashScreenAd);
                advertShowListener.adLoadSuccess();
            }
        });
    }

    private void addView(KsSplashScreenAd splashScreenAd) {
        // The interaction callbacks are bound when the view is created, so the three exit
        // callbacks below already lead to MainActivity once the view is shown.
        View view = splashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                showTips("开屏广告点击");
            }

            @Override
            public void onAdShowError(int code, String extra) {
                showTips("开屏广告显示错误 " + code + " extra " + extra);
                // A display error is treated like the end of the ad: the user still moves on to
                // MainActivity.
                gotoMainActivity();
            }

            @Override
            public void onAdShowEnd() {
                showTips("开屏广告显示结束");
                gotoMainActivity();
            }

            @Override
            public void onAdShowStart() {
                showTips("开屏广告显示开始");
            }

            @Override
            public void onSkippedAd() {
                showTips("用户跳过开屏广告");
                gotoMainActivity();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                showTips("开屏广告显示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                showTips("开屏广告关闭下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                showTips("开屏广告取消下载合规弹窗");
            }
        });
        // Clearing the container first leaves the ad view as its only child.
        mSplashContainer.removeAllViews();
        // MATCH_PARENT on both axes makes the ad fill the container.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSplashContainer.addView(view);
    }

    /**
     * Writes to the debug log only; nothing is shown to the user despite the name.
     */
    void showTips(String data) {
        Log.d("==--", "ksad " + data);
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
        // Finishing the hosting Activity removes the splash screen from the back stack, so Back
        // from MainActivity does not return to it.
        mContext.finish();
    }

    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }
}
