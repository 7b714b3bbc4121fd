/*
 * Drives the search screen under Robolectric against the shared backend data. openSearch reaches
 * SearchActivity the way the app does. results waits for a given count in the result list. The
 * three tests cover hot-word and typed queries and the intent a result row starts, paging through
 * three pages with load-more, and empty, unmatched and failing searches. The paging test adds a
 * tag to every wallpaper in the shared backend data and removes it again in finally, so later
 * tests see the data unchanged.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.PlayListActivity;
import com.raltenia.end.wallpaper.ui.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Harness {

    /** Opens SearchActivity the way a user does: the search bar of the home tab. */
    static SearchActivity openSearch() {
        // The tap on the home title starts SearchActivity. The intent that nextStarted hands back
        // is used to build the activity, so it gets the same extras the app passed.
        MainActivity main = launchToMain();
        main.findViewById(R.id.tb_home_title).performClick();
        return Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
    }

    /**
     * Needs the adapter count to match and, for a non-empty list, laid-out child rows too. Callers
     * can then click rows or look up view holders at once. With a count of 0 no rows are ever laid
     * out, so only the adapter is checked.
     */
    static RecyclerView results(SearchActivity search, int count) {
        RecyclerView list = search.findViewById(R.id.search_result_list);
        await(count + " results", () -> list.getAdapter().getItemCount() == count && (count == 0 || list.getChildCount() > 0));
        return list;
    }

    @Test
    public void hotWordOrQueryListsResultsThatOpenThePlayList() {
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.search_hot_list);
        await("the hot words", () -> hot.getChildCount() > 0);
        // The words searched most while the server runs, then every tag of the wallpapers.
        assertTrue(hot.getAdapter().getItemCount() >= 9);
        // Only laid-out rows are scanned, so the word must be among the visible hot words. If it
        // appears twice, the last match wins.
        TextView word = null;
        for (int i = 0; i < hot.getChildCount(); i++) {
            TextView text = hot.getChildAt(i).findViewById(R.id.text_view);
            if (text.getText().toString().equals("风景")) {
                word = text;
            }
        }
        word.performClick();
        // Picking a hot word hides the hot-word panel in favour of the results.
        assertEquals(View.GONE, search.findViewById(R.id.search_hot_layout).getVisibility());
        results(search, 5);
        // The five ids are the wallpapers whose tags hold this word in the backend data, in the
        // order the adapter lists them.
        assertEquals(Arrays.asList(1, 2, 3, 9, 10), HomeTest.idsOf(((com.raltenia.end.wallpaper.ui.adapter.HomeTypeAdapter) results(search, 5).getAdapter()).getData()));
        // Five results fit in one page of six, so load-more is refused.
        assertFalse("a single page", ((SmartRefreshLayout) search.findViewById(R.id.search_sms)).autoLoadMore());

        ((EditText) search.findViewById(R.id.search_et)).setText("星空");
        search.findViewById(R.id.search_tv).performClick();
        RecyclerView list = results(search, 2);
        // Opens the second of the two results. The intent carries the search context: home 4, type
        // 1, the tag and page 1. MainActivity's statics hold the result ids [4, 11] and the tapped
        // index 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(PlayListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("home", 0));
        assertEquals(1, open.getIntExtra("type", 0));
        assertEquals("星空", open.getStringExtra("tag"));
        assertEquals(1, open.getIntExtra("pageNo", 0));
        assertEquals(1, MainActivity.initPos);
        assertEquals(Arrays.asList(4, 11), HomeTest.idsOf(MainActivity.datas));
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLast() {
        // Every wallpaper carries the word for this case: 13 results, three pages of six.
        java.util.List<com.alibaba.fastjson.JSONArray> tagged = new java.util.ArrayList<>();
        // The tag arrays are collected first, so the finally block can remove the added word from
        // exactly the arrays that got it.
        for (Object wallpaper : backend.getData().getJSONArray("wallpapers")) {
            tagged.add(((com.alibaba.fastjson.JSONObject) wallpaper).getJSONArray("tags"));
        }
        tagged.forEach(tags -> tags.add("多页"));
        try {
            SearchActivity search = openSearch();
            ((EditText) search.findViewById(R.id.search_et)).setText("多页");
            search.findViewById(R.id.search_tv).performClick();
            results(search, 6);
            SmartRefreshLayout more = search.findViewById(R.id.search_sms);
            // The first page holds 6 of the 13 results, so load-more starts and the list grows to
            // 12.
            assertTrue(more.autoLoadMore());
            results(search, 12);
            // SmartRefreshLayout starts another load-more only from the idle state. The test waits
            // for the second load to settle before asking again.
            await("the second page settles", () -> more.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            assertTrue(more.autoLoadMore());
            // 13 = 6 + 6 + 1: the third page is short, which marks the end. The last load-more
            // call is then refused.
            results(search, 13);
            await("no more pages", () -> more.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            assertFalse(more.autoLoadMore());
        } finally {
            tagged.forEach(tags -> tags.remove("多页"));
        }
    }

    @Test
    public void emptyUnknownAndFailedSearches() {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.search_et);
        // The editor action with an empty box only shows the toast and leaves the hot words in
        // view.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", lastToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_layout).getVisibility());

        box.setText("风景");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        results(search, 5);
        // A word that matches nothing must clear the five earlier results rather than leave them.
        // finishRequests is called before the list is checked for zero rows.
        box.setText("不存在的词");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        finishRequests();
        results(search, 0);

        // Clearing the toasts lets the wait below match only the toast of this failing search.
        ShadowToast.reset();
        // With a user id the backend does not know, the request fails with the backend's error
        // toast. The list stays empty, and load-more is still allowed afterwards.
        SharedPreferenceHelper.saveUserID(search, "99999");
        box.setText("风景");
        search.findViewById(R.id.search_tv).performClick();
        await("the search fails", () -> "用户不存在".equals(lastToast()));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.search_result_list)).getAdapter().getItemCount());
        assertTrue(((SmartRefreshLayout) search.findViewById(R.id.search_sms)).autoLoadMore());
    }
}
