/*
 * Covers the first start: SplashActivity shows a consent dialog whose text links two documents,
 * declining finishes the splash without storing consent or a user id, and accepting stores
 * consent, gets a user id and opens MainActivity with three tabs. Native graphics and a fixed 360
 * by 760 dp screen let screenshot draw the dialog with real pixels at that size.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.HelpCenterActivity;
import com.raltenia.end.wallpaper.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.viewpager.widget.ViewPager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class LaunchTest extends Harness {

    @Test
    public void freshLaunchShowsConsent() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        screenshot(consent.getWindow(), "splash");

        TextView content = consent.findViewById(R.id.content_tv);
        Spanned text = (Spanned) content.getText();
        // The dialog text holds exactly two clickable spans, each over a title in 《》 and coloured
        // red.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String linked = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertTrue(linked, linked.startsWith("《") && linked.endsWith("》"));
            ForegroundColorSpan[] colours = text.getSpans(text.getSpanStart(link), text.getSpanEnd(link), ForegroundColorSpan.class);
            assertEquals(Color.RED, colours[0].getForegroundColor());
        }
        // The test does not rely on the order getSpans returns: the span that starts earlier in
        // the text is the agreement, the other the privacy policy.
        int first = text.getSpanStart(links[0]) < text.getSpanStart(links[1]) ? 0 : 1;
        ClickableSpan agreement = links[first];
        ClickableSpan privacy = links[1 - first];
        // Clicking a span opens HelpCenterActivity with a local asset page and its title.
        agreement.onClick(content);
        Intent page = nextStarted();
        assertEquals(HelpCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/user_agreement.html", page.getStringExtra("url"));
        assertEquals("用户协议", page.getStringExtra("title"));
        privacy.onClick(content);
        page = nextStarted();
        assertEquals("file:///android_asset/xiaoBinPrivacy3.html", page.getStringExtra("url"));
        assertEquals("隐私政策", page.getStringExtra("title"));
    }

    @Test
    public void declineFinishesAndStoresNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(splash.isFinishing());
        // A dialog flag of 0 and the user id "0" show that nothing was stored.
        assertEquals(0, SharedPreferenceHelper.getDialog(splash));
        assertEquals("0", SharedPreferenceHelper.getUerID(splash));

        // Since consent was never accepted, a new launch shows the dialog again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void acceptActivatesAndOpensMainWithThreeTabs() {
        MainActivity main = launchToMain();
        // Accepting stores 1 as the dialog flag and a user id other than "0", and loads the user
        // info; the new user is not a VIP.
        assertEquals(1, SharedPreferenceHelper.getDialog(main));
        assertNotEquals("0", SharedPreferenceHelper.getUerID(main));
        assertNotNull(AppApplication.userInfoBean);
        assertFalse(AppApplication.IsVip);
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        // MainActivity's own pager holds the three main tabs.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
