/*
 * Shows a launch screen that first asks the user to accept the agreement and privacy texts, then
 * registers the device with the server and either opens MainActivity or plays a splash ad first.
 * initData branches on a stored consent flag, and accepting stores that flag and then calls
 * activate. activate posts encrypted device details, caches the returned user info in
 * AppApplication and, when the app switch is 1, calls getAdvertising with reqNum 1. Each ad reply
 * names one platform, and a load failure re-requests with the next reqNum until the queue length
 * is reached. Every path that navigates ends in goToMainActivity, which replaces this screen.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.MainActivity;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.baidu.BaiduSplash;
import com.raltenia.end.wallpaper.gromore.GroMoreSplash;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.request.ChatApi;
import com.raltenia.end.wallpaper.http.response.AdvertisingBean;
import com.raltenia.end.wallpaper.http.response.UserInfoBean;
import com.raltenia.end.wallpaper.ksadvert.KsSplash;
import com.raltenia.end.wallpaper.manager.AdvertConstant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.RomUtils;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.pangolin.PangolinSplash;
import com.raltenia.end.wallpaper.qqunion.QQSplash;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashActivity extends AppActivity {
    /**
     * Set in activate and read again by getAdvertising, so activate must run before any ad request
     * or the ad request sends null.
     */
    String  deviceNumber;

    /**
     * Filled by SplashActivity_ViewBinding from splash_container and handed to each splash ad
     * class as the container it draws into.
     */
    @BindView(R.id.splash_container)
    FrameLayout frameLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A stored 0 means consent was never given. The dialog's ok button saves 1, so later
        // launches skip the dialog and go straight to activate.
        if (SharedPreferenceHelper.getDialog(this) == 0) {
            showConsentDialog();
        } else {
            activate();
        }
    }

    //激活设备并获取用户信息
    private void activate() {
        // Kept in the field so that every later getAdvertising call in the retry chain sends the
        // same id as the activation did.
        deviceNumber = SystemUtil.getOnlyOneId(getApplicationContext());

        Map<String, Object> params = new HashMap<>();
        params.put("brand", RomUtils.getRomInfo().getName());
        params.put("deviceNumber", deviceNumber);
        params.put("phoneModel", SystemUtil.getSystemModel());
        params.put("inviteCode", " ");
        params.put("phoneType", "Android");
        params.put("systemVersion", Build.VERSION.RELEASE);
        // Read from preferences here and overwritten with the server's id on success, so later
        // launches send the id the server returned.
        params.put("userId", SharedPreferenceHelper.getUerID(this));
        //参数加密后以请求体提交
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));

        EasyHttp.post(this).api(new BaseApi("api/wallpaper/activate")).body(body)
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        // Held statically so other screens can read the user data without
                        // repeating this request. IsVip becomes true only when getIsVip() is
                        // exactly 1.
                        AppApplication.userInfoBean = data.getData();
                        AppApplication.IsVip = data.getData().getIsVip() == 1;

                        // Appending "" turns the numeric id into the string that the preference
                        // stores.
                        SharedPreferenceHelper.saveUserID(SplashActivity.this, data.getData().getUserId() + "");

                        // Only the value 1 enables the ad path; 0 or any other value goes straight
                        // to the main screen.
                        if (AppApplication.userInfoBean.getAppSwitch() == 1) {
                            getAdvertising(1);
                        } else {
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Prints the global request headers before the base callback handles the
                        // error. This path schedules no navigation, so the splash stays on screen.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }
    //跳转主页
    private void goToMainActivity() {
        startActivity(MainActivity.class);
        // Finishing removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish();
    }

    //------------提示信息弹框----------------------
    private void showConsentDialog() {
        final Dialog consentDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the window is widened below to MATCH_PARENT, so the layout
        // fills the whole screen.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.set_gold_alert_item01, null);
        consentDialog.setContentView(layout);
        {
            TextView contentTv = (TextView) consentDialog.findViewById(R.id.content_tv);

            // The text must contain both 《 and 》. With neither present, indexOf returns -1 and
            // setSpan throws.
            SpannableString spannable = new SpannableString(contentTv.getText().toString());
            // The first 《…》 pair gets the red colour here and agreementSpan below. For the text
            // a《b》c《d》, indexOf gives 1 and 3, so the span runs from 1 to 4 and covers 《b》.
            spannable.setSpan(new ForegroundColorSpan(Color.RED), contentTv.getText().toString().indexOf("《"), contentTv.getText().toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan agreementSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getApplicationContext(), HelpCenterActivity.class);

                    // Channels 5001 and 5002 open user_agreement2.html and every other channel
                    // opens user_agreement.html. The title is the same either way.
                    if (ChatApi.channelid.equals("5001") || ChatApi.channelid.equals("5002")) {
                        intent.putExtra("url", "file:///android_asset/user_agreement2.html");
                        intent.putExtra("title", "用户协议");

                    } else {
                        intent.putExtra("url", "file:///android_asset/user_agreement.html");
                        intent.putExtra("title", "用户协议");
                    }
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Not calling super skips ClickableSpan's default link colour and underline,
                    // so the red ForegroundColorSpan decides the colour and no underline is drawn.
                    ds.setUnderlineText(false);
                }

            };
            spannable.setSpan(agreementSpan, contentTv.getText().toString().indexOf("《"), contentTv.getText().toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // lastIndexOf picks the final 《…》 pair. With a《b》c《d》 that is 5 to 8, which is 《d》; if
            // the text holds only one pair, both spans land on the same range.
            spannable.setSpan(new ForegroundColorSpan(Color.RED), contentTv.getText().toString().lastIndexOf("《"), contentTv.getText().toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getApplicationContext(), HelpCenterActivity.class);

                    // Channel 5010 opens xiaoBinPrivacy3.html, 5001 and 5002 share
                    // xiaoBinPrivacy01.html, and all other channels fall through to
                    // xiaoBinPrivacy.html.
                    if (ChatApi.channelid.equals("5010")) {
                        intent.putExtra("url", "file:///android_asset/xiaoBinPrivacy3.html");
                        intent.putExtra("title", "隐私政策");
                    } else if (ChatApi.channelid.equals("5002")){
                        intent.putExtra("url", "file:///android_asset/xiaoBinPrivacy01.html");
                        intent.putExtra("title", "隐私政策");

                    } else if (ChatApi.channelid.equals("5001")) {
                        intent.putExtra("url", "file:///android_asset/xiaoBinPrivacy01.html");
                        intent.putExtra("title", "隐私政策");

                    } else {
                        intent.putExtra("url", "file:///android_asset/xiaoBinPrivacy.html");
                        intent.putExtra("title", "隐私政策");
                    }

                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

            };
            spannable.setSpan(privacySpan, contentTv.getText().toString().lastIndexOf("《"), contentTv.getText().toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // A transparent highlight stops the TextView from painting its tint behind the link
            // while it is pressed.
            contentTv.setHighlightColor(getResources().getColor(R.color.transparent));
            contentTv.setText(spannable);
            // Without LinkMovementMethod the TextView does not route taps to
            // ClickableSpan.onClick, and both links would be dead.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        {
            TextView contentTv1 = (TextView) consentDialog.findViewById(R.id.content_tv1);
            // The 《…》 titles in this text get no spans, so this second TextView shows plain,
            // non-clickable text.
            String content = "感谢您对本产品的支持，在此将向您告知产品使用过程当中，产品可提供的各项服务以及可能收集的信息和数据，以确保您的权益得到充分保障。"
                        + "\n我们承若:" +
                        "\n1、我们会严格按照《网络安全法》、《信息网络传播保护条例》等保护您的个人信息。" +
                        "\n2、如果未经您的授权,我们不使用您的个人信息用于您未授权的其它途径或目的。";

            contentTv1.setText(content);
            contentTv1.setVisibility(View.VISIBLE);
        }

        //不同意弹框消失
        consentDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining finishes the activity without saving the flag, so the dialog appears
                // again on the next launch.
                finish();
                consentDialog.dismiss();
            }
        });

        //同意信息弹框消失
        consentDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                consentDialog.dismiss();
                // Saved before activate starts, so a restart during the network request does not
                // show the dialog again.
                SharedPreferenceHelper.saveDialog(SplashActivity.this, 1);
                //初始化SDK
                AppApplication.initSDK(SplashActivity.this);

                // Runs only after initSDK, so the activation and any ad classes it leads to start
                // after that setup.
                activate();

            }
        });
        Window dialogWindow = consentDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Combined with the MATCH_PARENT size, the transparent window background leaves only the
        // inflated layout visible across the screen.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击外部不可取消
        consentDialog.setCancelable(false);
        // Together with setCancelable(false), which blocks the Back key, this leaves the ok and no
        // buttons as the only ways to close the dialog.
        consentDialog.setCanceledOnTouchOutside(false);
        consentDialog.show();
    }


    @Override
    protected ImmersionBar createStatusBarConfig() {

        // Built on the base configuration, so its other status bar settings stay in effect and
        // only bar hiding is added.
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public boolean isSwipeEnable() {
        // Turns off, for this screen, whatever swipe behaviour AppActivity gates on this flag.
        return false;
    }

    /**
     * reqNum is the 1-based attempt number within the platform queue. Each failed ad load calls
     * this again with reqNum + 1, and the reply's adPlatform picks which splash class loads.
     */
    private void getAdvertising(int reqNum) {

        Map<String, Object> params = new HashMap<>();
        // The ad place is fixed at 1 for this screen.
        params.put("adPlaceId", 1);
        params.put("deviceNumber", deviceNumber);
        params.put("phoneType", "Android");
        params.put("reqNum", reqNum);
        params.put("userId", SharedPreferenceHelper.getUerID(this));
        //参数加密后以请求体提交
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));

        EasyHttp.post(this).api(new BaseApi("api/wallpaper/ad/get")).body(body)
                .request(new HttpCallback<HttpData<AdvertisingBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AdvertisingBean> data) {
                        AdvertisingBean advertisingBean = data.getData();

                        // Only the number of comma-separated entries is used below, as the bound
                        // on retries; the entries themselves are not read.
                        String adPlatformQueue = advertisingBean.getAdPlatformQueue();
                        int  adPlatform = advertisingBean.getAdPlatform();
                        Log.i("==-- adPlatformQueue", adPlatformQueue);

                        // A platform of 0 means no ad: the main screen opens after a 1000 ms wait.
                        if (adPlatform == 0) {
                            getWindow().getDecorView().postDelayed(new Runnable() {

                                @Override

                                public void run() {

                                    goToMainActivity();

                                }

                            }, 1000);

                        } else {
                            // Example: the queue "1,2,4" splits into 3 entries. Failures at reqNum
                            // 1 and 2 request 2 and 3; a failure at 3 stops because 3 < 3 is
                            // false, and the main screen opens 1000 ms later.
                            String[] adPlatforms = adPlatformQueue.split(",");

                            if (adPlatform == 1) {

                                PangolinSplash.AdvertShowListener advertShowListener = new PangolinSplash.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--SplashActivity 穿山甲", "--成功");

                                        // The main screen opens a fixed 5000 ms after the ad
                                        // reports loaded, whether or not the ad is still showing.
                                        getWindow().getDecorView().postDelayed(new Runnable() {

                                            @Override

                                            public void run() {

                                                goToMainActivity();

                                            }

                                        }, 5000);

                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--SplashActivity 穿山甲", "--失败");

                                        // 队列中还有平台时请求下一个
                                        if (reqNum < adPlatforms.length) {
                                            // reqNum is captured from the enclosing call, so each
                                            // listener compares against the attempt number it was
                                            // created for.
                                            getAdvertising(reqNum + 1);
                                        } else {
                                            getWindow().getDecorView().postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    goToMainActivity();
                                                }

                                            }, 1000);
                                        }
                                    }
                                };
                                // Construction is all that starts the load; the result arrives
                                // only through the listener, and the ad is drawn into frameLayout.
                                new PangolinSplash(SplashActivity.this, AdvertConstant.csj_kp_codeid, frameLayout, advertShowListener);

                            } else if (adPlatform == 2) {
                                QQSplash.AdvertShowListener advertShowListener = new QQSplash.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        // On success this listener only logs, and no timer to the
                                        // main screen is scheduled from here.
                                        Log.i("==--SplashActivity 广点通", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--SplashActivity 广点通", "--失败");

                                        if (reqNum < adPlatforms.length) {
                                            getAdvertising(reqNum + 1);
                                        } else {
                                            getWindow().getDecorView().postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    goToMainActivity();
                                                }

                                            }, 1000);
                                        }

                                    }
                                };
                                // The code id comes from AdvertConstant, as it does for the
                                // PangolinSplash and KsSplash branches.
                                new QQSplash(SplashActivity.this, AdvertConstant.gdt_kp_codeid, frameLayout, advertShowListener);

                            } else if (adPlatform == 4) {
                                KsSplash.AdvertShowListener advertShowListener = new KsSplash.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        // As with QQSplash, success only logs here, and navigation
                                        // is left to code outside this listener.
                                        Log.i("==--SplashActivity 快手", "--成功");

                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--SplashActivity 快手", "--失败");

                                        if (reqNum < adPlatforms.length) {
                                            getAdvertising(reqNum + 1);
                                        } else {
                                            getWindow().getDecorView().postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    goToMainActivity();
                                                }

                                            }, 1000);
                                        }

                                    }

                                };
                                new KsSplash(SplashActivity.this, AdvertConstant.ks_kp_codeid, frameLayout, advertShowListener);
                            } else if (  adPlatform == 3) {
                                // GroMoreSplash is only created after a 1000 ms delay. Its success
                                // then waits another 5000 ms, so this path reaches the main screen
                                // at least 6000 ms after the reply.
                                getWindow().getDecorView().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        GroMoreSplash.AdvertShowListener advertShowListener = new GroMoreSplash.AdvertShowListener() {
                                            @Override
                                            public void adLoadSuccess() {
                                                Log.i("==--SplashActivity gro", "--成功");

                                                getWindow().getDecorView().postDelayed(new Runnable() {

                                                    @Override

                                                    public void run() {

                                                        goToMainActivity();

                                                    }

                                                }, 5000);

                                            }

                                            @Override
                                            public void adLoadFail() {
                                                Log.i("==--SplashActivity gro", "--失败");

                                                if (reqNum < adPlatforms.length) {
                                                    getAdvertising(reqNum + 1);
                                                } else {
                                                    getWindow().getDecorView().postDelayed(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            goToMainActivity();
                                                        }

                                                    }, 1000);
                                                }

                                            }
                                        };
                                        // Unlike the other platforms, no code id is passed to
                                        // GroMoreSplash or BaiduSplash.
                                        new GroMoreSplash(SplashActivity.this, frameLayout,advertShowListener);

                                    }

                                }, 1000);
                            }
                            else if (  adPlatform == 6) {  //百度

                                BaiduSplash.AdvertShowListener advertShowListener = new BaiduSplash.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        // Success only logs, the same as the QQSplash and KsSplash
                                        // branches.
                                        Log.i("==--SplashActivity 百度", "--成功");


                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--SplashActivity 百度", "--失败");

                                        if (reqNum < adPlatforms.length) {
                                            getAdvertising(reqNum + 1);
                                        } else {
                                            getWindow().getDecorView().postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    goToMainActivity();
                                                }

                                            }, 1000);
                                        }

                                    }

                                };
                                // The constructor starts the load into frameLayout, and the
                                // listener above is the only way its result comes back.
                                new BaiduSplash(SplashActivity.this, frameLayout, advertShowListener);

                            } else {
                                // A platform with no branch above has no ad to show.
                                goToMainActivity();
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        // The base handler runs first, then the app moves on to the main screen so
                        // a failed ad request does not strand the user on the splash.
                        super.onFail(e);
                        // Without the ad answer there is no ad to wait for.
                        goToMainActivity();
                    }
                });

    }

    @Override
    protected void initActivity() {
        // 当前 Activity 不是 Task 的根 Activity 且由桌面图标启动时，直接 finish 掉
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // Both the launcher category and the MAIN action are required; any other intent
                // that reaches a non-root splash is handled normally.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    // Returning here skips super.initActivity for the instance that is being
                    // finished.
                    return;
                }
            }
        }
        super.initActivity();
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
