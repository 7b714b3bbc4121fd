package com.kwad.sdk.api;

import android.content.Context;

// Stand-in for the Kuaishou (快手) ad SDK entry: init marks the SDK initialised; loads fail before it.
public class KsAdSDK {
    static boolean sInit;
    static SdkConfig sConfig;

    public static void init(Context context, SdkConfig config) {
        sConfig = config;
        sInit = true;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
