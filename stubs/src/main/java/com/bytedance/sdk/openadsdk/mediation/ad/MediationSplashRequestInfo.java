// Stand-in for the GroMore fallback splash slot of the Pangle ad SDK: the network, slot, app id and key, which
// the placeholder does not need.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
