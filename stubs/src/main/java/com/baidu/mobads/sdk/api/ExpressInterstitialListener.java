package com.baidu.mobads.sdk.api;

// Stand-in for the Baidu ad SDK's express interstitial callbacks.
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClose();

    void onADExposed();

    void onAdFailed(int errorCode, String reason);

    void onAdCacheSuccess();
}
