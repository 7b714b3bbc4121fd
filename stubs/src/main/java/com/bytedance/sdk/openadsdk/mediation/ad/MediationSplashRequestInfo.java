package com.bytedance.sdk.openadsdk.mediation.ad;

// Stand-in for the GroMore fallback splash slot of the Pangle ad SDK: the network, slot, app id and key.
public abstract class MediationSplashRequestInfo {
    private final String mAdnName;
    private final String mAdnSlotId;
    private final String mAppId;
    private final String mAppKey;

    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
        mAdnName = adnName;
        mAdnSlotId = adnSlotId;
        mAppId = appId;
        mAppKey = appKey;
    }
}
