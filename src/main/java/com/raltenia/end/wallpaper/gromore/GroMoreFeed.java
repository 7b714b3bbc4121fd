/*
 * Fetches a feed ad and places it in mFeedContainer in one of two ways, chosen by the ad's
 * mediation manager. For express ads, showFeedAd sets a render listener and calls render, and the
 * ad view reaches the container only in onRenderSuccess. For self-rendered ads, the RecyclerView
 * given to the constructor is moved out of its parent and into the container instead. Load errors
 * and empty results are only logged, and no callback reaches the caller.
 */
package com.raltenia.end.wallpaper.gromore;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.raltenia.end.wallpaper.util.UIUtils;

import java.util.List;

/**
 * Requests one feed ad on construction. The first ad returned is kept in mTTFeedAd and shown.
 */
public class GroMoreFeed {
    //代码位id
    public String mMediaId = "102618334";
    private Context mContext;
    private TTFeedAd mTTFeedAd;
    private TTAdNative.FeedAdListener mFeedAdListener;
    /**
     * Used only for express ads; its onRenderSuccess is where an express ad view reaches the
     * screen.
     */
    private MediationExpressRenderListener mExpressAdInteractionListener;
    private TTNativeAd.AdInteractionListener mAdInteractionListener;
    private FrameLayout mFeedContainer;

    /**
     * Put into the container in place of an ad view when the loaded ad is self-rendered.
     */
    private RecyclerView recyclerView;

    public GroMoreFeed(Context context, FrameLayout adContainer, RecyclerView recyclerView) {
        mContext = context;
        mFeedContainer = adContainer;
        this.recyclerView = recyclerView;
        loadFeedAd();
    }

    /**
     * 拉取feed广告
     */
    private void loadFeedAd() {
        //创建TTAdNative对象，用于调用广告请求接口
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(mContext), UIUtils.getScreenHeightInPx(mContext))
                .setAdCount(1)
                .build();
        // The slot above asks for one ad with an image size equal to the full screen in pixels,
        // for example 1080 by 2400 on a screen of that size.
        TTAdNative feedAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        //广告事件监听器的实现
        initListeners();
        // initListeners runs just before this so mFeedAdListener is set when the request is made.
        feedAdNative.loadFeedAd(adSlot, mFeedAdListener);
    }

    /**
     * 展示feed广告
     */
    private void showFeedAd() {
        // In the shown flow, showFeedAd runs only right after mTTFeedAd is assigned, so this
        // branch covers a call made before any load.
        if (mTTFeedAd == null) {
            Log.i("==--", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
        // If getMediationManager returns null, nothing is shown and nothing is logged.
        if (mediationManager != null) {
            if (mediationManager.isExpress()) {
                //模板广告 设置模板广告交互监听
                mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
                //模板广告 开始渲染
                mTTFeedAd.render();
            } else {
                //自渲染广告
                UIUtils.removeFromParent(recyclerView);
                // recyclerView was detached from its old parent just above, because addView throws
                // IllegalStateException for a view that already has a parent.
                mFeedContainer.removeAllViews();
                mFeedContainer.addView(recyclerView);
            }
        }
    }

    /**
     * 广告事件监听器回调
     */
    private void initListeners() {
        //广告加载事件回调
        mFeedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failure is only logged; the container is left as it was and no retry follows.
                Log.d("==--", "feed load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && ads.size() > 0) {
                    Log.d("==--", "feed load success");
                    // Only the first ad is kept and shown.
                    mTTFeedAd = ads.get(0);
                    showFeedAd();
                } else {
                    Log.d("==--", "feed load success, but list is null");
                }
            }
        };

        //模板广告事件监听
        mExpressAdInteractionListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("==--", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("==--", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("==--", "feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean mediationRendering) {
                Log.d("==--", "feed express render success");
                if (mTTFeedAd != null) {
                    // The ad view is fetched only after rendering succeeds and is detached from
                    // any parent before being added, for the same addView reason as the
                    // self-rendered branch.
                    View adView = mTTFeedAd.getAdView();
                    UIUtils.removeFromParent(adView);

                    mFeedContainer.removeAllViews();
                    mFeedContainer.addView(adView);
                }
            }
        };
        //广告事件监听
        mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("==--", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("==--", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("==--", "feed show");
            }
        };
    }
}
