/*
 * Receives WeChat SDK callbacks: the intent is handed to the IWXAPI in onCreate and onNewIntent.
 * The activity closes when the API does not handle the intent, on any request, and after any
 * response.
 */
package com.raltenia.end.wallpaper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltenia.end.wallpaper.event.WxLoginEvent;
import com.raltenia.end.wallpaper.manager.Constant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.other.RomUtils;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.util.ClipBoardUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 微信回调页面：授权成功时把登录请求体（与 QQ 登录同样的字段，registerType 1，外加微信给的 code）
 * 通过 WxLoginEvent 交给 LoginActivity 去请求 api/wallpaper/login，然后关闭自己。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        // handleIntent returns false when the SDK cannot handle the intent, so nothing is left to
        // wait for.
        if (!mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback.
        setIntent(intent);
        if (!mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other result, such as an error code or a response of another type, posts nothing and
        // only finishes.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            Map<String, Object> params = new HashMap<>();
            params.put("brand", RomUtils.getRomInfo().getName());
            params.put("code", ((SendAuth.Resp) resp).code);
            params.put("deviceNumber", SystemUtil.getOnlyOneId(getApplicationContext()));
            // The clipboard text is sent as the invite code only when it starts with "U";
            // otherwise an empty invite code is sent.
            if (ClipBoardUtil.paste(getApplicationContext()).startsWith("U")) {
                params.put("inviteCode", ClipBoardUtil.paste(getApplicationContext()));
            } else {
                params.put("inviteCode", "");
            }
            params.put("phoneModel", SystemUtil.getSystemModel());
            params.put("phoneType", "Android");
            params.put("registerType", 1);
            // The params map goes through ParamUtil.getParam and then RUtil.publicEncrypt, and the
            // result is sent with a text/html UTF-8 media type.
            RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
            // A plain post on the default EventBus reaches only subscribers registered at this
            // moment.
            EventBus.getDefault().post(new WxLoginEvent(body));
        }
        finish();
    }
}
