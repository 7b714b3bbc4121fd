/*
 * Drives a splash ad screen. The constructor fetches an ad and shows it in the given container at
 * once, and the SDK's callbacks then decide when to leave for MainActivity. The canJump flag,
 * shared by onADDismissed, onADClicked, onNoAD and next(), gates that navigation.
 * AdvertShowListener receives adLoadSuccess from both onADLoaded and onADDismissed, so one
 * successful ad can report success twice. It receives adLoadFail from onNoAD, which does not
 * navigate.
 */
package com.raltenia.end.wallpaper.qqunion;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.raltenia.end.wallpaper.MainActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Fetches a splash ad into the container as soon as it is constructed. After a dismissal, it opens
 * MainActivity and finishes the host activity.
 */
public class QQSplash implements SplashADListener {
    Activity activity;
    ViewGroup container;
    SplashAD splashAD;
    private long fetchSplashADTime = 0;
    private boolean loadAdOnly = false;
    public boolean canJump = false;
    private String codeId = "";
    private AdvertShowListener advertShowListener;

    public QQSplash(Activity activity, String posId, ViewGroup container, AdvertShowListener advertShowListener) {
        this.activity = activity;
        this.container = container;
        this.codeId = posId;
        this.advertShowListener = advertShowListener;
        final View skipContainer = null;
        // No custom skip view is passed to the SDK, and the fetch delay is 0.
        fetchSplashAD(this.activity, container, skipContainer, codeId, this, 0);
    }

    private void fetchSplashAD(Activity activity, ViewGroup container, View skipContainer,
                               String posId, SplashADListener listener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, listener, fetchDelay);
        // loadAdOnly is never set to true, so the constructor's fetch always shows the ad directly
        // in the container.
        if (loadAdOnly) {
            splashAD.fetchAdOnly();
        } else {
            splashAD.fetchAndShowIn(container);
        }
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("==--gdt ", "SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public void onADDismissed() {
        Log.i("==--gdt ", "SplashADDismissed");
        // Setting canJump first makes the following next() call open MainActivity and finish this
        // activity.
        canJump = true;
        advertShowListener.adLoadSuccess();
        next();
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {
        Log.i("==--", "SplashADExposure");

    }

    /**
     * 广告拉取成功的回调
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        // getECPMLevel is read only for this log line.
        Log.i("==--gdt ", "SplashADFetch expireTimestamp: " + expireTimestamp
                + ", eCPMLevel = " + splashAD.getECPMLevel());
        advertShowListener.adLoadSuccess();

    }

    @Override
    public void onADClicked() {
        Log.i("==--gdt ", "SplashADClicked");
        // A click only sets canJump through next(), so the dismissal that follows navigates once.
        canJump = false;
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("==--gdt ", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                adError.getErrorCode(), adError.getErrorMsg()));
        // canJump is set, but next() is not called, so no navigation happens here.
        canJump = true;

        advertShowListener.adLoadFail();
    }

    /**
     * Navigates only when canJump is set. Otherwise it sets canJump so the next call navigates.
     * onADDismissed sets canJump before calling; onADClicked clears it.
     */
    private void next() {
        if (canJump) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            canJump = true;
        }
    }


    public interface AdvertShowListener {
        void adLoadSuccess();

        void adLoadFail();
    }

}
