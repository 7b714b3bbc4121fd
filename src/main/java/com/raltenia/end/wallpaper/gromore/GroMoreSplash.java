/*
 * Requests a splash ad as soon as an instance is built, puts the rendered ad view into a
 * caller-supplied container, and moves on to MainActivity when the view cannot be shown or the ad
 * closes. The constructor stores the activity, the container and the listener. loadSplashAd then
 * builds a slot with a mediation request, registers the listeners through initListeners and starts
 * the request. On render success the load listener either shows the view or navigates away. Load
 * and render failures only notify the AdvertShowListener, so leaving the screen after a failure is
 * up to the caller.
 */
package com.raltenia.end.wallpaper.gromore;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.raltenia.end.wallpaper.MainActivity;
import com.raltenia.end.wallpaper.util.UIUtils;

public class GroMoreSplash {

    Activity mContext;

    /**
     * Its existing children are removed when the ad view is added.
     */
    private ViewGroup mSplashContainer;//开屏广告容器
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    /**
     * Called without a null check on the failure and success paths, so a null listener would throw
     * NullPointerException there.
     */
    private AdvertShowListener advertShowListener;

    /**
     * topLayout is the container the ad view goes into; all three arguments are stored before
     * loading starts.
     */
    public GroMoreSplash(Activity activity , ViewGroup topLayout , AdvertShowListener advertListener) {
        mContext = activity;
        mSplashContainer = topLayout;
        advertShowListener = advertListener;

        loadSplashAd(mContext);
    }

    private void loadSplashAd(Activity context) {
        //穿山甲的开屏代码位id、appId和appKey
        String csjSlotId = "888839372";
        String csjAppId = "YOUR_APP_ID";
        String csjAppKey = "";

        // GroMore广告位 id
        String codeId = "102643548";

        // The empty braces create an anonymous subclass of MediationSplashRequestInfo that carries
        // the slot id, app id and key into the mediation slot built below.
        MediationSplashRequestInfo adInfo = new MediationSplashRequestInfo("pangle", csjSlotId, csjAppId, csjAppKey) {
        };

        //配置广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setImageAcceptedSize( UIUtils.getScreenWidthInPx(context) , UIUtils.getScreenHeightInPx(context))
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMediationSplashRequestInfo(adInfo)
                                .build()
                )
                .build();

        //创建TTAdNative对象
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //注册展示回调事件监听
        initListeners();

        //请求广告, 超时时间3500ms
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500 );
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("==-- gromoad", "splash load fail, errCode: " + csjAdError.getCode()+", errMsg: " + csjAdError.getMsg() );
                advertShowListener.adLoadFail();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("==-- gromoad", "splash render fail, errCode: " + csjAdError.getCode()+", errMsg: " + csjAdError.getMsg() );
                advertShowListener.adLoadFail();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Loading alone shows nothing; the view is placed only once render success
                // arrives.
                Log.d("==-- gromoad", "splash load success");
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.i("==--", "gromoad --> SplashActivity 开屏广告请求成功" + csjSplashAd);
                // 渲染成功，展示广告
                if (csjSplashAd == null) {
                    // A null ad neither notifies the listener nor navigates, so the current screen
                    // stays as it is.
                    return;
                }
                View csjSplashView = csjSplashAd.getSplashView();
                // The view is attached only if it exists, a container was given and the host
                // activity is not finishing; in any other case the splash is abandoned by going
                // straight to MainActivity.
                if (csjSplashView != null && mSplashContainer != null && !mContext.isFinishing()) {

                    // Success is reported before the view is added to the container.
                    advertShowListener.adLoadSuccess();

                    // Clearing first leaves the ad view as the container's only child.
                    mSplashContainer.removeAllViews();
                    // 把csjSplashView添加到展示的容器中
                    mSplashContainer.addView(csjSplashView);
                } else {
                    goToMainActivity();
                }
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d("==-- gromoad", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d("==-- gromoad", "splash click");
            }

            // Every closeType leads to MainActivity.
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) { //开屏广告关闭回调
                Log.d("==-- gromoad", "splash close");
                goToMainActivity();
            }

        };
    }

    /**
     * Starts MainActivity and then finishes the host activity, so the splash screen does not stay
     * on the back stack.
     */
    private void goToMainActivity() {
        mContext.startActivity(new Intent(mContext, MainActivity.class));
        mContext.finish();
    }

    public interface AdvertShowListener {
        void adLoadFail();

        void adLoadSuccess();
    }

}
