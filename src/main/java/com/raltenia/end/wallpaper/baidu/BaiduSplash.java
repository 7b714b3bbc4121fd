/*
 * Loads a splash ad into the given container on construction. When the ad is dismissed or its
 * landing page closes, it destroys the ad, starts MainActivity and finishes the current activity.
 * fetchSplashAD builds the interaction listener and request parameters, then calls loadAndShow, so
 * loading and display happen in one step. Load success and load or cache failures go to
 * AdvertShowListener. On failure this class does not navigate, so leaving the splash screen is up
 * to the listener.
 */
package com.raltenia.end.wallpaper.baidu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.raltenia.end.wallpaper.MainActivity;

public class BaiduSplash {
    Activity mContext;
    private ViewGroup mSplashContainer;
    private AdvertShowListener advertShowListener;

    public BaiduSplash(Activity context, ViewGroup parentView, AdvertShowListener listener) {
        mContext = context;
        mSplashContainer = parentView;
        advertShowListener = listener;
        fetchSplashAD(context);
    }


    /**
     * Kept in a field so goToMainActivity can destroy it when leaving.
     */
    private SplashAd splashAd; // 开屏广告

    /**
     * 拉取开屏广告并展示到容器中。
     *
     * @param activity        展示广告的activity
     */
    private void fetchSplashAD(Activity activity) {

        // 广告点击等相关交互状态回调，详见SplashInteractionListener
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onLpClosed() {
                Log.d("==-- baidu", "lp页面关闭");
                // 落地页关闭后进入主界面
                goToMainActivity();
            }

            @Override
            public void onAdDismissed() {
                Log.i("==-- baidu", "onAdDismissed");
                goToMainActivity();
            }

            @Override
            public void onADLoaded() {
                Log.i("==-- baidu", "onADLoaded");
                advertShowListener.adLoadSuccess();
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i("==-- baidu onAdFailed", "" + reason);
                advertShowListener.adLoadFail();
            }

            @Override
            public void onAdPresent() {
                Log.i("==-- baidu", "onAdPresent");
            }

            @Override
            public void onAdClick() {
                Log.i("==-- baidu", "onAdClick");
            }

            @Override
            public void onAdCacheSuccess() {
                Log.i("==-- baidu", "onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                Log.i("==-- baidu", "onAdCacheFailed");
                advertShowListener.adLoadFail();
            }
        };
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Extras are string key/value pairs read by the SDK; the request size below is fixed at
        // 1080 by 1920 rather than taken from the container or the screen.
        builder.addExtra("timeout", "4200");
        builder.addExtra("displayDownloadInfo", "true");
        builder.addExtra("use_dialog_frame", "true");
        builder.setWidth(1080);
        builder.setHeight(1920);

        // The ad unit id is written inline here, not held in a field as in the other ad classes.
        splashAd = new SplashAd(activity, "14828771", builder.build(), listener);
        splashAd.setBidFloor(100);
        // loadAndShow renders into mSplashContainer itself, so no separate show call follows.
        splashAd.loadAndShow(mSplashContainer);
    }

    /**
     * Reached from onAdDismissed and onLpClosed; finish removes the splash activity, so pressing
     * back from MainActivity does not return to it.
     */
    private void goToMainActivity() {
        if (splashAd != null)
            splashAd.destroy();
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
        mContext.finish();
    }

    //广告二次回调接口
    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }
}
