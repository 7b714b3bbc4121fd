/*
 * Places an SDK banner (UnifiedBannerView) in a caller-supplied container and reports load results
 * to an AdvertShowListener. Calling starte() tears down any earlier banner, builds a new one sized
 * to the screen width, attaches it and starts loading. The SDK then calls back into this object:
 * onADReceive becomes adLoadSuccess and onNoAD becomes adLoadFail, while the other callbacks only
 * log.
 */
package com.raltenia.end.wallpaper.qqunion;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class QQBanner implements UnifiedBannerADListener {

    String posId;
    Activity activity;
    ViewGroup bannerContainer;
    UnifiedBannerView bv;
    private AdvertShowListener advertShowListener;

    public QQBanner( Activity activity,ViewGroup bannerContainer,String posId, AdvertShowListener advertShowListener) {
        this.activity = activity;
        this.posId = posId;
        this.bannerContainer = bannerContainer;
        this.advertShowListener = advertShowListener;
    }

    /**
     * Each call replaces the current banner with a fresh view and starts a new load, so repeated
     * calls never stack views in the container.
     */
    public void starte() {
        UnifiedBannerView banner = this.getBanner();
        banner.loadAD();

    }

    /**
     * 创建 Banner广告，先移除并销毁旧的
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(activity, posId, this);
        bv.setRefresh(5);
        // The view is attached before loadAD runs, so it already fills its full-width slot when
        // the ad arrives.
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());

        return bv;
    }

    public void onDestroy() {
        if (bv != null) {
            bv.destroy();
        }
    }

    /**
     * banner广告位参数
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Width is the full display width and height keeps a 6.4:1 ratio. For example, a
        // 1080-pixel-wide screen gives 1080 / 6.4 = 168.75, which rounds to 169.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void onADReceive() {
        Log.e("==--", "gdtad --> Banner onADReceive");
        advertShowListener.adLoadSuccess();
    }

    @Override
    public void onADExposure() {
        Log.e("==--", "gdtad --> Banner onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.e("==--", "gdtad --> Banner onADClosed");
    }

    @Override
    public void onADClicked() {
        Log.e("==--", "gdtad --> Banner onADClicked");

    }

    @Override
    public void onADLeftApplication() {
        Log.e("==--", "gdtad --> Banner onADLeftApplication");
    }


    @Override
    public void onNoAD(AdError adError) {
        Log.i("==-- gdtad --> Banner ", String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()) + "posId" + this.posId);
        advertShowListener.adLoadFail();
    }

    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }

}
