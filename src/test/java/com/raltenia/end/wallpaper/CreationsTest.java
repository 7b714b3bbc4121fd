/*
 * Checks the creations tab against the backend: paging six items at a time with load-more and its
 * retry, the reload after a saved creation, edit mode with rename and delete, the error and empty
 * status pages, and the floating button's login or gallery path. Each test calls launch(), saves
 * creations through ImageSettingActivity before opening the tab, then waits on the list, the
 * status text and the refresh state. AppApplication.Message is read as the flag that a reload is
 * due: a save sets it and a successful load clears it.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.ImageSettingActivity;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;
import com.raltenia.end.wallpaper.ui.activity.VoideSettingActivity;
import com.raltenia.end.wallpaper.ui.fragment.MessageFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest extends CreationSteps {

    private static String title(MessageFragment tab, int position) {
        View cell = cell(tab, position);
        // Null while the cell is not laid out, which keeps the awaits polling.
        return cell == null ? null : ((TextView) cell.findViewById(R.id.item_title)).getText().toString();
    }

    /** Every cell shown has the icon of the mode: update when checking, close when editing. */
    private static boolean cellsInEditMode(MessageFragment tab, boolean edit) {
        for (int i = 0; i < list(tab).getChildCount(); i++) {
            View cell = list(tab).getChildAt(i);
            // A cell fails when its close icon's visibility differs from edit or its update icon's
            // matches it.
            if ((cell.findViewById(R.id.item_close).getVisibility() == View.VISIBLE) != edit
                    || (cell.findViewById(R.id.item_update).getVisibility() == View.VISIBLE) == edit) {
                return false;
            }
        }
        // An empty list counts as not in the mode, so awaits keep waiting for cells.
        return list(tab).getChildCount() > 0;
    }

    @Test
    public void tabListsPagesAndReloadsAfterASave() throws Exception {
        MainActivity main = launch();
        for (int i = 1; i <= 7; i++) {
            // Seven creations: one page of six and one item left over for page 2.
            saveCreation(file("p" + i + ".png"));
        }
        MessageFragment tab = tab(main);
        // The newest save comes first, so a full first page shows 我的作品7 at position 0.
        await("the first page", () -> adapter(tab).getItemCount() == 6 && "我的作品7".equals(title(tab, 0)));
        // The first load cleared the reload flag.
        assertFalse(AppApplication.Message);
        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.home_data_sm);
        // A load-more without a connection closes the footer; the error page's retry asks for page 2 again.
        networkDown();
        refresh.autoLoadMore();
        // The footer must be closed (state None) besides the error text showing.
        await("the failed load-more", () -> "加载失败，请点击重试".equals(statusText(tab)) && refresh.getState() == RefreshState.None);
        networkUp();
        // The retry must ask for page 2, not page 1: seven items shows it was added to the six.
        tapStatusPage(tab);
        await("the second page", () -> adapter(tab).getItemCount() == 7);
        // The oldest creation ends the list at index 6.
        assertEquals("我的作品1", adapter(tab).getItem(6).getTitle());

        // Coming back after a save lists the first page again, the new creation first.
        saveCreation(file("p8.png"));
        // A save sets the flag that the next return to MainActivity reads.
        assertTrue(AppApplication.Message);
        backToMain();
        // The reload starts from page 1 again and clears the flag; eight creations give six items
        // with the new one first.
        await("the reload", () -> !AppApplication.Message && adapter(tab).getItemCount() == 6 && "我的作品8".equals(title(tab, 0)));
        // The last page's "no more data" does not outlast the reload: load-more reaches page 2 again.
        refresh.autoLoadMore();
        // Eight items: six from page 1 plus the two left for page 2.
        await("a page past the first after the reload", () -> adapter(tab).getItemCount() == 8);
        backToMain();
        refresh.autoRefresh();
        // The refresh goes back to page 1, dropping the count from eight to six.
        await("a pull to refresh", () -> adapter(tab).getItemCount() == 6 && "我的作品8".equals(title(tab, 0)));
    }

    @Test
    public void editModeRenameAndDelete() throws Exception {
        MainActivity main = launch();
        saveCreation(file("a.png"));
        saveCreation(file("b.png"));
        MessageFragment tab = tab(main);
        // Two creations, first shown in check mode with update icons.
        await("two creations", () -> adapter(tab).getItemCount() == 2 && cellsInEditMode(tab, false));
        TextView edit = tab.requireView().findViewById(R.id.title_compile);
        // Toggles edit mode; the button's text names the way back.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        await("close icons", () -> cellsInEditMode(tab, true));
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        await("update icons", () -> cellsInEditMode(tab, false));

        // The update icon opens an input dialog; its confirm renames the first creation.
        cell(tab, 0).findViewById(R.id.item_update).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dialog_input)).setText("海边");
        input.findViewById(R.id.tv_dialog_confirm).performClick();
        await("the new title", () -> "海边".equals(title(tab, 0)));

        edit.performClick();
        await("close icons", () -> cellsInEditMode(tab, true));
        // Deletes the second cell after its confirmation dialog.
        cell(tab, 1).findViewById(R.id.item_close).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定删除该项目？", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        await("the cell to go", () -> adapter(tab).getItemCount() == 1);
        // After the delete the button reads 编辑 again.
        assertEquals("编辑", edit.getText().toString());
        // The reload from the server (the rename kept) puts the cells back in check mode.
        await("the refresh in check mode", () -> cellsInEditMode(tab, false) && "海边".equals(title(tab, 0)));

        // Deleting the last one: the reload's empty list shows the hint and closes the header.
        edit.performClick();
        await("close icons", () -> cellsInEditMode(tab, true));
        // Deleting the only creation left empties the list.
        cell(tab, 0).findViewById(R.id.item_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.home_data_sm);
        // The header must be closed as well as the empty hint shown.
        await("the empty hint", () -> main.getString(R.string.hint_layout_no_data_message).equals(statusText(tab))
                && refresh.getState() == RefreshState.None);
    }

    @Test
    public void errorRetriesAndEmptyListShowsTheHint() throws Exception {
        MainActivity main = launch();
        // Kept so the real user can be restored after the logged-out check.
        String user = SharedPreferenceHelper.getUerID(main);
        // User "0" is treated as logged out, so the list request fails.
        SharedPreferenceHelper.saveUserID(main, "0");
        MessageFragment tab = tab(main);
        await("the error page", () -> "加载失败，请点击重试".equals(statusText(tab)));
        assertEquals("请先登录", lastToast());
        assertTrue(AppApplication.Message);

        // With the real user back, the retry loads the list, which has no creations yet.
        SharedPreferenceHelper.saveUserID(main, user);
        tapStatusPage(tab);
        await("the empty hint", () -> main.getString(R.string.hint_layout_no_data_message).equals(statusText(tab)));
        assertFalse(AppApplication.Message);

        saveCreation(file("c.png"));
        backToMain();
        // After a save, the return to main reloads and hides the status page.
        await("the list", () -> statusText(tab) == null && adapter(tab).getItemCount() == 1);
        // A pull to refresh without a connection closes the header.
        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.home_data_sm);
        networkDown();
        // With the network down, the pull to refresh must close the header and show the error
        // page.
        refresh.autoRefresh();
        await("the failed refresh", () -> "加载失败，请点击重试".equals(statusText(tab)) && refresh.getState() == RefreshState.None);
        networkUp();
    }

    @Test
    public void floatingButtonLogsInOrPicks() throws Exception {
        MainActivity main = launch();
        MessageFragment tab = tab(main);
        String user = SharedPreferenceHelper.getUerID(main);
        // With user "0" the floating button opens login instead of the gallery.
        SharedPreferenceHelper.saveUserID(main, "0");
        tap(tab.requireView().findViewById(R.id.fab_image_select_floating));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        SharedPreferenceHelper.saveUserID(main, user);
        String one = file("one.png");
        // A single image goes to ImageSettingActivity with its path and file name.
        Intent image = pick(tab, one);
        assertEquals(ImageSettingActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(Arrays.asList(one), image.getStringArrayListExtra("file"));
        assertEquals("one.png", image.getStringExtra("name"));

        String picture = file("x.png");
        String clip = file("clip.mp4");
        // Several files, one of them a video, go to VoideSettingActivity with all their paths in
        // pick order.
        Intent several = pick(tab, picture, clip);
        assertEquals(VoideSettingActivity.class.getName(), several.getComponent().getClassName());
        assertEquals(Arrays.asList(picture, clip), several.getStringArrayListExtra("file"));
    }
}
