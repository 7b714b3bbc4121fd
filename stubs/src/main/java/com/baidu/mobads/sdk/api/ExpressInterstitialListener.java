package com.baidu.mobads.sdk.api;

// Stand-in for the Baidu ad SDK's express interstitial callbacks.
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onADExposed();

    void onADExposureFailed();

    void onAdFailed(int errorCode, String reason);

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onNoAd(int errorCode, String reason);

    void onLpClosed();
}
