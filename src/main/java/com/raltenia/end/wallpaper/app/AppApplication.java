package com.raltenia.end.wallpaper.app;

import android.app.Application;
import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.raltenia.end.wallpaper.BuildConfig;
import com.raltenia.end.wallpaper.http.response.UserInfoBean;
import com.raltenia.end.wallpaper.manager.AdvertConstant;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.AppConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;

/**
 * The application: sets up the network layer, toasts and pull-to-refresh defaults, and keeps the
 * signed-in user's state for all screens.
 */
public final class AppApplication extends Application {

    /** The user the backend answered on activate or login. */
    public static UserInfoBean userInfoBean;
    /** Whether that user is a member. */
    public static boolean IsVip;
    /** Set when the creations list must be reloaded; true so the first showing loads it. */
    public static boolean Message = true;

    @Override
    public void onCreate() {
        super.onCreate();

        EasyConfig.with(new OkHttpClient())
                .setServer(AppConfig.getHostUrl())
                .setLogEnabled(BuildConfig.LOG_ENABLE)
                .into();

        ToastUtils.init(this);

        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // The ad SDKs start only after the user has accepted the agreement; on the first launch the
        // splash screen calls initSDK once consent is given.
        if (SharedPreferenceHelper.getDialog(this) == 1) {
            initSDK(this);
        }
    }

    /** Starts the ad SDKs with this app's ids. */
    public static void initSDK(Context context) {
        Context app = context.getApplicationContext();
        String appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();

        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(AdvertConstant.CSJ_APP_ID)
                .appName(appName)
                .build());
        GDTAdSdk.init(app, AdvertConstant.GDT_APP_ID);
        KsAdSDK.init(app, new SdkConfig.Builder()
                .appId(AdvertConstant.KS_APP_ID)
                .appName(appName)
                .build());
        new BDAdConfig.Builder()
                .setAppsid(AdvertConstant.BAIDU_APP_ID)
                .setAppName(appName)
                .build(app)
                .init();
    }
}
