// Stand-in for the Kuaishou (快手) ad SDK entry: init marks the SDK initialised; loads fail before it.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static boolean sInit;

    public static void init(Context context, SdkConfig config) {
        sInit = true;
    }

    /** Why a load for this scene fails (the SDK is not initialised or the position id is empty), or null. */
    static String loadError(KsScene scene) {
        if (!sInit) {
            return "SDK未初始化";
        }
        return scene.mPosId <= 0 ? "广告位id为空" : null;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
