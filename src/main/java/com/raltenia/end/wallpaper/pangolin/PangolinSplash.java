/*
 * Requests a Pangolin splash ad as soon as an instance is built, asking for an image size from
 * UIUtils and allowing the SDK 3500 ms. initListeners builds both callback objects before the load
 * call, so the listener handed to the SDK is set. A load or render failure reports adLoadFail. A
 * rendered ad gets the interaction listener, and its view replaces the container's content when it
 * has a view, the container exists and the activity is not finishing. The interaction callbacks
 * only log.
 */
package com.raltenia.end.wallpaper.pangolin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.raltenia.end.wallpaper.util.UIUtils;

/**
 * Requests a Pangolin splash ad on construction and places it into the given container once it
 * renders. Moving on to the main screen after a shown ad is left to the caller.
 */
public class PangolinSplash {

    /**
     * The activity that creates the ad loader and whose isFinishing() decides whether a rendered
     * ad is placed.
     */
    Activity mContext;

    private ViewGroup mSplashContainer;//开屏广告容器
    private String mCodeId;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private AdvertShowListener advertShowListener;

    /**
     * advertListener is called without null checks, so it must not be null. If topLayout is null,
     * a rendered ad is never placed and neither callback fires for it.
     */
    public PangolinSplash(Activity activity, String codeId, ViewGroup topLayout, AdvertShowListener advertListener) {
        mContext = activity;
        mCodeId = codeId;
        mSplashContainer = topLayout;
        advertShowListener = advertListener;

        loadSplashAd(mContext);
    }

    private void loadSplashAd(Activity context) {
        //配置广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)//广告位id
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(context), UIUtils.getScreenHeightInPx(context))
                .build();

        //创建TTAdNative对象
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //注册展示回调事件监听
        initListeners();

        //请求广告, 超时时间3500ms
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    /**
     * Each call replaces both listener fields; the render callback reads
     * mCSJSplashInteractionListener when it runs, not when the load listener is built.
     */
    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("==-- csjad", "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                advertShowListener.adLoadFail();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("==-- csjad", "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                advertShowListener.adLoadFail();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d("==-- csjad", "splash load success");
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.i("==--", "csjad --> SplashActivity 开屏广告请求成功" + csjSplashAd);
                // A null ad is dropped without calling adLoadSuccess or adLoadFail.
                if (csjSplashAd == null) {
                    return;
                }
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View csjSplashView = csjSplashAd.getSplashView();
                // A finishing activity gets no ad and no success report.
                if (csjSplashView != null && mSplashContainer != null && !mContext.isFinishing()) {

                    // Success is reported before the view is added, so the caller learns of it
                    // even if adding the view fails.
                    advertShowListener.adLoadSuccess();

                    // Clearing first leaves the ad view as the container's only child.
                    mSplashContainer.removeAllViews();
                    // 把csjSplashView添加到展示的容器中
                    mSplashContainer.addView(csjSplashView);
                }
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d("==-- csjad", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d("==-- csjad", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) { //开屏广告关闭回调
                // The caller opens the main screen a fixed time after adLoadSuccess, so closing only
                // logs here.
                Log.d("==-- csjad", "splash close " + closeType);
            }
        };
    }

    /**
     * adLoadFail comes from a load or render failure; adLoadSuccess comes only from a rendered ad
     * placed into a live activity's container.
     */
    public interface AdvertShowListener {
        void adLoadFail();

        void adLoadSuccess();
    }

}
