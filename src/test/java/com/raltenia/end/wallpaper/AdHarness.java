package com.raltenia.end.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Ad queues per case, the SDK stand-ins' "initialised" flags and what the ad stand-ins show. */
public abstract class AdHarness extends Harness {

    /** The stand-in SDK entries: Pangle (platforms 1 and 3), GDT (2), Kuaishou (4), Baidu (6). */
    static final Class<?>[] SDKS = {TTAdSdk.class, GDTAdSdk.class, KsAdSDK.class, BDAdConfig.class};
    static final String[] PLATFORMS = {"1", "2", "3", "4", "6"};

    private static JSONObject ads;
    private final boolean[] flags = new boolean[SDKS.length];

    @Before
    public void keepAdState() throws Exception {
        // Frames move the clock only with the test's steps, so a 1 s ad is seen while it is up.
        ShadowChoreographer.setPaused(true);
        if (ads == null) {
            ads = backend.getData().getJSONObject("ads").clone();
        }
        for (int i = 0; i < SDKS.length; i++) {
            flags[i] = sdk(SDKS[i]);
        }
    }

    @After
    public void restoreAdState() throws Exception {
        backend.getData().put("ads", ads.clone());
        for (int i = 0; i < SDKS.length; i++) {
            sdk(SDKS[i], flags[i]);
        }
    }

    /** The flags are static and outlive a test; setting one is test setup. */
    static void sdk(Class<?> sdk, boolean init) throws Exception {
        flag(sdk).setBoolean(null, init);
    }

    static boolean sdk(Class<?> sdk) throws Exception {
        return flag(sdk).getBoolean(null);
    }

    private static Field flag(Class<?> sdk) throws Exception {
        Field flag = sdk.getDeclaredField("sInit");
        flag.setAccessible(true);
        return flag;
    }

    /** Sets a place's queue; the map counts from now on how often ad/get is asked per place. */
    static Map<String, Integer> queue(String place, String platforms) {
        Map<String, Integer> asked = new ConcurrentHashMap<>();
        JSONObject counting = new JSONObject(true) {
            @Override
            public String getString(String key) {
                asked.merge(key, 1, Integer::sum);
                return super.getString(key);
            }
        };
        counting.putAll(backend.getData().getJSONObject("ads"));
        counting.put(place, platforms);
        backend.getData().put("ads", counting);
        return asked;
    }

    /** Whether the view holds a stand-in's placeholder ad that is on screen. */
    static boolean showsAd(View view) {
        if (view instanceof TextView && "广告".contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsAd(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How often the app logged this message under this tag (its ad listeners only log). */
    static int logged(String tag, String message) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(log -> message.equals(log.msg)).count();
    }
}
