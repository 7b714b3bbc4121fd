/*
 * Exercises PlayListActivity, the full-screen list opened from a home grid item. It covers video
 * playback, likes, previews, live and picture wallpaper setting, sharing, load-more paging and the
 * reward-video gate when ads are on. homeGrid and openPlayList take each test from launch to an
 * open list at a given position, and page returns the item view at an adapter position, or null
 * until it is laid out. Expected values come from MainActivity.datas. The tag test edits the
 * backend data and restores it in finally.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.chrisbanes.photoview.PhotoView;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.http.response.HomeTypeBean;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;
import com.raltenia.end.wallpaper.ui.activity.OpenMembersActivity;
import com.raltenia.end.wallpaper.ui.activity.PlayListActivity;
import com.raltenia.end.wallpaper.ui.activity.PreviewActivity;
import com.raltenia.end.wallpaper.ui.activity.PreviewVoideActivity;
import com.raltenia.end.wallpaper.ui.fragment.HomeFragment;
import com.raltenia.end.wallpaper.ui.service.VideoWallpaper;
import com.raltenia.end.wallpaper.widget.FullScreenVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayListTest extends Harness {

    /** Shows home tab `tab`, returns its grid once it shows items (with pagerId: that of the tab's first emoji tag). */
    static RecyclerView homeGrid(MainActivity main, int tab, int pagerId) {
        // findFirst().get() throws NoSuchElementException if no HomeFragment has been added.
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof HomeFragment).findFirst().get();
        ViewPager pager = home.requireView().findViewById(R.id.vp_home_pager);
        // The adapter is awaited first, because setCurrentItem on a ViewPager without an adapter
        // selects nothing.
        await("home tabs", () -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        // A one-element array lets the await lambda hand back the grid it found, since a lambda
        // cannot assign a local variable.
        RecyclerView[] grid = new RecyclerView[1];
        await("grid of tab " + tab, () -> {
            // Pages are found by the tag form FragmentPagerAdapter gives its fragments,
            // "android:switcher:<pager id>:<position>"; for tab 2 of pager id P the tag is
            // android:switcher:P:2. A nonzero pagerId repeats the lookup one level down, at
            // position 0 of that nested pager.
            Fragment page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
            if (page != null && pagerId != 0) {
                page = page.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":0");
            }
            // The result stays null until the page, its view and a non-empty grid all exist, so
            // the wait also covers the first data load.
            grid[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.home_data_list);
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }

    /** Taps item pos of the home tab's grid and opens the PlayListActivity the tap starts. */
    static PlayListActivity openPlayList(int tab, int pos) {
        RecyclerView grid = homeGrid(launchToMain(), tab, 0);
        // Scrolling first makes sure the item's view holder exists, because positions off screen
        // have none until they are laid out.
        grid.scrollToPosition(pos);
        await("grid item " + pos, () -> grid.findViewHolderForAdapterPosition(pos) != null);
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // The tap only records a started Intent, so the activity is built from that Intent here.
        PlayListActivity play = Robolectric.buildActivity(PlayListActivity.class, nextStarted()).setup().get();
        await("page " + pos, () -> page(play, pos) != null);
        return play;
    }

    static View page(PlayListActivity play, int pos) {
        RecyclerView.ViewHolder holder = ((RecyclerView) play.findViewById(R.id.home_data_list)).findViewHolderForAdapterPosition(pos);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void playsLikesPreviewsSetsLiveWallpaperSharesAndLoadsMore() throws Exception {
        PlayListActivity play = openPlayList(0, 0);
        RecyclerView list = play.findViewById(R.id.home_data_list);
        HomeTypeBean.WallpaperListBean item = MainActivity.datas.get(0);
        // The first page holds six items; the later load more brings the count to 7.
        assertEquals(6, list.getAdapter().getItemCount());
        View page = page(play, 0);
        View player = ((ViewGroup) page.findViewById(R.id.rl_container)).getChildAt(0);
        assertEquals(item.getVideoUrl(), shadowOf((FullScreenVideoView) player).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf((FullScreenVideoView) player).getCurrentVideoState());

        // The like count is compared as text: with 10 likes it must read "11" after liking and
        // "10" after unliking, and isLike is 1 in between.
        int likes = item.getLikeCnt();
        page.findViewById(R.id.like_layout).performClick();
        TextView count = page.findViewById(R.id.like_number);
        await("liked", () -> count.getText().toString().equals("" + (likes + 1)));
        assertEquals(1, item.getIsLike());
        page.findViewById(R.id.like_layout).performClick();
        await("unliked", () -> count.getText().toString().equals("" + likes));

        page.findViewById(R.id.wallpaper_preview_layout).performClick();
        Intent preview = nextStarted();
        assertEquals(PreviewVoideActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(item.getVideoUrl(), preview.getStringExtra("url"));

        // For a video item, the set tap stores its URL in preferences and opens the live-wallpaper
        // chooser pointed at VideoWallpaper.
        page.findViewById(R.id.setting_wallpaper_layout).performClick();
        Intent chooser = nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(play, VideoWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(item.getVideoUrl(), SharedPreferenceHelper.getVideoUrl(play));
        // The user picks it in the chooser: back here, the set is reported.
        shadowOf(play.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // The component is set before RESULT_OK is delivered, and the success toast is awaited
        // only after the result arrives.
        WallpaperManager.getInstance(play).setWallpaperComponent(new ComponentName(play, VideoWallpaper.class));
        shadowOf(play).receiveResult(chooser, Activity.RESULT_OK, null);
        await("set reported", () -> "壁纸设置成功".equals(lastToast()));

        page.findViewById(R.id.share_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.content_rv));

        // A failed load more is asked for again by the next one.
        SmartRefreshLayout more = play.findViewById(R.id.play_list_sms);
        // The real ID is kept and the unknown ID 99999 is saved, so the backend answers the load
        // more with the user-not-found error. The footer must return to None after the ID is
        // restored before the second autoLoadMore can start.
        String user = SharedPreferenceHelper.getUerID(play);
        SharedPreferenceHelper.saveUserID(play, "99999");
        more.autoLoadMore();
        await("the load more fails", () -> "用户不存在".equals(lastToast()));
        SharedPreferenceHelper.saveUserID(play, user);
        await("the footer closes", () -> more.getState() == RefreshState.None);
        more.autoLoadMore();
        // The retry loads page 2, which has one more item, so 6 becomes 7.
        await("page 2", () -> list.getAdapter().getItemCount() == 7);

        // User ID "0" counts as logged out, so a like now starts LoginActivity instead.
        SharedPreferenceHelper.saveUserID(play, "0");
        page.findViewById(R.id.like_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tagPageLoadsMoreOfItsTagAndSetsAPictureOnceWriteSettingsIsGranted() {
        // Nine wallpapers carry the tag of the tag tab (风景): more than one page of six.
        List<JSONArray> tagged = new ArrayList<>();
        // Only kind 3 wallpapers that lack the tag get it added. Each changed tag array is kept so
        // the finally block can remove the tag again.
        for (Object wallpaper : backend.getData().getJSONArray("wallpapers")) {
            JSONArray tags = ((JSONObject) wallpaper).getJSONArray("tags");
            if (!tags.contains("风景") && ((JSONObject) wallpaper).getIntValue("kind") == 3) {
                tags.add("风景");
                tagged.add(tags);
            }
        }
        try {
            // Tab 4 is the tag tab; its item at position 3 is a picture, so its player has no
            // video path and the cover shows instead.
            PlayListActivity play = openPlayList(4, 3);
            RecyclerView list = play.findViewById(R.id.home_data_list);
            View player = ((ViewGroup) page(play, 3).findViewById(R.id.rl_container)).getChildAt(0);
            assertNull(shadowOf((FullScreenVideoView) player).getVideoPath());
            assertEquals(View.VISIBLE, page(play, 3).findViewById(R.id.iv_cover).getVisibility());
            ((SmartRefreshLayout) play.findViewById(R.id.play_list_sms)).autoLoadMore();
            // Loading more on a tag page stays within the tag: the nine tagged items make a first
            // page of six and a second of three.
            await("page 2 of the tag", () -> list.getAdapter().getItemCount() == 9);

            View set = page(play, 3).findViewById(R.id.setting_wallpaper_layout);
            ShadowWallpaperManager wallpaper = shadowOf(play.getSystemService(WallpaperManager.class));
            AppOpsManager appOps = play.getSystemService(AppOpsManager.class);
            // With OP_WRITE_SETTINGS errored, the set tap opens the write-settings screen. A
            // cancelled result then gives the permission-failed toast, and no system wallpaper
            // bitmap is written.
            shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), play.getPackageName(), AppOpsManager.MODE_ERRORED);
            set.performClick();
            Intent settings = nextStarted();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
            shadowOf(play).receiveResult(settings, Activity.RESULT_CANCELED, null);
            await("refused", () -> "获取权限失败".equals(lastToast()));
            assertNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));

            // Once the op is allowed, the same tap sets the picture directly.
            shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), play.getPackageName(), AppOpsManager.MODE_ALLOWED);
            set.performClick();
            await("picture set", () -> wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
            await("set reported", () -> "壁纸设置成功".equals(lastToast()));
        } finally {
            // This runs even when an assertion fails, so the added tag never stays in the backend
            // data.
            tagged.forEach(tags -> tags.remove("风景"));
        }
    }

    @Test
    public void nonVipWatchesARewardVideoBeforeTheWallpaperIsSet() {
        // With appSwitch 1 and IsVip false, a set tap first shows a dialog: confirm leads to
        // membership, cancel to the reward video.
        backend.getData().put("appSwitch", 1);
        PlayListActivity play = openPlayList(0, 0);
        FrameLayout banner = play.findViewById(R.id.express_ad_container);
        await("banner", () -> banner.getChildCount() > 0);

        View set = page(play, 0).findViewById(R.id.setting_wallpaper_layout);
        ShadowWallpaperManager wallpaper = shadowOf(play.getSystemService(WallpaperManager.class));
        set.performClick();
        // Confirm opens the members screen and sets no wallpaper.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(OpenMembersActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));

        set.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        // The item is a video: after the video ad it goes to the live wallpaper chooser.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, nextStarted().getAction());
        assertNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));

        // As a VIP, the tap goes straight to the chooser with no dialog step.
        AppApplication.IsVip = true;
        set.performClick();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, nextStarted().getAction());
    }

    @Test
    public void previewShowsThePictureAndPlaysTheVideo() {
        // In the tag tab, position 2 is a video and position 3 a picture, so one list reaches both
        // preview screens.
        PlayListActivity play = openPlayList(4, 2);
        page(play, 2).findViewById(R.id.wallpaper_preview_layout).performClick();
        Intent intent = nextStarted();
        PreviewVoideActivity video = Robolectric.buildActivity(PreviewVoideActivity.class, intent).setup().get();
        FullScreenVideoView player = (FullScreenVideoView) ((ViewGroup) video.findViewById(R.id.preview_video_container)).getChildAt(0);
        assertEquals(MainActivity.datas.get(2).getVideoUrl(), shadowOf(player).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        // A fresh MediaPlayer is passed to the player's prepared listener to check that the
        // preview turns looping on.
        MediaPlayer media = new MediaPlayer();
        shadowOf(player).getOnPreparedListener().onPrepared(media);
        assertTrue(media.isLooping());

        ((RecyclerView) play.findViewById(R.id.home_data_list)).scrollToPosition(3);
        await("page 3", () -> page(play, 3) != null);
        page(play, 3).findViewById(R.id.wallpaper_preview_layout).performClick();
        intent = nextStarted();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.datas.get(3).getImg(), intent.getStringExtra("url"));
        PreviewActivity picture = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        RecyclerView pages = picture.findViewById(R.id.preview_list);
        // The picture preview must show a single PhotoView page whose drawable appears once the
        // image has loaded.
        await("picture", () -> pages.getChildCount() == 1 && ((PhotoView) pages.getChildAt(0)).getDrawable() != null);
    }
}
