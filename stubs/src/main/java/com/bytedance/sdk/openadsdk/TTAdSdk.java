// Stand-in for the Pangle (穿山甲) ad SDK entry: init marks the SDK initialised; loads fail before it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static final int ERROR = -1;
    static boolean sInit;

    public static void init(Context context, TTAdConfig config) {
        sInit = true;
    }

    /** Why a load with this slot fails (the SDK is not initialised or the code id is empty), or null. */
    static String loadError(AdSlot adSlot) {
        if (!sInit) {
            return "SDK未初始化";
        }
        return adSlot == null || adSlot.mCodeId == null || adSlot.mCodeId.isEmpty() ? "代码位id为空" : null;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
