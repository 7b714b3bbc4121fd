/*
 * Drives the home tab of MainActivity end to end against the backend: its five type tabs and
 * indicator, the banner, the search title, each tab's paged grid, the emoji tab's own tag pager,
 * and the activities a tap on a grid cell opens. Each test starts with launchToMain, then the
 * helpers chain: home finds the HomeFragment, showTab taps an indicator tab and returns the
 * resumed page fragment, and loaded waits until that page's grid holds an exact count with its
 * refresh layout idle. Tests that change the backend's lists or the stored user id put them back
 * before they end, because the backend lives for the whole class and resetApp restores only
 * appSwitch and the request log.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltenia.end.wallpaper.http.response.HomeTypeBean;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.EmojiDownloadActivity;
import com.raltenia.end.wallpaper.ui.activity.PlayListActivity;
import com.raltenia.end.wallpaper.ui.activity.PortraitDetailActivity;
import com.raltenia.end.wallpaper.ui.activity.SearchActivity;
import com.raltenia.end.wallpaper.ui.adapter.HomeTypeAdapter;
import com.raltenia.end.wallpaper.ui.fragment.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Harness {

    /**
     * Scans every fragment the activity's support fragment manager holds and fails the test with
     * an AssertionError when none is a HomeFragment.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The pager whose adapter holds fragments: the home tab's, or a type-4 tab's emoji pager. */
    static ViewPager pager(Fragment fragment) {
        ViewPager pager = fragment.getView().findViewById(R.id.vp_home_pager);
        // The adapter can still be null when this is called, so every caller that reads getAdapter
        // goes through this wait rather than risking a null pointer.
        await("the tabs", () -> pager.getAdapter() != null);
        return pager;
    }

    static ViewGroup indicatorTabs(Fragment fragment) {
        // The indicator's first child is the row holding one view per tab, so child i of the
        // returned group is the tab for page i, as the title test checks against the pager's page
        // titles.
        return (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.dynamic_pager_indicator1)).getChildAt(0);
    }

    /** Taps the tab at this index of the fragment's indicator and returns that page's fragment once it is shown. */
    static Fragment showTab(Fragment fragment, int index) {
        // Tabs may appear only after their data arrives; without this wait getChildAt(index) could
        // return null and the click would throw.
        await("tab " + index, () -> indicatorTabs(fragment).getChildCount() > index);
        indicatorTabs(fragment).getChildAt(index).performClick();
        // Asks the pager's adapter for the fragment at that position, so the object the test waits
        // on and reads views from is the page the pager holds.
        Fragment page = (Fragment) pager(fragment).getAdapter().instantiateItem(pager(fragment), index);
        // A resumed page has its view, which grid and spinner need since they call getView.
        await("page " + index + " shown", page::isResumed);
        return page;
    }

    static RecyclerView grid(Fragment page) {
        return page.getView().findViewById(R.id.home_data_list);
    }

    static SmartRefreshLayout spinner(Fragment page) {
        return page.getView().findViewById(R.id.home_data_sm);
    }

    /**
     * Keeps the adapter's data order, so tests can compare the exact order the backend sent.
     */
    static List<Integer> ids(RecyclerView grid) {
        List<Integer> ids = new ArrayList<>();
        for (HomeTypeBean.WallpaperListBean item : ((HomeTypeAdapter) grid.getAdapter()).getData()) {
            ids.add(item.getWallpaperId());
        }
        return ids;
    }

    /** Waits until the grid shows count items and its spinners are closed. */
    static RecyclerView loaded(Fragment page, int count) {
        RecyclerView grid = grid(page);
        // Passes only when all four hold: an adapter is set, it has exactly count items, the
        // refresh layout is neither refreshing nor loading more, and at least one cell is laid out
        // so tap and getChildAt find views.
        await(count + " items", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count
                && spinner(page).getState() == RefreshState.None && grid.getChildCount() > 0);
        return grid;
    }

    static void tap(RecyclerView grid, int position) {
        // Only positions that are laid out have a view holder; for any other the lookup returns
        // null and this throws.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeTabShowsTypesIndicatorBannerAndSearch() {
        MainActivity main = launchToMain();
        HomeFragment home = home(main);
        ViewPager pager = pager(home);
        ViewGroup tabs = indicatorTabs(home);
        List<String> titles = new ArrayList<>();
        // For each page, the pager's title must equal the text of the indicator tab at the same
        // index.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
            assertEquals(titles.get(i), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("推荐", "最新", "头像", "表情包", "风景"), titles);
        assertEquals(5, tabs.getChildCount());
        // The first tab starts selected; the next lines check the link both ways, a tab click
        // moving the pager and a pager move changing which tab is selected.
        assertTrue(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertTrue(tabs.getChildAt(4).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());

        // The MZBannerView's first child is its ViewPager, whose adapter count is the number of
        // banner items.
        ViewPager banner = (ViewPager) ((MZBannerView) home.getView().findViewById(R.id.base_mzbanner_normal)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        int first = banner.getCurrentItem();
        // The banner turns on its own as await moves the main looper clock on by 100 ms per round;
        // with two items a further turn brings back the first.
        await("the banner turns", () -> banner.getCurrentItem() != first);
        await("the banner turns back", () -> banner.getCurrentItem() == first);
        // Lets every request already sent finish first, so an ad request, had one been made, would
        // be in the log before it is checked.
        finishRequests();
        // resetApp sets appSwitch to 0 before each test.
        assertFalse("no ad asked for with appSwitch 0", backend.getRequested().contains("api/wallpaper/ad/get"));

        home.getView().findViewById(R.id.tb_home_title).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // lets the title's tap debounce end
    }

    @Test
    public void typeGridsLoadTheirListsAndPageOn() {
        HomeFragment home = home(launchToMain());
        // 1: index/rec (kind 1 by likes), 2: dynamic (kind 1, newest first), 3: index/material, 5: tags/wallpaper 风景.
        Fragment rec = showTab(home, 0);
        assertEquals(Arrays.asList(3, 6, 1, 2, 4, 5), ids(loaded(rec, 6)));
        // The first 推荐 cell, wallpaper 3, shows the video mark, while the portrait cells below
        // hide it.
        assertEquals("video mark", View.VISIBLE, grid(rec).getChildAt(0).findViewById(R.id.is_video).getVisibility());
        Fragment dynamic = showTab(home, 1);
        assertEquals(Arrays.asList(4, 6, 2, 7, 3, 1), ids(loaded(dynamic, 6)));
        RecyclerView portraits = loaded(showTab(home, 2), 6);
        assertEquals(Arrays.asList(8, 9, 10, 11, 12, 13), ids(portraits));
        assertEquals(View.GONE, portraits.getChildAt(0).findViewById(R.id.is_video).getVisibility());
        // showTab returns the portrait page already loaded, and autoLoadMore returning false means
        // no further page load starts for it.
        assertFalse("one page only", spinner(showTab(home, 2)).autoLoadMore());
        // The 风景 tab holds five items.
        assertEquals(Arrays.asList(1, 2, 3, 9, 10), ids(loaded(showTab(home, 4), 5)));

        Fragment page = showTab(home, 0);
        // Back on 推荐, the load-more adds wallpaper 7 as the seventh item; after that page no
        // further load starts.
        assertTrue(spinner(page).autoLoadMore());
        assertEquals(Arrays.asList(3, 6, 1, 2, 4, 5, 7), ids(loaded(page, 7)));
        assertFalse("no more after the last page", spinner(page).autoLoadMore());
        page = showTab(home, 1);
        assertTrue(spinner(page).autoLoadMore());
        // For 最新 the second page's single item, wallpaper 5, lands at index 6.
        assertEquals(5, (int) ids(loaded(page, 7)).get(6));
        assertFalse(spinner(page).autoLoadMore());
    }

    @Test
    public void aFailedLoadClosesBothSpinners() {
        MainActivity main = launchToMain();
        Fragment page = showTab(home(main), 0);
        loaded(page, 6);
        // The real id is kept so it can be restored; while "99999" is stored, requests answer with
        // the 用户不存在 error the awaits watch for.
        String user = SharedPreferenceHelper.getUerID(main);
        SharedPreferenceHelper.saveUserID(main, "99999");
        assertTrue(spinner(page).autoLoadMore());
        await("the load-more fails", () -> "用户不存在".equals(lastToast()));
        await("the footer closes", () -> spinner(page).getState() == RefreshState.None);
        // A failed load-more leaves the six items in place.
        assertEquals(6, grid(page).getAdapter().getItemCount());
        // The latest toast still reads 用户不存在, so it is cleared; otherwise the next await would
        // pass at once without the refresh having failed.
        ShadowToast.reset();
        assertTrue(spinner(page).autoRefresh());
        await("the refresh fails", () -> "用户不存在".equals(lastToast()));
        await("the header closes", () -> spinner(page).getState() == RefreshState.None);
        // A failed refresh also keeps the items rather than clearing the grid.
        assertEquals(6, grid(page).getAdapter().getItemCount());

        // Page 2 of 推荐 (wallpaper 7 alone) is gone when asked for: its empty list closes the footer too.
        SharedPreferenceHelper.saveUserID(main, user);
        com.alibaba.fastjson.JSONArray wallpapers = backend.getData().getJSONArray("wallpapers");
        // Index 6 is the seventh entry; removing it leaves 推荐 with nothing past its first page.
        Object seventh = wallpapers.remove(6);
        try {
            // Clearing the log makes the await below pass only after a new index/rec request, not
            // one sent earlier.
            backend.getRequested().clear();
            assertTrue(spinner(page).autoLoadMore());
            await("the empty page's footer closes", () -> backend.getRequested().contains("api/wallpaper/index/rec")
                    && spinner(page).getState() == RefreshState.None);
        } finally {
            // Put back at the same index because the backend and its data live for the whole class
            // and later tests read the full list.
            wallpapers.add(6, seventh);
        }
        // The empty page adds nothing, so the grid still holds six.
        assertEquals(6, grid(page).getAdapter().getItemCount());
    }

    @Test
    public void emojiTabPagesTagsAndOpensAnEmoji() {
        // Five more 搞笑 emoji for this case: eight in that tag, two pages of six.
        com.alibaba.fastjson.JSONArray emojis = backend.getData().getJSONArray("emojis");
        // The cleanup removes every emoji with an id above 200, which takes these five out again.
        for (int id = 201; id <= 205; id++) {
            emojis.add(new com.alibaba.fastjson.JSONObject().fluentPut("id", id).fluentPut("img", "media/emoji1.gif")
                    .fluentPut("tags", Arrays.asList("搞笑")));
        }
        try {
            pageThroughEmoji();
        } finally {
            // Runs even when a step fails, so later tests see the emoji list without these five;
            // if pageThroughEmoji already removed them this removes nothing.
            emojis.removeIf(item -> ((com.alibaba.fastjson.JSONObject) item).getIntValue("id") > 200);
        }
    }

    private void pageThroughEmoji() {
        MainActivity main = launchToMain();
        // Tab 3 is 表情包; its page has its own tag pager and indicator under the same view ids, so
        // pager and showTab work on it too.
        Fragment emoji = showTab(home(main), 3);
        ViewPager tags = pager(emoji);
        assertEquals(View.VISIBLE, emoji.getView().findViewById(R.id.emoji_layout).getVisibility());
        // Three tag pages, the second titled 可爱.
        assertEquals(3, tags.getAdapter().getCount());
        assertEquals("可爱", ((TextView) indicatorTabs(emoji).getChildAt(1)).getText().toString());
        // Tag 0 (搞笑) now holds eight emoji, so its first page shows six.
        Fragment funny = showTab(emoji, 0);
        loaded(funny, 6);
        // A failed load-more, then another: that one asks for page 2 again.
        String user = SharedPreferenceHelper.getUerID(main);
        SharedPreferenceHelper.saveUserID(main, "99999");
        assertTrue(spinner(funny).autoLoadMore());
        // Both conditions are awaited so the next autoLoadMore below starts from an idle layout.
        await("the failed load-more", () -> "用户不存在".equals(lastToast()) && spinner(funny).getState() == RefreshState.None);
        SharedPreferenceHelper.saveUserID(main, user);
        assertTrue(spinner(funny).autoLoadMore());
        // Six from page 1 plus the two on page 2 make eight, which shows the failed attempt did
        // not move the page on.
        loaded(funny, 8);
        assertFalse("the last page", spinner(funny).autoLoadMore());
        // Page 2 is gone when asked for: its empty list closes the footer.
        assertTrue(spinner(funny).autoRefresh());
        // The refresh returns the grid to page 1's six items, so the next load-more asks for page
        // 2 again.
        loaded(funny, 6);
        // With the five extras gone, 搞笑 is left with three emoji, so the page 2 request returns an
        // empty list.
        backend.getData().getJSONArray("emojis").removeIf(item -> ((com.alibaba.fastjson.JSONObject) item).getIntValue("id") > 200);
        backend.getRequested().clear();
        assertTrue(spinner(funny).autoLoadMore());
        await("the empty page's footer closes", () -> backend.getRequested().contains("api/wallpaper/tags/emoji")
                && spinner(funny).getState() == RefreshState.None);
        assertEquals(6, grid(funny).getAdapter().getItemCount());
        // Tapping tag 1 moves the tag pager there; its grid holds two emoji.
        RecyclerView cute = loaded(showTab(emoji, 1), 2);
        assertEquals(1, tags.getCurrentItem());
        // Item 1's image url is what the download activity must receive in its url extra.
        HomeTypeBean.WallpaperListBean second = ((HomeTypeAdapter) cute.getAdapter()).getItem(1);
        assertTrue(second.getImg().endsWith("media/wp1.png"));
        tap(cute, 1);
        Intent open = nextStarted();
        assertEquals(EmojiDownloadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second.getImg(), open.getStringExtra("url"));
    }

    @Test
    public void gridTapsOpenThePlayListOrThePortrait() {
        HomeFragment home = home(launchToMain());
        int[][] sent = {{0, 1, 1}, {1, 1, 2}, {4, 5, 5}}; // tab, type, home
        // Each row names the tab tapped and the type and home extras it should send; only tab 4
        // also sends its tag 风景.
        for (int[] tabTypeHome : sent) {
            Fragment page = showTab(home, tabTypeHome[0]);
            // Tab 4 (风景) holds five items, the others six.
            RecyclerView grid = loaded(page, tabTypeHome[0] == 4 ? 5 : 6);
            tap(grid, 1);
            Intent open = nextStarted();
            assertEquals(PlayListActivity.class.getName(), open.getComponent().getClassName());
            // pageNo is 1 because only the first page is loaded.
            assertEquals(1, open.getIntExtra("pageNo", 0));
            assertEquals(tabTypeHome[1], open.getIntExtra("type", 0));
            assertEquals(tabTypeHome[2], open.getIntExtra("home", 0));
            assertEquals(tabTypeHome[0] == 4 ? "风景" : null, open.getStringExtra("tag"));
            // The tap also sets MainActivity's static initPos to the tapped position and fills
            // datas with the grid's list; resetApp clears datas before each test.
            assertEquals(1, MainActivity.initPos);
            assertEquals(ids(grid), idsOf(MainActivity.datas));
        }
        // The 头像 tab opens PortraitDetailActivity instead of the play list.
        RecyclerView portraits = loaded(showTab(home, 2), 6);
        tap(portraits, 2);
        Intent open = nextStarted();
        assertEquals(PortraitDetailActivity.class.getName(), open.getComponent().getClassName());
        HomeTypeBean.WallpaperListBean item = ((HomeTypeAdapter) portraits.getAdapter()).getItem(2);
        // Position 2 of the portrait ids 8 to 13 is wallpaper 10.
        assertEquals(10, item.getWallpaperId());
        assertEquals(item.getImg(), open.getStringExtra("url"));
        assertEquals(item.getIsLike(), open.getIntExtra("isLike", -1));
        assertEquals(item.getLikeCnt(), open.getIntExtra("likeCnt", -1));
        assertTrue(item.getLikeCnt() >= 47);
        assertEquals(10, open.getIntExtra("wallpaperId", -1));
    }

    /**
     * Same as ids but for a plain list, here MainActivity.datas.
     */
    static List<Integer> idsOf(List<HomeTypeBean.WallpaperListBean> items) {
        List<Integer> ids = new ArrayList<>();
        for (HomeTypeBean.WallpaperListBean item : items) {
            ids.add(item.getWallpaperId());
        }
        return ids;
    }
}
