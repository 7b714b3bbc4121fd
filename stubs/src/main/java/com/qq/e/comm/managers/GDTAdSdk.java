// Stand-in for the GDT (优量汇) ad SDK entry: init marks the SDK initialised; loads fail before it.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    static boolean sInit;

    public static void init(Context context, String appId) {
        sInit = true;
    }

    /** Why a load for this position fails (the SDK is not initialised or the position id is empty), or null. */
    public static AdError loadError(String posId) {
        if (!sInit) {
            return new AdError(-1, "SDK未初始化");
        }
        return posId == null || posId.isEmpty() ? new AdError(-1, "广告位id为空") : null;
    }
}
