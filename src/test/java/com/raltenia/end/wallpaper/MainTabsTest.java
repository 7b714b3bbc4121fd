/*
 * Drives the main screen's three bottom tabs under Robolectric, tapping in the order 2, 0, 2, 1.
 * After each tap it checks four things: the pager has moved to the tapped index, the page at that
 * index is the expected fragment class and is resumed, only the tapped tab view is selected, and
 * the status-bar dark-font flag matches that tab.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raltenia.end.wallpaper.ui.fragment.HomeFragment;
import com.raltenia.end.wallpaper.ui.fragment.MeFragment;
import com.raltenia.end.wallpaper.ui.fragment.MessageFragment;
import com.raltenia.fei.phone.base.BaseFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends Harness {

    @Test
    public void eachTabSelectsItselfShowsItsPageAndSetsTheStatusBarFont() {
        MainActivity main = launchToMain();
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        // tabs, pages and darkFont are parallel arrays indexed by the same position the pager
        // uses, so index 1 pairs the category view with MessageFragment and a dark font.
        View[] tabs = {main.findViewById(R.id.ll_home), main.findViewById(R.id.ll_category), main.findViewById(R.id.ll_mine)};
        Class<?>[] pages = {HomeFragment.class, MessageFragment.class, MeFragment.class};
        boolean[] darkFont = {true, true, false};
        // Each tap comes from a tab with the other font, so a tap that sets none is seen.
        for (int tab : new int[]{2, 0, 2, 1}) {
            tabs[tab].performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
            // The page is read through the adapter, and the wait on isResumed lets the switch
            // finish before the pager index and selection are checked.
            await("page " + tab, () -> ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(tab).isResumed());
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(pages[tab], ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(tab).getClass());
            for (int i = 0; i < tabs.length; i++) {
                assertEquals("tab " + i + " after tapping " + tab, i == tab, tabs[i].isSelected());
            }
            assertEquals(darkFont[tab], main.getStatusBarConfig().getBarParams().statusBarDarkFont);
        }
    }
}
