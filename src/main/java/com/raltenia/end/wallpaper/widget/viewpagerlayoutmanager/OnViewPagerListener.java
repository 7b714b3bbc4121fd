package com.raltenia.end.wallpaper.widget.viewpagerlayoutmanager;

/**
 * Page events of a ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    /**
     * The first layout with pages is done; the page shown first sends no onPageSelected.
     */
    void onInitComplete();

    /**
     * The page at position has left the screen; isNext is true when the list was moving on to
     * later pages.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The list settled on a page other than the previous one; isBottom is true for the last page.
     */
    void onPageSelected(int position, boolean isBottom);
}
