/*
 * Drives the app's ad places through Robolectric against the test backend: each test rewrites a
 * place's platform list with queue(), builds or re-creates screens, then waits on the ad
 * listeners' log lines and on the placeholder view that showsAd finds in the window. main() runs
 * first in every test: it turns ads on and lets the splash and home use up their first answers, so
 * later log counts start from a known two. The maps that queue() returns check how often each
 * place was asked, and AdHarness's before and after hooks restore the queues and SDK init flags
 * between tests.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.raltenia.end.wallpaper.ui.activity.EmojiDownloadActivity;
import com.raltenia.end.wallpaper.ui.activity.PlayListActivity;
import com.raltenia.end.wallpaper.ui.activity.PortraitDetailActivity;
import com.raltenia.end.wallpaper.ui.fragment.HomeFragment;
import com.raltenia.fei.phone.base.BaseFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest extends AdHarness {

    /** The ad listeners' log tags per platform of PLATFORMS. */
    private static final String[] INTERSTITIAL = {"穿山甲", "广点通", "穿山甲gro", "快手", "百度"};
    /**
     * Index i matches PLATFORMS[i], so platform "3" logs under the third tag; this array differs
     * from INTERSTITIAL only there, where the reward listener's tag has a space.
     */
    private static final String[] REWARD = {"穿山甲", "广点通", "穿山甲 gro", "快手", "百度"};

    /** The app with ads on, once the splash and the home tab had their (empty) answers for places 1 and 60. */
    private static MainActivity main() {
        // Every ad check below needs appSwitch 1 in the backend data before the launch asks
        // anything.
        backend.getData().put("appSwitch", 1);
        // Empty queues give the splash and the home no platform to load, so no ad is up when a
        // test begins.
        queue("1", "");
        queue("60", "");
        MainActivity main = launchToMain();
        // Two empty adPlatformQueue lines mean both empty answers came back; emptyQueuesAnswered
        // counts on from this 2.
        await("the home's interstitial answer", () -> logged("==-- adPlatformQueue", "") == 2);
        return main;
    }

    /** Taps the first item of the home tab at this index, as a user does; returns the screen it opens. */
    private static Intent openFirst(MainActivity main, int tab) {
        // get() throws if no HomeFragment is attached, which fails the test at once rather than in
        // an await.
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof HomeFragment).findFirst().get();
        // Evaluated afresh on every poll, since the pager's adapter and the inner emoji pager can
        // appear only after later frames.
        Supplier<Fragment> page = () -> {
            ViewPager pager = home.getView().findViewById(R.id.vp_home_pager);
            // Until the adapter is set the page is null, which keeps the await below polling.
            Fragment type = pager.getAdapter() == null ? null : ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(tab);
            // Tab 3 holds a pager of its own, so the wanted page is item 0 of that inner pager
            // once the tab's view exists.
            if (type != null && tab == 3 && type.getView() != null) { // emoji: the first tag's page
                pager = type.getView().findViewById(R.id.vp_home_pager);
                type = pager.getAdapter() == null ? null : ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(0);
            }
            return type;
        };
        await("home types", () -> page.get() != null);
        ((ViewPager) home.getView().findViewById(R.id.vp_home_pager)).setCurrentItem(tab);
        Supplier<RecyclerView> list = () -> page.get() == null || page.get().getView() == null ? null
                : page.get().getView().findViewById(R.id.home_data_list);
        // At least one bound child is needed so that getChildAt(0) is a real item.
        await("items", () -> list.get() != null && list.get().getChildCount() > 0);
        list.get().getChildAt(0).performClick();
        // The click starts an activity; its intent is handed back for the caller to build that
        // screen with.
        return nextStarted();
    }

    @Test
    public void interstitialOfEachPlatformShowsOnHomeAndReportsSuccess() {
        // Called only for its setup; each loop pass below builds a fresh MainActivity.
        main();
        for (int i = 0; i < PLATFORMS.length; i++) {
            // A new queue per pass gives a fresh count, so asked holds only this platform's
            // requests.
            Map<String, Integer> asked = queue("60", PLATFORMS[i]);
            // A new MainActivity asks place 60 on creation, now with this single platform.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            String tag = "==--插屏 " + INTERSTITIAL[i];
            await(tag, () -> logged(tag, "--成功") == 1 && showsAd(main.getWindow().getDecorView()));
            // The ad leaves the window without any tap from the test.
            await("the ad to close", () -> !showsAd(main.getWindow().getDecorView()));
            // Exactly one ask: a load that succeeds does not go on to ask place 60 again.
            assertEquals(Integer.valueOf(1), asked.get("60"));
            assertEquals(0, logged(tag, "--失败"));
        }
    }

    /** Waits until the app has had this many empty ad queues (place 60's answers, the splash's first). */
    private static void emptyQueuesAnswered(int answers) {
        await(answers + " empty ad queues", () -> logged("==-- adPlatformQueue", "") == answers);
    }

    @Test
    public void bannersFillTheMeTabAndPlayListAndThePlayListAsksPlace60() {
        MainActivity main = main();
        // Starts at the two empty answers main() waited for; each further empty place-60 answer
        // adds one.
        int answers = 2;
        // The play list intent is taken once and reused to build a new PlayListActivity for each
        // platform.
        Intent playList = openFirst(main, 0);
        for (String platform : new String[]{"1", "2", "3"}) {
            // From the second platform on, a fresh MainActivity first has its own place-60 answer,
            // counted before the me tab is tapped.
            if (!platform.equals("1")) {
                main = Robolectric.buildActivity(MainActivity.class).setup().get();
                emptyQueuesAnswered(++answers);
            }
            Map<String, Integer> asked = queue("2", platform);
            main.findViewById(R.id.ll_mine).performClick();
            MainActivity shown = main;
            await("me banner " + platform, () -> showsAd(shown.findViewById(R.id.express_container)));
            // Opening the me tab also brings one more empty place-60 answer, so the running total
            // goes up here.
            emptyQueuesAnswered(++answers);
            assertEquals(Integer.valueOf(1), asked.get("2"));
            assertEquals(Integer.valueOf(1), asked.get("60"));

            // asked is replaced, so the place-16 and place-60 counts below belong to the play list
            // alone.
            asked = queue("16", platform);
            PlayListActivity play = Robolectric.buildActivity(PlayListActivity.class, playList).setup().get();
            await("play list banner " + platform, () -> showsAd(play.findViewById(R.id.express_ad_container)));
            emptyQueuesAnswered(++answers);
            assertEquals(Integer.valueOf(1), asked.get("16"));
            assertEquals(Integer.valueOf(1), asked.get("60"));
        }
    }

    /** For each platform: the screen's gate, its reward video, then the gated action once it closes. */
    private static void rewards(Activity screen, String place, Runnable tap, BooleanSupplier done) {
        for (int i = 0; i < PLATFORMS.length; i++) {
            Map<String, Integer> asked = queue(place, PLATFORMS[i]);
            // Clears toasts so a done check that reads the latest toast sees only this pass's.
            ShadowToast.reset();
            tap.run();
            // The tap opens a dialog; its cancel button is what leads on to the reward video in
            // these tests.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
            String tag = "==--激励视频 " + REWARD[i];
            // Success lines add up over every call of rewards() with the same tags, so the wait
            // counts from this baseline.
            int before = logged(tag, "--成功");
            await(tag, () -> logged(tag, "--成功") > before && showsAd(screen.getWindow().getDecorView()));
            // While the video is up the gated action must not have run yet.
            assertFalse(place + " before the close", done.getAsBoolean());
            await(place + " closed and its action run", () -> !showsAd(screen.getWindow().getDecorView()) && done.getAsBoolean());
            // Exactly one more success: one tap plays one video.
            assertEquals(tag, before + 1, logged(tag, "--成功"));
            assertEquals(Integer.valueOf(1), asked.get(place));
        }
    }

    @Test
    public void rewardVideoOfEachPlatformPlaysAndItsCloseRunsTheGatedAction() {
        MainActivity main = main();
        // An empty place-16 queue keeps a play-list banner out of the window, where showsAd would
        // mistake it for the video.
        queue("16", "");
        PlayListActivity play = Robolectric.buildActivity(PlayListActivity.class, openFirst(main, 0)).setup().get();
        RecyclerView items = play.findViewById(R.id.home_data_list);
        await("the play list", () -> items.getChildCount() > 0);
        // Place 11 gates setting a video as wallpaper; done peeks first because
        // getNextStartedActivity consumes the intent it returns.
        rewards(play, "11", () -> items.getChildAt(0).findViewById(R.id.setting_wallpaper_layout).performClick(),
                () -> shadowOf(play).peekNextStartedActivity() != null // the live wallpaper chooser for the video
                        && WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(shadowOf(play).getNextStartedActivity().getAction()));

        // Tab 2's first item opens the portrait detail screen, whose download is gated by place
        // 13.
        PortraitDetailActivity portrait = Robolectric.buildActivity(PortraitDetailActivity.class, openFirst(main, 2)).setup().get();
        // The close asks the media store to take the picture (Robolectric then fails to write it).
        int[] saves = {0};
        rewards(portrait, "13", () -> {
            // The insert list keeps every earlier pass's inserts, so the count just before the tap
            // is the baseline.
            saves[0] = shadowOf(portrait.getContentResolver()).getInsertStatements().size();
            portrait.findViewById(R.id.dowun_load_layout).performClick();
        }, () -> shadowOf(portrait.getContentResolver()).getInsertStatements().size() > saves[0]);

        EmojiDownloadActivity emoji = Robolectric.buildActivity(EmojiDownloadActivity.class, openFirst(main, 3)).setup().get();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                emoji.getIntent().getStringExtra("url").replaceFirst(".*/", ""));
        rewards(emoji, "14", () -> {
            // Deleted before each tap so every pass has to write the file again.
            saved.delete();
            emoji.findViewById(R.id.dowun_load_iv).performClick();
        }, () -> saved.isFile() && "完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedLoadsAskNextPlaceUntilTheQueueEndsThenStop() throws Exception {
        main();
        // Only platform 1's SDK keeps its flag; platforms 2, 4 and 6 are marked uninitialised so
        // their loads fail, and restoreAdState sets the flags back afterwards.
        for (Class<?> sdk : new Class<?>[]{GDTAdSdk.class, KsAdSDK.class, BDAdConfig.class}) {
            sdk(sdk, false);
        }
        Map<String, Integer> asked = queue("60", "2,4,6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third platform's failure is the queue's last entry.
        await("the last failure", () -> logged("==--插屏 百度", "--失败") == 1);
        // Five more seconds of main-thread time must bring no fourth ask once the queue has run
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Three asks, one per failed entry, which shows each failure moves to the next entry.
        assertEquals(Integer.valueOf(3), asked.get("60"));
        assertEquals(1, logged("==--插屏 广点通", "--失败"));
        assertEquals(1, logged("==--插屏 快手", "--失败"));
        assertFalse(showsAd(main.getWindow().getDecorView()));

        // A later entry that loads is shown.
        asked = queue("60", "2,1");
        // Platform 2 still fails, so the second ask reaches platform 1, whose SDK is initialised.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("the Pangolin interstitial", () -> showsAd(next.getWindow().getDecorView()));
        assertEquals(1, logged("==--插屏 穿山甲", "--成功"));
        assertEquals(Integer.valueOf(2), asked.get("60"));

        // A GDT banner that fails reports no success.
        queue("2", "2");
        // Opening the me tab asks place 2, now with platform 2 only, whose SDK is off.
        next.findViewById(R.id.ll_mine).performClick();
        await("the GDT banner's failure", () -> logged("==--banner 广点通", "--失败") == 1);
        assertEquals(0, logged("==--banner 广点通", "--成功"));
    }
}
