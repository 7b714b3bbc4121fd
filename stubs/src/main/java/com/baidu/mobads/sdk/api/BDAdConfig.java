// Stand-in for the Baidu ad SDK's init configuration: init() marks the SDK initialised; loads fail before it.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    static boolean sInit;

    public void init() {
        sInit = true;
    }

    /** Why a load for this ad place fails (the SDK is not initialised or the place id is empty), or null. */
    static String loadError(String adPlaceId) {
        if (!sInit) {
            return "SDK未初始化";
        }
        return adPlaceId == null || adPlaceId.isEmpty() ? "广告位id为空" : null;
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
