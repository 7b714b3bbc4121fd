package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** Runs the app against the backend stand-in over real HTTP, the way a user starts it. */
public abstract class Harness {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("wallpaper.host", backend.getBaseUrl());
        System.setProperty("wallpaper.rkey", backend.getPublicKey());
    }

    @Before
    public void resetApp() throws Exception {
        // ButterKnife ignores taps until a posted reset runs; a test that ended right after a tap took it along.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        backend.getData().put("appSwitch", 0);
        backend.getRequested().clear();
        AppApplication.userInfoBean = null;
        AppApplication.IsVip = false;
        AppApplication.Message = true;
        MainActivity.datas.clear();
    }

    /** Lets this test's requests answer in this test, not in the next one (which resets what they read). */
    @After
    public void finishRequests() {
        okhttp3.Dispatcher requests = com.hjq.http.EasyConfig.getInstance().getClient().dispatcher();
        await("the requests to finish", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run (and its clock move on) until the condition holds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStarted() {
        await("an activity to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Launches SplashActivity, accepts the consent dialog and returns the MainActivity that follows. */
    public static MainActivity launchToMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    /** Saves what the window shows as target/screens/NAME.png. */
    public static void screenshot(android.view.Window window, String name) throws Exception {
        View root = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
