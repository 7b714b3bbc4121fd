/*
 * Opens the emoji screen from the home tab's emoji grid and checks its download, its share buttons
 * and its reward-gated save. openEmoji builds the home screen, taps a grid item and builds
 * EmojiDownloadActivity from the started intent, waiting until its picture has a drawable. The
 * first test compares the downloaded gif with the backend's media file byte for byte and counts
 * share results; the second installs PortraitDetailTest's MediaStore provider and follows login,
 * dialog and video before the save.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.EmojiDownloadActivity;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiDownloadTest extends Harness {

    /** Taps emoji pos of the first emoji tag (搞笑) on the home tab 表情包 and opens the screen it starts. */
    static EmojiDownloadActivity openEmoji(int pos) {
        // Tab 3's inner pager holds the emoji grid.
        RecyclerView grid = PlayListTest.homeGrid(launchToMain(), 3, R.id.vp_home_pager);
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // The screen is built from the intent the grid tap started.
        EmojiDownloadActivity emoji = Robolectric.buildActivity(EmojiDownloadActivity.class, nextStarted()).setup().get();
        ImageView picture = emoji.findViewById(R.id.iv_image_select_image);
        await("emoji shown", () -> picture.getDrawable() != null);
        return emoji;
    }

    @Test
    public void showsTheEmojiDownloadsTheGifAndShares() throws Exception {
        EmojiDownloadActivity emoji = openEmoji(0);
        // Item 0 carries the backend's emoji1.gif as its url.
        assertTrue(emoji.getIntent().getStringExtra("url").endsWith("/media/emoji1.gif"));
        PortraitDetailTest.tap(emoji.findViewById(R.id.dowun_load_iv));
        File gif = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "emoji1.gif");
        await("gif downloaded", () -> "完成".equals(lastToast()));
        // The saved file must equal the backend's own media file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/media/emoji1.gif")), Files.readAllBytes(gif.toPath()));

        // QQ and QQ空间 answer through the QQ stand-in; WeChat is not installed, which its SDK reports.
        RecyclerView share = emoji.findViewById(R.id.content_rv);
        // Even cells toast success and odd ones toast nothing, so i % 2 picks the expected toast.
        for (int i = 0; i < 4; i++) {
            ShadowToast.reset();
            share.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i % 2 == 0 ? "分享成功" : null, lastToast());
        }
        // Each odd cell leaves one refused sendReq error, two in all.
        long refused = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.type == Log.ERROR && log.msg.startsWith("sendReq failed")).count();
        assertEquals(2, refused);
    }

    @Test
    public void pictureIsSavedThroughMediaStoreAfterLoginAndRewardVideo() {
        // Ads on, so the save is gated by the reward video.
        backend.getData().put("appSwitch", 1);
        EmojiDownloadActivity emoji = openEmoji(2);
        // Saves land in this provider's files list instead of on disk.
        PortraitDetailTest.MediaStoreStandIn media = Robolectric.setupContentProvider(PortraitDetailTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        View download = emoji.findViewById(R.id.dowun_load_iv);
        String user = SharedPreferenceHelper.getUerID(emoji);
        SharedPreferenceHelper.saveUserID(emoji, "0");
        // With user "0" the download opens login first.
        PortraitDetailTest.tap(download);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        SharedPreferenceHelper.saveUserID(emoji, user);

        PortraitDetailTest.tap(download);
        // Nothing is saved at the dialog; only the video's close saves.
        assertTrue(media.files.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        await("saved after the video", () -> media.files.size() == 1 && "保存成功".equals(lastToast()));
        // The picture goes only through the provider: no wp1.png file appears in the public
        // Pictures directory.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wp1.png").exists());
    }
}
