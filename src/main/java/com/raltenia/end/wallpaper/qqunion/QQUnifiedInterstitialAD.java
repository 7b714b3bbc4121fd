/*
 * Requests an interstitial ad for one placement when constructed and shows it as soon as the SDK
 * reports it received. getIAD keeps at most one UnifiedInterstitialAD alive by closing and
 * destroying any previous instance before creating the next. Results go to AdvertShowListener:
 * adLoadSuccess after show() on receipt and adLoadFail on onNoAD. The rendering and video
 * callbacks, including onRenderFail and onVideoError, only log and never reach the listener. Every
 * log line carries mposId except the video error line, which logs the SDK message instead.
 */
package com.raltenia.end.wallpaper.qqunion;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class QQUnifiedInterstitialAD implements UnifiedInterstitialADListener
        , UnifiedInterstitialMediaListener {
    /**
     * Kept only for log output; loading uses the posId argument passed down from the constructor.
     */
    private String mposId;
    Activity activity;
    private AdvertShowListener advertShowListener;
    private UnifiedInterstitialAD iad;

    public QQUnifiedInterstitialAD(Activity activity, String posId, AdvertShowListener advertShowListener) {
        this.activity = activity;
        this.mposId = posId;
        this.advertShowListener = advertShowListener;
        // Loading starts in the constructor, so iad is still null at that point and getIAD simply
        // creates the first instance.
        loadAD(posId);
    }

    private void loadAD(String posId) {
        this.getIAD(posId).loadAD();
    }


    private UnifiedInterstitialAD getIAD(String posId) {
        if (this.iad != null) {
            this.iad.close();// 在打开新的广告之前关闭旧广告
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            this.iad = new UnifiedInterstitialAD(this.activity, posId, this);
        }
        return this.iad;
    }

    @Override
    public void onADReceive() {
        Log.i("==--", "gdt " + "广告加载成功---" + mposId);
        // show() is called before the listener is notified, so adLoadSuccess arrives after the ad
        // has already been asked to display.
        iad.show();
        advertShowListener.adLoadSuccess();
    }

    /**
     * Left empty, because video caching has no effect on when the ad is shown; that is decided in
     * onADReceive.
     */
    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("==-- gdt ", String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()) + "---" + mposId);
        // Failure is reported once per failed load, and nothing here retries.
        advertShowListener.adLoadFail();
    }

    @Override
    public void onADOpened() {
        Log.i("==-- gdt ", "onADOpened---" + mposId);
    }

    @Override
    public void onADExposure() {
        Log.i("==-- gdt ", "onADExposure---" + mposId);
    }

    @Override
    public void onADClicked() {
        Log.i("==-- gdt ", "onADClicked---" + mposId);
    }

    @Override
    public void onADLeftApplication() {
        Log.i("==-- gdt ", "onADLeftApplication---" + mposId);
    }

    @Override
    public void onADClosed() {
        Log.i("==-- gdt ", "onADClosed---" + mposId);
    }

    @Override
    public void onRenderSuccess() {
        Log.i("==-- gdt ", "onRenderSuccess---" + mposId);
    }

    @Override
    public void onRenderFail() {
        Log.i("==-- gdt ", "onRenderFail---" + mposId);
    }

    @Override
    public void onVideoInit() {
        Log.i("==-- gdt ", "onVideoInit---" + mposId);
    }

    @Override
    public void onVideoLoading() {
        Log.i("==-- gdt ", "onVideoLoading---" + mposId);
    }

    @Override
    public void onVideoReady(long videoDuration) {
        Log.i("==-- gdt ", "onVideoReady---" + mposId);
    }

    @Override
    public void onVideoStart() {
        Log.i("==-- gdt ", "onVideoStart---" + mposId);
    }

    @Override
    public void onVideoPause() {
        Log.i("==-- gdt ", "onVideoPause---" + mposId);
    }

    @Override
    public void onVideoComplete() {
        Log.i("==-- gdt ", "onVideoComplete---" + mposId);
    }

    @Override
    public void onVideoError(AdError adError) {
        Log.i("==-- gdt ", "onVideoError---" + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.i("==-- gdt ", "onVideoPageOpen---" + mposId);
    }

    @Override
    public void onVideoPageClose() {
        Log.i("==-- gdt ", "onVideoPageClose---" + mposId);
    }

    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }

}
