/*
 * Exercises the settings screen reached from the Me tab through MeHarness. The tests cover the
 * cache-size row and its clearing, the version row and update check, the agreement pages, the
 * account-deletion dialog, and the log-out row shown by the backend's appSwitch. A last test
 * covers the separate preference-based SettingsActivity. openSettings taps the Me tab's setting
 * row, and right reads the right-hand text of a SettingBar row. The update test edits the
 * backend's shared version object and puts both fields back in finally. The log-out test registers
 * an EventBus subscriber only around the tap.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.hjq.widget.layout.SettingBar;
import com.raltenia.end.wallpaper.event.ExitEvent;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.HelpCenterActivity;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;
import com.raltenia.end.wallpaper.ui.activity.SettingActivity;
import com.raltenia.end.wallpaper.ui.activity.SettingsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MeHarness {

    private static SettingActivity openSettings(MainActivity main) {
        // open takes the row to tap and the activity class to expect, and hands back the started
        // controller.
        return open(openMe(main).requireView().findViewById(R.id.my_setting_layout), SettingActivity.class).get();
    }

    private static String right(SettingActivity settings, int row) {
        return ((SettingBar) settings.findViewById(row)).getRightView().getText().toString();
    }

    @Test
    public void settingsShowCacheAndVersionAndOpenTheirPages() throws Exception {
        MainActivity main = launchToMain();
        File junk = new File(main.getCacheDir(), "junk.bin");
        // setLength makes the file 2 * 1024 * 1024 = 2097152 bytes without writing data. The row
        // then reads 2.0MB, which shows the size label counts in 1024-byte units.
        try (RandomAccessFile file = new RandomAccessFile(junk, "rw")) {
            file.setLength(2 * 1024 * 1024);
        }
        SettingActivity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.sb_setting_language).getVisibility());
        assertEquals("2.0MB", right(settings, R.id.sb_setting_language));
        assertEquals("1.2.6", right(settings, R.id.sb_setting_update));
        // With the backend's default appSwitch the log-out row stays hidden; the log-out test sets
        // it to 1 to show it.
        assertEquals(View.GONE, settings.findViewById(R.id.login_out).getVisibility());

        tap(settings.findViewById(R.id.sb_setting_language));
        await("the cache to be cleared", () -> "清理完成".equals(lastToast()));
        // Clearing deletes the file and resets the label to 0.0Byte.
        assertEquals("0.0Byte", right(settings, R.id.sb_setting_language));
        assertFalse(junk.exists());

        // Both agreement rows start HelpCenterActivity, each with its own asset page in the url
        // extra.
        tap(settings.findViewById(R.id.private_user_agree_layout));
        Intent page = nextStarted();
        assertEquals(HelpCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/user_agreement.html", page.getStringExtra("url"));
        tap(settings.findViewById(R.id.sb_setting_agreement));
        assertEquals("file:///android_asset/xiaoBinPrivacy3.html", nextStarted().getStringExtra("url"));

        tap(settings.findViewById(R.id.login_off));
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(delete.isShowing());
        // The dialog recolours its own button, not the round buttons of the other screens.
        assertEquals(0xFF8E44AD, ((GradientDrawable) settings.getDrawable(R.drawable.app_round_button_bg)).getColor().getDefaultColor());
        // update_tv is the confirm button of the deletion dialog. Tapping it closes the dialog and
        // toasts that the request was sent.
        tap(delete.findViewById(R.id.update_tv));
        assertFalse(delete.isShowing());
        assertEquals("注销账号申请成功，请耐心等待...", lastToast());
    }

    @Test
    public void updateCheckFollowsVerStatus() {
        // The original version fields are read first so the finally block can put them back for
        // later tests.
        JSONObject version = backend.getData().getJSONObject("version");
        String latest = version.getString("version");
        String lowest = version.getString("minVersion");
        try {
            SettingActivity settings = openSettings(launchToMain());
            // 1.2.6 is older than 1.3.0 but not than the lowest allowed: an optional update
            tap(settings.findViewById(R.id.sb_setting_update));
            // The dialog is built only after the backend answers. The test waits until the newest
            // dialog has the update button.
            await("the update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("1.3.0", text(update.findViewById(R.id.tv_update_name)));
            assertEquals(View.VISIBLE, update.findViewById(R.id.tv_dialog_close).getVisibility());
            assertTrue(shadowOf(update).isCancelable());
            // Tapping update starts an ACTION_VIEW intent with the APK MIME type to install the
            // download. The progress bar stays visible, at 100.
            tap(update.findViewById(R.id.tv_update_update));
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_update_progress)).getProgress());
            assertEquals(View.VISIBLE, update.findViewById(R.id.pb_update_progress).getVisibility());
            update.dismiss();

            // With the lowest allowed version raised to 1.3.0, 1.2.6 falls below it and the update
            // becomes forced: no close button and no cancelling.
            version.put("minVersion", "1.3.0");
            tap(settings.findViewById(R.id.sb_setting_update));
            // Waits for a new dialog instance, since the dismissed optional one is still the
            // latest until the reply comes.
            await("the forced update dialog", () -> ShadowDialog.getLatestDialog() != update);
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_close).getVisibility());
            assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
            ShadowDialog.getLatestDialog().dismiss();

            // When the latest version equals the installed 1.2.6, no dialog is shown and the check
            // only toasts.
            version.put("version", "1.2.6");
            version.put("minVersion", "1.0.0");
            tap(settings.findViewById(R.id.sb_setting_update));
            await("the no-update toast", () -> "已是最新版本".equals(lastToast()));
        } finally {
            version.put("version", latest);
            version.put("minVersion", lowest);
        }
    }

    /** Catches the ExitEvent the log-out posts. */
    public static class Exits {
        final List<ExitEvent> events = new ArrayList<>();

        @Subscribe
        public void on(ExitEvent event) {
            events.add(event);
        }
    }

    @Test
    public void logoutShownWhenSwitchedOnLogsOut() {
        // appSwitch 1 in the backend data makes the log-out row visible.
        backend.getData().put("appSwitch", 1);
        MainActivity main = launchToMain();
        SettingActivity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.login_out).getVisibility());
        Exits exits = new Exits();
        // Registration must come before the tap and end after it. Delivery in POSTING mode happens
        // inside the post call, so the event is recorded before unregister runs.
        EventBus.getDefault().register(exits);
        try {
            tap(settings.findViewById(R.id.login_out));
        } finally {
            EventBus.getDefault().unregister(exits);
        }
        // Logging out resets the stored user id to "0", starts LoginActivity, posts one ExitEvent
        // with isLand true and finishes the settings screen.
        assertEquals("0", SharedPreferenceHelper.getUerID(main));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, exits.events.size());
        assertTrue(exits.events.get(0).isLand());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsActivityShowsItsPreferenceScreen() {
        // Built without an intent. The screen holds just one preference, showing the installed
        // version.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        assertEquals("设置", screen.getTitle().toString());
        assertEquals(1, screen.getPreferenceCount());
        assertEquals("当前版本", screen.getPreference(0).getTitle().toString());
        assertEquals("1.2.6", screen.getPreference(0).getSummary().toString());
    }
}
