package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltenia.end.wallpaper.ui.fragment.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Steps of the me tab and the screens it opens, shared by MeTest, LoginTest, MembersFeedbackTest and SettingTest. */
public abstract class MeHarness extends Harness {

    /** Taps as a user does, then lets the main thread run (ButterKnife ignores a second tap until it has). */
    public static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the me tab and waits until the profile has been filled in. */
    public static MeFragment openMe(MainActivity main) {
        tap(main.findViewById(R.id.ll_mine));
        MeFragment me = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                me = (MeFragment) fragment;
            }
        }
        View idView = me.requireView().findViewById(R.id.me_id_tv);
        await("the profile", () -> text(idView).startsWith("ID："));
        return me;
    }

    /** Leaves MainActivity for another screen and comes back to it. */
    public static void returnTo(MainActivity main) {
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
    }

    /** Taps a view, checks which screen it opens and builds that screen from the started Intent. */
    public static <T extends Activity> ActivityController<T> open(View view, Class<T> screen) {
        tap(view);
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
