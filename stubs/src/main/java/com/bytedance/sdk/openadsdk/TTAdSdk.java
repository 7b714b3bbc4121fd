package com.bytedance.sdk.openadsdk;

import android.content.Context;

// Stand-in for the Pangle (穿山甲) ad SDK entry: init marks the SDK initialised; loads fail before it.
public class TTAdSdk {
    static boolean sInit;
    static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        sInit = true;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
