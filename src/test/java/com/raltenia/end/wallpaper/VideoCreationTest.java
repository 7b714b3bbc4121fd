/*
 * Tests the creation tab, MessageFragment, which turns picked files into a saved creation, with
 * CreationSteps helpers. pick returns the intent for VoideSettingActivity, and cell, adapter and
 * statusText read the tab's list. The first test saves a video and two images, opens the creation
 * in WallpaperViodeActivity and checks the live-wallpaper chooser intent it starts. The second
 * test makes the upload fail, checks that nothing is saved and the screen stays open, then shows
 * that a retry adds exactly one creation.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.http.response.CreationBean;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.VoideSettingActivity;
import com.raltenia.end.wallpaper.ui.activity.WallpaperViodeActivity;
import com.raltenia.end.wallpaper.ui.fragment.MessageFragment;
import com.raltenia.end.wallpaper.ui.service.VideoWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoCreationTest extends CreationSteps {

    @Test
    public void severalPicksMakeAVideoCreationThatSetsTheLiveWallpaper() throws Exception {
        MainActivity main = launch();
        MessageFragment tab = tab(main);
        // One video and two images. The video decides the creation's media, and the first image
        // its cover.
        Intent picked = pick(tab, file("clip.mp4"), file("first.png"), file("second.png"));
        VoideSettingActivity saving = Robolectric.buildActivity(VoideSettingActivity.class, picked).setup().get();
        LinearLayout files = saving.findViewById(R.id.voide_file_layout);
        // The file layout holds six child views for the three picked files; the second child
        // labels the video.
        assertEquals(6, files.getChildCount());
        assertEquals("视频：clip.mp4", ((TextView) files.getChildAt(1)).getText().toString());
        // The title bar's right button saves. The activity finishes once the save succeeds, and
        // AppApplication.Message is then true.
        saving.getTitleBar().getRightView().performClick();
        await("the save", saving::isFinishing);
        assertTrue(AppApplication.Message);

        backToMain();
        // Going back to MainActivity lets the tab reload. The test waits until the first cell is
        // laid out.
        await("the video creation", () -> cell(tab, 0) != null);
        CreationBean.CreationsBean video = adapter(tab).getItem(0);
        assertTrue(video.getImg(), video.getImg().endsWith("clip.mp4"));
        assertTrue(video.getCover(), video.getCover().endsWith("first.png"));
        // The tap starts WallpaperViodeActivity with the video url and title. It also stores the
        // url in preferences.
        cell(tab, 0).performClick();
        Intent opened = nextStarted();
        assertEquals(WallpaperViodeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getImg(), opened.getStringExtra("url"));
        assertEquals(video.getTitle(), opened.getStringExtra("name"));
        assertEquals(video.getImg(), SharedPreferenceHelper.getVideoUrl(main));

        WallpaperViodeActivity player = Robolectric.buildActivity(WallpaperViodeActivity.class, opened).setup().get();
        assertEquals(video.getTitle(), player.getTitleBar().getTitleView().getText().toString());
        FrameLayout container = player.findViewById(R.id.wallpaper_video_container);
        // The player puts a VideoView as the container's first child, playing the creation's video
        // path.
        assertEquals(video.getImg(), shadowOf((VideoView) container.getChildAt(0)).getVideoPath());
        player.findViewById(R.id.setting_wallpaper_tv).performClick();
        // The set-wallpaper button asks for a result with the system live-wallpaper chooser,
        // preselecting the app's VideoWallpaper service.
        Intent chooser = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(player, VideoWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void aFailedUploadSavesNothingAndARetrySavesOneCreation() throws Exception {
        MainActivity main = launch();
        MessageFragment tab = tab(main);
        Intent picked = pick(tab, file("a.png"), file("b.png"));
        // Before any save the tab shows the no-data hint, so the later check can see it disappear.
        await("the empty hint", () -> main.getString(R.string.hint_layout_no_data_message).equals(statusText(tab)));
        VoideSettingActivity saving = Robolectric.buildActivity(VoideSettingActivity.class, picked).setup().get();
        // The network is taken down before the tap, so the upload fails. The toast shows, the
        // progress dialog closes and the screen stays open.
        networkDown();
        saving.getTitleBar().getRightView().performClick();
        await("the failure", () -> "上传失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(saving.isFinishing());

        networkUp();
        saving.getTitleBar().getRightView().performClick();
        await("the save", saving::isFinishing);
        backToMain();
        // No status text means the hint is gone. A count of one shows the failed attempt added no
        // creation of its own.
        await("one creation", () -> statusText(tab) == null && adapter(tab).getItemCount() == 1);
        // With images only, the first picked image becomes the cover.
        assertTrue(adapter(tab).getItem(0).getCover().endsWith("a.png"));
    }
}
