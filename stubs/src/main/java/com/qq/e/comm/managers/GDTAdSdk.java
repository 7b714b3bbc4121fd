package com.qq.e.comm.managers;

import android.content.Context;

// Stand-in for the GDT (优量汇) ad SDK entry: init marks the SDK initialised; loads fail before it.
public class GDTAdSdk {
    static boolean sInit;
    static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
        sInit = true;
    }
}
