/*
 * Runs the login screen, where the user picks WeChat or QQ, must tick the agreement box, and then
 * starts that platform's SDK sign-in. For QQ, BaseUiListener stores the openid and access token on
 * mTencent, fetches the QQ profile, and passes it to loginQQWay, which posts a parameter map to
 * api/wallpaper/login. For WeChat, loginToWeiXin only sends an auth request; the login carries on
 * when a WxLoginEvent arrives on EventBus and onViewEvent posts its prepared body to the same
 * endpoint. Both paths save the user id, set the static user state on AppApplication, and close
 * the screen. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.event.WxLoginEvent;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.request.ChatApi;
import com.raltenia.end.wallpaper.http.response.UserInfoBean;
import com.raltenia.end.wallpaper.manager.Constant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.RomUtils;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.util.ClipBoardUtil;
import com.raltenia.end.wallpaper.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：登录页面
 */
public class LoginActivity extends AppActivity {

    /**
     * The alipay_rl layout acts as the QQ option: clicking it calls switchSelect(QQ).
     */
    @BindView(R.id.alipay_rl)
    RelativeLayout mQQLayout;
    @BindView(R.id.wechat_rl)
    View mWxChatLayout;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.agree_t_iv)
    ImageView agree_t_iv;

    /**
     * QQ and WECHAT are the only values switchSelect stores in mSelectAccountType; it ignores any
     * other value.
     */
    private final int QQ =2;
    private final int WECHAT = 1;
    //选择哪个登录方式 1 微信 2 QQ
    private int mSelectAccountType = 1;

    /**
     * 腾讯实例
     */
    private Tencent mTencent;

    /**
     * api接口
     *
     */
    private IWXAPI mWxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Registration happens here so a WxLoginEvent that comes back while the screen is open
        // reaches onViewEvent.
        EventBus.getDefault().register(this);
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        // 将该app注册到微信中
        mWxApi.registerApp(Constant.WX_APP_ID);
        // app的包名， 应用id
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, getApplicationContext());
        // This runs through switchSelect rather than relying on the field's initial value, so
        // WeChat is also highlighted and named on the button.
        switchSelect(WECHAT);
    }

    @Override
    protected void initData() {

    }
    /**
     * 切换选择的登录方式
     */
    private void switchSelect(int type) {
        // The chosen option gets the login_select background and the other has its background
        // cleared with resource 0. The button text is changed to match the choice.
        if (type ==QQ){
            mQQLayout.setBackgroundResource(R.mipmap.login_select);
            mWxChatLayout.setBackgroundResource(0);
            mSelectAccountType = QQ;
            login.setText("QQ登录");
        }else if (type ==WECHAT){
            mQQLayout.setBackgroundResource(0);
            mWxChatLayout.setBackgroundResource(R.mipmap.login_select);
            mSelectAccountType = WECHAT;
            login.setText("微信登录");
        }
    }


    /**
     * One handler serves all six views; LoginActivity_ViewBinding sends each debounced click here,
     * and the view id picks the branch.
     */
    @OnClick({R.id.wechat_rl, R.id.alipay_rl,R.id.login,R.id.agree_tv_xy,R.id.agree_tv_ys,R.id.agree_t_iv})
    void OnClick(View view) {
        switch (view.getId()) {
            case  R.id.agree_tv_xy:
                Intent agreementIntent = new Intent(getApplicationContext(), HelpCenterActivity.class);
                // Channel id "5001" or "5002" opens user_agreement2.html; every other channel
                // opens user_agreement.html. The title is the same either way.
                if (ChatApi.channelid.equals("5001") ||ChatApi.channelid.equals("5002")){
                    agreementIntent.putExtra("url", "file:///android_asset/user_agreement2.html");
                    agreementIntent.putExtra("title", "用户协议");
                }else {
                    agreementIntent.putExtra("url", "file:///android_asset/user_agreement.html");
                    agreementIntent.putExtra("title", "用户协议");
                }
                startActivity(agreementIntent);
                break;
            case R.id.agree_tv_ys:
                Intent privacyIntent = new Intent(getApplicationContext(), HelpCenterActivity.class);
                // Privacy page by channel: "5010" opens xiaoBinPrivacy3, "5002" or "5001" opens
                // xiaoBinPrivacy01, and any other channel opens xiaoBinPrivacy.
                if (ChatApi.channelid.equals("5010")) {
                    privacyIntent.putExtra("url", "file:///android_asset/xiaoBinPrivacy3.html");
                    privacyIntent.putExtra("title", "隐私政策");
                }else if(ChatApi.channelid.equals("5002")){
                    privacyIntent.putExtra("url", "file:///android_asset/xiaoBinPrivacy01.html");
                    privacyIntent.putExtra("title", "隐私政策");
                }else if(ChatApi.channelid.equals("5001")){
                    privacyIntent.putExtra("url", "file:///android_asset/xiaoBinPrivacy01.html");
                    privacyIntent.putExtra("title", "隐私政策");
                }else {
                    privacyIntent.putExtra("url", "file:///android_asset/xiaoBinPrivacy.html");
                    privacyIntent.putExtra("title", "隐私政策");
                }
                startActivity(privacyIntent);
                break;
            case R.id.agree_t_iv:
                // The image's selected state is the agreement checkbox; the login branch reads it.
                agree_t_iv.setSelected(!agree_t_iv.isSelected());
                break;
            case R.id.wechat_rl:
                switchSelect(WECHAT);
                break;
            case R.id.alipay_rl:
                switchSelect(QQ);
                break;
            case R.id.login:
                // Login is blocked until the box is selected; a tip is shown instead.
                if (!agree_t_iv.isSelected()){
                    ToastUtil.showTip("请先阅读并同意《隐私政策》和《用户协议》");
                    return;
                }
                // Any value other than WECHAT goes to the QQ path.
                if (mSelectAccountType == WECHAT) {
                    loginToWeiXin();
                } else {
                    loginQQ();

                }
                break;
            default:
        }
    }


    /**
     * 微信登录
     */
    private void loginToWeiXin() {

        // A WeChat request is sent only when the API object exists and WeChat is installed.
        // Nothing waits for a reply here; the flow resumes in onViewEvent.
        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            mWxApi.sendReq(req);
        } else {
            toast("未安装微信");
        }
    }

    /**
     * 先进行退出登录然后再重新登录
     */
    private void loginQQ() {
        // If a session is still valid, it is logged out first, so each tap starts a new
        // authorization with a fresh BaseUiListener.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new BaseUiListener());
        } else {
            mTencent.logout(this);
            mTencent.login(this, "all", new BaseUiListener());
        }
    }


    /**
     * QQ登录
     *
     * @param object QQ用户信息
     */
    private void loginQQWay(JSONObject object) {

        // The openid was set on mTencent by BaseUiListener.onComplete; if it is empty, the login
        // stops with qq_fail.
        String openId = mTencent.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            toast(R.string.qq_fail);
            return;
        }

        String deviceSN = SystemUtil.getOnlyOneId(getApplicationContext());

        //昵称
        String name = object.getString("nickname");
        // If figureurl_qq_2 is empty, figureurl_2 is used as the avatar instead.
        String figureurl_qq_2 = object.getString("figureurl_qq_2");
        //头像为空时改用 figureurl_2
        if (TextUtils.isEmpty(figureurl_qq_2)) {
            figureurl_qq_2 = object.getString("figureurl_2");
        }
        String gender = object.getString("gender");
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", figureurl_qq_2);
        params.put("brand", RomUtils.getRomInfo().getName());
        params.put("nickName", name);
        params.put("deviceNumber", deviceSN);
        // Clipboard text that starts with "U" is sent as the invite code, for example "U12AB". Any
        // other clipboard content sends an empty string.
        if (ClipBoardUtil.paste(getApplicationContext()).startsWith("U")) {
            params.put("inviteCode", ClipBoardUtil.paste(getApplicationContext()));
        } else {
            params.put("inviteCode", "");
        }
        params.put("openid", openId);
        params.put("phoneModel", SystemUtil.getSystemModel());
        params.put("phoneType", "Android");
        params.put("registerType",2);
        // registerType 2 marks this QQ path. The gender "男" maps to 1 and any other string maps to
        // 2.
        params.put("sex", gender.equals("男") ? 1 : 2);
        // The request body is the output of RUtil.publicEncrypt on ParamUtil.getParam(params),
        // sent with a text/html UTF-8 media type.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));

        // This is the same endpoint that onViewEvent uses for WeChat.
        PostRequest api = EasyHttp.post(LoginActivity.this).api(new BaseApi("api/wallpaper/login")).body(body);

        api.request(new HttpCallback<HttpData<UserInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfoBean> result) {
                toast("登录成功");
                // The user id is saved as a string. IsVip is true only when getIsVip() returns 1.
                // finish() then closes the screen.
                SharedPreferenceHelper.saveUserID(getApplicationContext(),result.getData().getUserId()+"");
                AppApplication.IsVip = result.getData().getIsVip() == 1;
                AppApplication.userInfoBean = result.getData();
                finish();
            }

            @Override
            public void onFail(Exception e) {
                // Failure only goes to the base callback; no state changes.
                super.onFail(e);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 11101 are handled. Data reaches handleResultData with a
        // new BaseUiListener only when the result is RESULT_OK.
        if (requestCode == 11101) {
            // QQ登录结果交给Tencent.handleResultData处理
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * QQ登录回调
     */
    private class BaseUiListener implements IUiListener {
        /**
         * First step of the QQ flow: the SDK response is read as org.json.
         */
        @Override
        public void onComplete(Object response) {
            try {
                // Parse errors are only printed, so the token lookup and the profile request below
                // still run.
                String openIDString = ((org.json.JSONObject) response).getString("openid");
                mTencent.setOpenId(openIDString);
                mTencent.setAccessToken(((org.json.JSONObject) response).getString("access_token"), ((org.json.JSONObject) response).getString("expires_in"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            QQToken token = mTencent.getQQToken();
            UserInfo info = new UserInfo(getApplicationContext(), token);
            // Second step: the profile response is parsed with fastjson and passed to loginQQWay.
            // An empty response or a parse failure shows login_fail.
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        if (!TextUtils.isEmpty(response.toString())) {
                            //转换成json
                            JSONObject object = JSON.parseObject(response.toString());
                            loginQQWay(object);
                        } else {
                            toast(R.string.login_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(R.string.login_fail);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    toast(R.string.login_fail);
                }

                @Override
                public void onCancel() {
                    toast(R.string.login_cancel);
                }
            });
        }

        @Override
        public void onError(UiError e) {
            // A failed authorization shows qq_login_fail, which is separate from login_fail used
            // for the profile step.
            toast(R.string.qq_login_fail);
        }

        @Override
        public void onCancel() {
            toast(R.string.login_cancel);
        }

    }
    /**
     * Runs on the main thread because it starts a request and shows toasts. The body comes already
     * built inside the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void onViewEvent(WxLoginEvent wxLoginEvent){
            // On success it does the same as loginQQWay: save the user id, set IsVip and
            // userInfoBean, then finish.
            PostRequest api = EasyHttp.post(LoginActivity.this).api(new BaseApi("api/wallpaper/login")).body(wxLoginEvent.getRequestBody());

            api.request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                @Override
                public void onSucceed(HttpData<UserInfoBean> result) {
                    toast("登录成功");
                    SharedPreferenceHelper.saveUserID(getApplicationContext(),result.getData().getUserId()+"");
                    AppApplication.IsVip = result.getData().getIsVip() == 1;
                    AppApplication.userInfoBean = result.getData();
                    finish();
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView, so no events are delivered after
        // the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
