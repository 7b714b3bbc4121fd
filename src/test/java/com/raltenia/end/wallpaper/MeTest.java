/*
 * Checks the me tab against the test backend. It covers the profile text, and the VIP row and ads,
 * which depend on the backend's appSwitch value. It also checks where each row leads for a
 * logged-out user (ID "0") and for the user launchToMain leaves stored. Most rows are checked only
 * by the Intent they start; the contact screen is built so its text can be read.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.FeedBackActivity;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;
import com.raltenia.end.wallpaper.ui.activity.OpenMembersActivity;
import com.raltenia.end.wallpaper.ui.activity.RelationActivity;
import com.raltenia.end.wallpaper.ui.activity.SettingActivity;
import com.raltenia.end.wallpaper.ui.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MeTest extends MeHarness {

    @Test
    public void meTabShowsTheProfileAndHidesVipWhenSwitchedOff() {
        MainActivity main = launchToMain();
        MeFragment me = openMe(main);
        // The expected ID line is built from the stored user ID rather than a literal, so it
        // follows whatever ID the launch stored.
        assertEquals("ID：" + SharedPreferenceHelper.getUerID(main), text(me.requireView().findViewById(R.id.me_id_tv)));
        assertEquals("点击登录", text(me.requireView().findViewById(R.id.me_name_tv)));
        assertEquals("VIP未开通", text(me.requireView().findViewById(R.id.vip_state)));
        // With appSwitch 0, both the unread badge and the VIP row stay hidden.
        assertEquals(View.GONE, me.requireView().findViewById(R.id.red_count_tv).getVisibility());
        assertEquals(View.GONE, me.requireView().findViewById(R.id.vip_layout).getVisibility());
        ImageView avatar = me.requireView().findViewById(R.id.me_picture);
        // the served avatar is 64 px wide, the default picture 48
        await("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 64);
        // finishRequests lets outstanding requests complete, so the list of requested paths is
        // final before the code asserts that the ad endpoint was never called.
        finishRequests();
        assertFalse("no ad asked for with appSwitch 0", backend.getRequested().contains("api/wallpaper/ad/get"));
    }

    /**
     * Counts interstitial shows by matching log lines under the tag "==--" with the exact message.
     * The count grows across the test, so the expected value goes 1 for the home tab, then 2 for
     * the me tab.
     */
    private static long interstitialsShown() {
        return ShadowLog.getLogsForTag("==--").stream().filter(log -> log.msg.equals("csj Interstitial onAdShow")).count();
    }

    @Test
    public void switchOnShowsVipRowBannerAndInterstitial() {
        // Putting appSwitch 1 into the backend data before launch is what turns on the VIP row,
        // the banner and the interstitials.
        backend.getData().put("appSwitch", 1);
        MainActivity main = launchToMain();
        // the home tab shows its own interstitial (place 60) first
        await("the home tab's interstitial", () -> interstitialsShown() == 1);
        MeFragment me = openMe(main);
        assertEquals(View.VISIBLE, me.requireView().findViewById(R.id.vip_layout).getVisibility());
        ViewGroup banner = me.requireView().findViewById(R.id.express_container);
        await("the banner", () -> banner.getChildCount() > 0);
        await("the me tab's interstitial", () -> interstitialsShown() == 2);
    }

    @Test
    public void loggedOutRowsAskForLoginButRatingDoesNot() {
        MainActivity main = launchToMain();
        // User ID "0" is saved after launch but before the tab opens, so the profile is loaded for
        // a logged-out user.
        SharedPreferenceHelper.saveUserID(main, "0");
        MeFragment me = openMe(main);
        assertEquals("ID：0", text(me.requireView().findViewById(R.id.me_id_tv)));
        // Each of these rows, the name included, must start LoginActivity; the next started Intent
        // is read after each tap, so a row that starts nothing fails on that row.
        for (int row : new int[]{R.id.me_name_tv, R.id.my_invite_friends_layout, R.id.my_service_layout, R.id.open_vip,
                R.id.my_feedback_layout, R.id.my_setting_layout}) {
            tap(me.requireView().findViewById(row));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The rating row needs no login: it opens a market ACTION_VIEW Intent for the app's own
        // package.
        tap(me.requireView().findViewById(R.id.my_good_layout));
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.raltenia.end.wallpaper", market.getDataString());
    }

    @Test
    public void loggedInRowsOpenTheirScreens() {
        MainActivity main = launchToMain();
        MeFragment me = openMe(main);
        // For a logged-in user the name row starts nothing, so there is no next started activity.
        tap(me.requireView().findViewById(R.id.me_name_tv));
        assertEquals(null, shadowOf(main.getApplication()).getNextStartedActivity());

        tap(me.requireView().findViewById(R.id.my_invite_friends_layout));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The cancel button's click listener holds the share title, description and URL, so its
        // private fields are read by reflection; the URL must be the backend base URL followed by
        // "share".
        Object builder = shadowOf((View) share.findViewById(R.id.tv_dialog_cancel)).getOnClickListener();
        assertEquals("超多高清动态壁纸等你来换", ReflectionHelpers.getField(builder, "mShareTitle"));
        assertEquals("动态壁纸、头像、表情包，一键设置", ReflectionHelpers.getField(builder, "mShareDescription"));
        assertEquals(backend.getBaseUrl() + "share", ReflectionHelpers.getField(builder, "mShareUrl"));
        tap(share.findViewById(R.id.tv_dialog_cancel));
        assertFalse(share.isShowing());

        // open both checks the started class and builds the screen, so its QQ and business lines
        // can be read.
        RelationActivity relation = open(me.requireView().findViewById(R.id.my_service_layout), RelationActivity.class).get();
        assertEquals("客服QQ：800012345", text(relation.findViewById(R.id.relation_qq_tv)));
        assertEquals("商务合作：bd@wallpaper.example", text(relation.findViewById(R.id.relation_business_tv)));

        // The remaining rows are checked only by the class of the Intent each one starts.
        tap(me.requireView().findViewById(R.id.open_vip));
        assertEquals(OpenMembersActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(me.requireView().findViewById(R.id.my_feedback_layout));
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(me.requireView().findViewById(R.id.my_setting_layout));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
