/*
 * Tests LoginActivity, opened from the me tab's name after logging out: the login button needs the
 * agreement and switches between WeChat and QQ, and a successful login stores a new user id,
 * replaces the user info, toasts 登录成功, finishes and updates the me tab. WeChat answers reach the
 * login screen as WxLoginEvent posts from WXEntryActivity on the default EventBus; QQ answers are
 * fed to onActivityResult by reflection.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.event.WxLoginEvent;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;
import com.raltenia.end.wallpaper.ui.fragment.MeFragment;
import com.raltenia.end.wallpaper.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends MeHarness {

    /** Logs out, opens the me tab and taps the name, which opens LoginActivity. */
    private static ActivityController<LoginActivity> openLogin(MainActivity main) {
        SharedPreferenceHelper.saveUserID(main, "0");
        MeFragment me = openMe(main);
        return open(me.requireView().findViewById(R.id.me_name_tv), LoginActivity.class);
    }

    @Test
    public void qqLoginNeedsTheAgreementAndLogsIn() {
        MainActivity main = launchToMain();
        String deviceUser = SharedPreferenceHelper.getUerID(main);
        ActivityController<LoginActivity> controller = openLogin(main);
        LoginActivity login = controller.get();
        View button = login.findViewById(R.id.login);
        // The button starts in WeChat mode.
        assertEquals("微信登录", text(button));
        tap(button);
        // Without the agreement ticked, the tap only toasts.
        assertEquals("请先阅读并同意《隐私政策》和《用户协议》", lastToast());
        tap(login.findViewById(R.id.agree_t_iv));
        tap(button);
        // With no WeChat app on the device, the tap toasts 未安装微信.
        assertEquals("未安装微信", lastToast());

        // The alipay_rl row switches the button to QQ login.
        tap(login.findViewById(R.id.alipay_rl));
        assertEquals("QQ登录", text(button));
        // Set true so the later assertFalse shows the login replaced the VIP flag from the new
        // user's info.
        AppApplication.IsVip = true;
        tap(button);
        await("the login to finish", login::isFinishing);
        assertEquals("登录成功", lastToast());
        String userId = SharedPreferenceHelper.getUerID(main);
        assertNotEquals("0", userId);
        // The new id differs from the device user the app activated at launch.
        assertNotEquals(deviceUser, userId);
        assertEquals(userId, AppApplication.userInfoBean.getUserId() + "");
        assertFalse(AppApplication.IsVip);
        controller.destroy();

        MeFragment me = openMe(main);
        returnTo(main);
        // After returning to the main activity, the me tab shows the QQ name and the new id.
        await("the QQ name on the me tab", () -> text(me.requireView().findViewById(R.id.me_name_tv)).startsWith("QQ用户"));
        assertEquals("ID：" + userId, text(me.requireView().findViewById(R.id.me_id_tv)));
    }

    /** Counts the WeChat logins WXEntryActivity hands on. */
    public static class WxEvents {
        /**
         * Collects events in arrival order; the test reads only their count and whether any
         * arrived.
         */
        final List<WxLoginEvent> events = new ArrayList<>();

        @Subscribe
        public void on(WxLoginEvent event) {
            events.add(event);
        }
    }

    @Test
    public void weChatAnswerLogsInOnlyWhenOk() {
        MainActivity main = launchToMain();
        ActivityController<LoginActivity> controller = openLogin(main);
        WxEvents wx = new WxEvents();
        EventBus.getDefault().register(wx);
        try {
            SendAuth.Resp denied = new SendAuth.Resp();
            denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            // A denied answer finishes WXEntryActivity without posting an event.
            entry.onResp(denied);
            assertTrue(entry.isFinishing());
            assertTrue(wx.events.isEmpty());

            SendAuth.Resp ok = new SendAuth.Resp();
            ok.errCode = BaseResp.ErrCode.ERR_OK;
            ok.code = "wx-code-1";
            // The ok answer carries a code and posts exactly one event, which the open
            // LoginActivity uses to log in.
            Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(ok);
            assertEquals(1, wx.events.size());
        } finally {
            // Unregisters even if an assertion fails, so this subscriber does not stay on the
            // shared EventBus for later tests.
            EventBus.getDefault().unregister(wx);
        }
        // The login finishes after the subscriber is gone, so it rests on LoginActivity's own
        // handling of the event.
        await("the login to finish", controller.get()::isFinishing);
        assertEquals("登录成功", lastToast());
        String userId = SharedPreferenceHelper.getUerID(main);
        assertNotEquals("0", userId);
        controller.destroy();
        MeFragment me = openMe(main);
        returnTo(main);
        await("the WeChat name on the me tab", () -> text(me.requireView().findViewById(R.id.me_name_tv)).equals("微信用户" + userId));
    }

    private static void qqAnswers(Activity login, String response) {
        // Calls the activity's private onActivityResult with RESULT_OK and the answer text under
        // key_response.
        ReflectionHelpers.callInstanceMethod(login, "onActivityResult", ClassParameter.from(int.class, 11101),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("key_response", response)));
    }

    @Test
    public void qqErrorsToastTheirStrings() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Text that is not JSON gives the QQ login failure toast at once.
        qqAnswers(controller.get(), "not json");
        assertEquals("QQ登录失败", lastToast());
        // a session that has already run out: the user info request fails
        qqAnswers(controller.get(), "{\"openid\":\"A1B2C3\",\"access_token\":\"T\",\"expires_in\":\"0\"}");
        // With expires_in 0 the later user info request fails with 登录失败, and the activity stays
        // open.
        await("the user info error", () -> "登录失败".equals(lastToast()));
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }
}
