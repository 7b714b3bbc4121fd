/*
 * Covers SplashActivity's consent, activation and splash-ad flow with AdHarness helpers. sdk sets
 * or reads whether an ad SDK counts as initialised. queue sets the platform queue the backend
 * answers and gives back the request counts the tests check. logged counts matching log lines, and
 * showsAd looks for an ad view in the splash container. The tests check each platform's splash
 * followed by MainActivity; falling through the queue on failures, with MainActivity one second
 * after the last one; consent skipped on a later launch; and activation errors keeping the app on
 * the splash.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.http.response.UserInfoBean;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdHarness {

    private static String startedClass() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void acceptWithAppSwitchShowsEachPlatformsSplashThenMain() throws Exception {
        backend.getData().put("appSwitch", 1);
        // All SDKs start out uninitialised, so the consent tap in the first round is what
        // initialises them.
        for (Class<?> sdk : SDKS) {
            sdk(sdk, false);
        }
        for (String platform : PLATFORMS) {
            Map<String, Integer> asked = queue("1", platform);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Only the first launch shows the consent dialog. Later rounds go straight to the ad
            // request.
            if (platform.equals("1")) {
                ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
                for (Class<?> sdk : SDKS) {
                    assertTrue(sdk.getSimpleName(), sdk(sdk));
                }
            }
            await("ad/get", () -> logged("==-- adPlatformQueue", platform) == 1);
            // The moment the ad answer is logged, used to measure how long each platform takes to
            // show its splash.
            long answered = SystemClock.uptimeMillis();
            FrameLayout container = splash.findViewById(R.id.splash_container);
            await("splash ad of " + platform, () -> showsAd(container));
            if (platform.equals("2")) { // a tap on GDT's splash leaves it only with its dismissal
                container.getChildAt(0).performClick();
            }
            // GroMore's splash is made 1 s after the answer, the others at once.
            assertEquals(platform, platform.equals("3"), SystemClock.uptimeMillis() - answered >= 900);
            // Nothing is started while the ad is up. MainActivity follows only after it, and the
            // splash finishes.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            assertEquals(MainActivity.class.getName(), startedClass());
            assertTrue(splash.isFinishing());
            // After six more seconds of idling, nothing else is started. No leftover timer or ad
            // callback opens MainActivity a second time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull(platform, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            // Exactly one ad request per launch when the first platform succeeds.
            assertEquals(Integer.valueOf(1), asked.get("1"));
        }
    }

    @Test
    public void failedSplashLoadsAskNextPlaceUntilQueueEndsThenMainAfterOneSecond() throws Exception {
        backend.getData().put("appSwitch", 1);
        // GDT and Kuaishou fail (not initialised): the third entry, Pangolin, is asked for and shown.
        Map<String, Integer> asked = queue("1", "2,4,1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Consent has just initialised every SDK, so these two are switched off again to make
        // their loads fail.
        sdk(GDTAdSdk.class, false);
        sdk(KsAdSDK.class, false);
        await("the Pangolin splash", () -> showsAd(splash.findViewById(R.id.splash_container)));
        assertEquals(1, logged("==--SplashActivity 广点通", "--失败"));
        assertEquals(1, logged("==--SplashActivity 快手", "--失败"));
        // Each failure asks the backend again. Two failures plus the successful third entry make
        // three asks.
        assertEquals(Integer.valueOf(3), asked.get("1"));
        assertEquals(MainActivity.class.getName(), startedClass());

        // All fail: two asks, then MainActivity 1 s after the last failure.
        asked = queue("1", "2,4");
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await("the last failure", () -> logged("==--SplashActivity 快手", "--失败") == 2);
        long failed = SystemClock.uptimeMillis();
        // Right at the failure nothing has started yet, which shows the delay is real.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), startedClass());
        long after = SystemClock.uptimeMillis() - failed;
        assertTrue("after " + after, after >= 900 && after <= 1100);
        assertEquals(Integer.valueOf(2), asked.get("1"));
        assertTrue(second.isFinishing());

        // Platform 0 (an empty queue): MainActivity after 1 s.
        queue("1", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        await("no ad", () -> logged("==-- adPlatformQueue", "") == 1);
        failed = SystemClock.uptimeMillis();
        assertEquals(MainActivity.class.getName(), startedClass());
        after = SystemClock.uptimeMillis() - failed;
        assertTrue("after " + after, after >= 900 && after <= 1100);

        // A platform the app has no ad for, and a failed ad request: MainActivity all the same.
        queue("1", "5");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedClass());
        queue("1", null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedClass());
        // Leaves the queue empty again once the test is done.
        queue("1", "");
    }

    @Test
    public void laterLaunchSkipsConsentInitialisesSdksAndSendsStoredUser() throws Exception {
        // A first launch stores the user id that the later launch must send back.
        launchToMain();
        Application app = RuntimeEnvironment.getApplication();
        String userId = SharedPreferenceHelper.getUerID(app);
        // A new device id: only the stored userId can bring the same user back.
        app.getSharedPreferences("wallpaper_device", Context.MODE_PRIVATE).edit().clear().commit();
        for (Class<?> sdk : SDKS) {
            sdk(sdk, false);
        }
        // Running onCreate again initialises every SDK without a consent tap.
        app.onCreate();
        for (Class<?> sdk : SDKS) {
            assertTrue(sdk.getSimpleName(), sdk(sdk));
        }
        // The earlier bean is kept so the test can show activation fetched a new one for the same
        // stored user.
        UserInfoBean first = AppApplication.userInfoBean;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), startedClass());
        assertNotSame(first, AppApplication.userInfoBean);
        assertEquals(userId, String.valueOf(AppApplication.userInfoBean.getUserId()));
        assertEquals(userId, SharedPreferenceHelper.getUerID(app));
    }

    @Test
    public void failedActivationIsToastedAndStaysOnSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores the dialog flag as 1, so the consent dialog is skipped and the splash goes
        // straight to activation.
        SharedPreferenceHelper.saveDialog(app, 1);
        // A non-numeric id makes activation fail with a toast naming it. The splash stays open and
        // starts nothing.
        SharedPreferenceHelper.saveUserID(app, "x");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await("the error", () -> lastToast() != null);
        assertEquals("编号格式错误：x", lastToast());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());

        String host = System.getProperty("wallpaper.host");
        int port;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there.
        // Requests to it are refused, and the toast names the port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        try {
            System.setProperty("wallpaper.host", "http://127.0.0.1:" + port + "/");
            // onCreate runs again after the property is set, so the app is set up again with the
            // new host.
            app.onCreate();
            // "0" replaces the bad id, so the failure comes from the unreachable host.
            SharedPreferenceHelper.saveUserID(app, "0");
            SplashActivity down = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await("the error", () -> !"编号格式错误：x".equals(lastToast()));
            assertTrue(lastToast(), lastToast().contains(String.valueOf(port)));
            assertFalse(down.isFinishing());
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            // Puts the host back for the tests that follow.
            System.setProperty("wallpaper.host", host);
        }
    }
}
