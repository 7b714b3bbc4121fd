// Stand-in for the Pangle ad SDK's feed ad: inert, since no feed ad is ever loaded (GroMoreFeed, its only user,
// is never constructed).
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd extends TTNativeAd {
    public MediationNativeManager getMediationManager() {
        return null;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
    }

    public void render() {
    }

    public View getAdView() {
        return null;
    }
}
