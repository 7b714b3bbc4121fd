// Stand-in for the Baidu ad SDK's express interstitial callbacks.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClose();

    void onADExposed();

    void onAdFailed(int errorCode, String reason);

    void onAdCacheSuccess();
}
