/*
 * Requests a single banner ad from the Pangolin SDK for one code id and shows it inside a
 * FrameLayout container. The constructor posts loadBannerAd to the container; that method builds
 * the listeners with initListeners and then starts the load. The load callback stores the first ad
 * and calls showBannerAd, which attaches the listeners and adds the ad view. The caller hears the
 * result through AdvertShowListener: adLoadSuccess when the view is about to be added, adLoadFail
 * on a load error.
 */
package com.raltenia.end.wallpaper.pangolin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads one Pangolin express banner after construction and puts its view into the given container.
 */
public class PangolinBanner {
    //代码位id
    public String mMediaId;

    /**
     * Set only by the load callback. It stays null when the load fails or returns an empty list.
     */
    private TTNativeExpressAd mBannerAd;
    private FrameLayout mBannerContainer;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    /**
     * Built by initListeners, which loadBannerAd calls just before the load request, so this field
     * is null until then.
     */
    private TTAdNative.NativeExpressAdListener mBannerListener;

    /**
     * Both load callbacks call this without a null check, so it must not be null.
     */
    private AdvertShowListener advertShowListener;
    Context mContext;

    /**
     * adContainer must be a FrameLayout and context an Activity (for the dislike dialog). width is
     * not used: the banner fills the container's width.
     */
    public PangolinBanner(Context context, int width, View adContainer, String codeId, AdvertShowListener listener) {
        mBannerContainer = (FrameLayout) adContainer;
        mContext = context;
        mMediaId = codeId;
        advertShowListener = listener;
        // Loading is posted to the container's message queue, so it runs later on the main thread.
        mBannerContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd(context);
            }
        });
    }

    private void loadBannerAd(Context context) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setAdCount(1)
                .build();
        //创建TTAdNative对象，用于调用广告请求接口
        TTAdNative bannerAdNative = TTAdSdk.getAdManager().createAdNative(context);
        //广告事件监听器的实现
        initListeners();
        // The listener passed here is the one initListeners assigned on the line before.
        bannerAdNative.loadBannerExpressAd(adSlot, mBannerListener);
    }

    /**
     * 展示广告
     */
    private void showBannerAd() {
        if (mBannerAd != null) {
            //设置广告互动监听回调
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            //设置 dislike 弹窗
            mBannerAd.setDislikeCallback((Activity) mContext, mDislikeCallback);

            //获取广告视图
            View adView = mBannerAd.getExpressAdView();
            if (adView != null && mBannerContainer != null) {
                // Success is reported only when there is both an ad view and a container. A null
                // ad view ends with neither listener method called.
                advertShowListener.adLoadSuccess();

                // Clearing first replaces an earlier banner instead of stacking a second one.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(adView);
            }
        } else {
            Log.d("==--", "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }

    private void initListeners() {
        //广告加载事件监听
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("==--", "csj banner load fail: errCode: " + code + ", errMsg: " + message);
                // Clearing the container on error also removes any earlier banner, so the slot is
                // left empty rather than showing an old ad.
                mBannerContainer.removeAllViews();
                advertShowListener.adLoadFail();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    Log.d("==--", "csj banner load success");
                    mBannerAd = ads.get(0);
                    showBannerAd();
                } else {
                    // An empty or null list calls neither listener method, so the caller gets no
                    // result for this load.
                    Log.d("==--", "csj banner load success, but list is null");
                }
            }
        };
        //广告事件监听
        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            // The interaction callbacks only log; none of them reaches AdvertShowListener.
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("==--", "csj banner clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("==--", "csj banner showed");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("==--", "csj banner renderFail, errCode" + code + ", errMsg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("==--", "csj banner render success");
            }
        };
        //dislike监听
        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Nothing here removes the banner view when the user picks a dislike option.
                Log.d("==--", "csj banner closed");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        };
    }

    //广告二次回调接口
    public interface AdvertShowListener {
        /**
         * Called before the ad view is added, and only when a view was obtained.
         */
        void adLoadSuccess();

        void adLoadFail();
    }
}
