package com.raltenia.end.wallpaper.app;

/**
 * A page with its own title bar under the status bar. Each time the page is shown it sets the
 * status bar text of its activity back to dark, since other pages of the same activity may have
 * made it light.
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    @Override
    public void onResume() {
        super.onResume();
        if (getAttachActivity().isStatusBarEnabled()) {
            getAttachActivity().getStatusBarConfig().statusBarDarkFont(true).init();
        }
    }
}
