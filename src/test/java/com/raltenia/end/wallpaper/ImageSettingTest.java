/*
 * Checks ImageSettingActivity in both of its modes: opened with a freshly picked file, it shows
 * the file name and an upload button, and a tap uploads, saves a creation, closes its progress
 * dialog and finishes; opened from an existing creation in the message tab, it hides upload and
 * offers preview, share and setting the wallpaper. The steps come from CreationSteps; the failure
 * test switches the network off and stores "99999" as the user id to make each stage fail,
 * restoring both before the last tap.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.http.response.CreationBean;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.ImageSettingActivity;
import com.raltenia.end.wallpaper.ui.activity.PreviewActivity;
import com.raltenia.end.wallpaper.ui.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageSettingTest extends CreationSteps {

    @Test
    public void pickedPictureUploadsSavesAndFinishes() throws Exception {
        MainActivity main = launch();
        MessageFragment tab = tab(main);
        // The message tab starts empty, so the new creation later is its only item.
        await("the empty hint", () -> main.getString(R.string.hint_layout_no_data_message).equals(statusText(tab)));
        ImageSettingActivity activity = Robolectric.buildActivity(ImageSettingActivity.class, pick(tab, file("sea.png"))).setup().get();
        // The title is the picked file's name.
        assertEquals("sea.png", activity.getTitleBar().getTitleView().getText().toString());
        TextView upload = activity.getTitleBar().getRightView();
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Finishing marks the end of the save; by then the progress dialog has reached 100 and
        // been dismissed.
        await("the save", activity::isFinishing);
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(AppApplication.Message);
        // A second tap after the save only toasts 文件已保存.
        upload.performClick();
        assertEquals("文件已保存", lastToast());

        backToMain();
        // Once back on the main activity the tab shows the creation: the empty-status text is gone
        // and the list holds one item.
        await("the new creation", () -> statusText(tab) == null && adapter(tab).getItemCount() == 1);
        CreationBean.CreationsBean saved = adapter(tab).getItem(0);
        assertTrue(saved.getImg(), saved.getImg().endsWith("sea.png"));
        // A picture creation uses its uploaded image as its cover too.
        assertEquals(saved.getImg(), saved.getCover());
    }

    @Test
    public void failedUploadSavesNothingAndATapUploadsAgain() throws Exception {
        MainActivity main = launch();
        ImageSettingActivity activity = Robolectric.buildActivity(ImageSettingActivity.class, pick(tab(main), file("cut.png"))).setup().get();
        networkDown();
        activity.getTitleBar().getRightView().performClick();
        await("the failure", () -> "上传失败".equals(lastToast()));
        // The failed upload closes the dialog and keeps the activity open, so the user can tap
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        networkUp();
        // The upload works but its save is refused: the next tap uploads again.
        String user = SharedPreferenceHelper.getUerID(activity);
        // "99999" makes the save request answer 用户不存在.
        SharedPreferenceHelper.saveUserID(activity, "99999");
        activity.getTitleBar().getRightView().performClick();
        await("the refused save", () -> "用户不存在".equals(lastToast()));
        SharedPreferenceHelper.saveUserID(activity, user);
        // With the real id restored, this tap uploads again and the save goes through, so the
        // activity finishes.
        activity.getTitleBar().getRightView().performClick();
        await("the save", activity::isFinishing);
    }

    @Test
    public void creationOpensWithoutUploadAndPreviewsSharesSetsWallpaper() throws Exception {
        MainActivity main = launch();
        saveCreation(file("hill.png"));
        MessageFragment tab = tab(main);
        await("the creation", () -> cell(tab, 0) != null);
        CreationBean.CreationsBean creation = adapter(tab).getItem(0);
        cell(tab, 0).performClick();
        Intent opened = nextStarted();
        assertEquals(ImageSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(creation.getImg(), opened.getStringExtra("picture"));
        ImageSettingActivity activity = Robolectric.buildActivity(ImageSettingActivity.class, opened).setup().get();
        // The first creation is titled 我的作品1 and has no upload button.
        assertEquals("我的作品1", activity.getTitleBar().getTitleView().getText().toString());
        assertEquals(View.GONE, activity.getTitleBar().getRightView().getVisibility());

        tap(activity.findViewById(R.id.wallpaper_preview_layout));
        Intent preview = nextStarted();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the creation's image url.
        assertEquals(creation.getImg(), preview.getStringExtra("url"));

        tap(activity.findViewById(R.id.share_layout));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The share dialog carries its content_rv list.
        assertTrue(share.findViewById(R.id.content_rv) != null);
        share.dismiss();

        tap(activity.findViewById(R.id.setting_wallpaper_layout));
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // Setting the wallpaper reaches WallpaperManager, whose shadow records a bitmap for the
        // system flag.
        await("the wallpaper", () -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }
}
