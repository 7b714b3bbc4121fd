/*
 * Shows the settings screen: the installed version name, the current cache size and, depending on
 * the user's app switch, a logout entry. Clicks on the bound rows all arrive in OnClick, which
 * dispatches by view id to help pages, an update check, an account-cancellation dialog, logout or
 * cache clearing. Cache clearing runs on a worker thread and reports back through MyHandler, which
 * calls clearDone on the thread that owns the handler. The update check posts an encrypted request
 * and opens UpdateDialog only for status 1 or 2.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.raltenia.end.wallpaper.BuildConfig;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.event.ExitEvent;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.request.ChatApi;
import com.raltenia.end.wallpaper.http.response.UpdateBean;
import com.raltenia.end.wallpaper.manager.CacheDataManager;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.dialog.UpdateDialog;
import com.raltenia.end.wallpaper.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends AppActivity {

    @BindView(R.id.sb_setting_language)
    SettingBar sb_setting_language;
    @BindView(R.id.sb_setting_update)
    SettingBar sb_setting_update;
    @BindView(R.id.login_out)
    TextView login_out;

    /**
     * Created with the activity, so it binds to the Looper of the thread that constructs it; the
     * worker in clearAppCache posts here so the row update happens on that thread instead.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Message code sent after clearing; handleMessage never checks it, so any message sent to
     * mHandler triggers clearDone.
     */
    private final int DONE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // When VERSION_NAME is empty the version label keeps the layout's own text.
        if (!TextUtils.isEmpty(BuildConfig.VERSION_NAME)) {
            sb_setting_update.getRightView().setText(BuildConfig.VERSION_NAME);
        }
        // If reading the cache size throws, the row keeps its layout text and visibility, because
        // the setVisibility call after it is skipped.
        try {
            String totalCacheSize = CacheDataManager.getTotalCacheSize(getApplicationContext());
            sb_setting_language.getRightView().setText(totalCacheSize);
            sb_setting_language.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An app switch of 0 hides the logout entry; every other value shows it.
        if (AppApplication.userInfoBean.getAppSwitch() == 0) {
            login_out.setVisibility(View.GONE);
        } else {
            login_out.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@link View.OnClickListener}
     */
    @OnClick({R.id.sb_setting_agreement, R.id.sb_setting_update, R.id.login_off, R.id.login_out,
            R.id.private_user_agree_layout, R.id.sb_setting_language})
    void OnClick(View view) {
        switch (view.getId()) {
            // 隐私协议
            case R.id.sb_setting_agreement:
                // One specific channel id gets a different bundled privacy page; every other
                // channel uses the default file.
                if (ChatApi.channelid.equals("5010")) {
                    HelpCenterActivity.start(SettingActivity.this, "file:///android_asset/xiaoBinPrivacy3.html");
                } else {
                    HelpCenterActivity.start(SettingActivity.this, "file:///android_asset/xiaoBinPrivacy.html");

                }
                break;
            // 版本更新
            case R.id.sb_setting_update:
                UpdateApp();
                break;
            // 注销账号
            case R.id.login_off:
                showLogoutDialog();
                break;
            // 退出登录
            case R.id.login_out:
                // Storing "0" as the user ID marks the user as logged out before the login screen
                // opens; the ExitEvent then goes to EventBus subscribers and this screen finishes.
                SharedPreferenceHelper.saveUserID(SettingActivity.this, "0"); // 退出登录
                startActivity(LoginActivity.class);
                EventBus.getDefault().post(new ExitEvent(true));
                finish();
                break;
            //用户协议
            case R.id.private_user_agree_layout:
                HelpCenterActivity.start(SettingActivity.this, "file:///android_asset/user_agreement.html");
                break;
            //清理缓存
            case R.id.sb_setting_language:
                clearAppCache();
                break;
            default:
                break;
        }
    }

    /**
     * 注销账号弹框
     */
    private void showLogoutDialog() {
        final Dialog warningDialog = new Dialog(SettingActivity.this, R.style.HelpDialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_logout_layout, null);
        warningDialog.setContentView(contentView);
        // The confirm button's background must be a GradientDrawable for this cast; its fill and
        // 1-pixel stroke are set to the same purple.
        GradientDrawable drawable = (GradientDrawable) warningDialog.findViewById(R.id.update_tv).getBackground();
        drawable.setColor(Color.parseColor("#D08CFF"));
        drawable.setStroke(1, Color.parseColor("#D08CFF"));
        // Confirming closes the dialog and shows a tip that the cancellation request was
        // submitted.
        warningDialog.findViewById(R.id.update_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningDialog.dismiss();
                ToastUtil.showTip("注销账号申请成功，请耐心等待...");
            }
        });

        warningDialog.findViewById(R.id.update_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });

        // Full-screen window with a transparent background, so the inflated layout alone decides
        // what is visible and where.
        Window dialogWindow = warningDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        warningDialog.setCancelable(false);
        warningDialog.setCanceledOnTouchOutside(false);
        if (!warningDialog.isShowing())
            warningDialog.show();

    }

    /**
     * 检测更新
     */
    private void UpdateApp() {
        // The body is the userId map turned into a parameter string by ParamUtil, passed through
        // RUtil.publicEncrypt and sent as text/html.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/version/set")).body(body).request(new HttpCallback<HttpData<UpdateBean>>(this) {
            @Override
            public void onSucceed(HttpData<UpdateBean> result) {
                // verStatus 1 offers an optional update and 2 a forced one; for example 2 gives
                // setForceUpdate(true), while 0 or any other value only shows the no-update toast.
                if (result.getData().getVerStatus() == 1 || result.getData().getVerStatus() == 2) {
                    new UpdateDialog.Builder(SettingActivity.this)
                            // 版本名
                            .setVersionName(result.getData().getVersion())
                            // 是否强制更新
                            .setForceUpdate(result.getData().getVerStatus() == 2)
                            // 更新日志
                            .setUpdateLog(result.getData().getDesc())
                            // 下载地址
                            .setDownloadUrl(result.getData().getDownUrl())
                            .show();

                } else {
                    toast(R.string.update_no_update);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Failure handling is left entirely to the HttpCallback base class.
                super.onFail(e);
            }
        });
    }

    /**
     * 开启线程清理缓存
     */
    public void clearAppCache() {
        // DONE is sent only when clearAllCache returns normally, so a failure leaves the shown
        // size unchanged and shows no toast.
        new Thread() {
            @Override
            public void run() {
                try {
                    CacheDataManager.clearAllCache(SettingActivity.this.getApplicationContext());
                    mHandler.sendEmptyMessage(DONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 清理完成
     */
    private void clearDone() {
        // The size is set to a fixed zero string rather than measured again.
        sb_setting_language.getRightView().setText("0.0Byte");
        toast("清理完成");
    }

    /**
     * Static and holding only a WeakReference, so a pending message does not keep a finished
     * activity alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<SettingActivity> mSettingActivityWeakReference;

        MyHandler(SettingActivity activity) {
            mSettingActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SettingActivity activity = mSettingActivityWeakReference.get();
            // If the activity has already been collected, the message is dropped.
            if (activity != null) {
                activity.clearDone();
            }
        }
    }

}
