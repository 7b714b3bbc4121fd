/*
 * Tests PortraitDetailActivity, opened from the first item of home tab 2: liking, saving the
 * picture to the media store, sharing, and the login and reward-video gates on download.
 * MediaStoreStandIn is registered under the MediaStore authority after the activity is set up. It
 * backs each insert with a file in the cache directory, so a test can decode what a download
 * wrote.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;
import com.raltenia.end.wallpaper.ui.activity.OpenMembersActivity;
import com.raltenia.end.wallpaper.ui.activity.PortraitDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitDetailTest extends Harness {

    /** The system's media store, which Robolectric lacks: keeps each inserted picture as a file. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * An item's ID is its 1-based position in this list, so ID 1 maps to files.get(0).
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file name uses the list size before the add and the returned ID the size after
            // it, so the first insert writes media0.jpg and returns ID 1.
            File file = new File(getContext().getCacheDir(), "media" + files.size() + ".jpg");
            files.add(file);
            Uri item = ContentUris.withAppendedId(uri, files.size());
            // Registering an output stream supplier for the new URI makes the resolver's
            // openOutputStream on it write straight into the file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // The supplier cannot throw a checked exception, so a file that cannot be
                    // opened fails the test as an AssertionError.
                    throw new AssertionError(e);
                }
            });
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever projection or selection is asked for, only the DATA column is served,
            // holding the file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // update reports one changed row and touches no file.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        File file(Uri uri) {
            // parseId throws if the URI's last segment is not numeric, and an ID past the end of
            // the list throws IndexOutOfBoundsException.
            return files.get((int) ContentUris.parseId(uri) - 1);
        }
    }

    /** A tap on a ButterKnife-bound view; it ignores further taps until the main thread has run once. */
    static void tap(View view) {
        // Unlike MeHarness.tap, this does not assert what performClick returns.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaStoreStandIn media;

    /** Taps the first picture of the home tab 头像 (type 3) and opens the PortraitDetailActivity it starts. */
    private PortraitDetailActivity openFirstPortrait() {
        RecyclerView grid = PlayListTest.homeGrid(launchToMain(), 2, 0);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        PortraitDetailActivity detail = Robolectric.buildActivity(PortraitDetailActivity.class, nextStarted()).setup().get();
        ImageView picture = detail.findViewById(R.id.iv_image_select_image);
        await("picture", () -> picture.getDrawable() != null);
        // The provider is installed only after the detail screen is set up, and each call keeps a
        // new empty instance, so files counts only this test's downloads.
        media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        return detail;
    }

    @Test
    public void likesDownloadsAndShares() throws IOException {
        PortraitDetailActivity detail = openFirstPortrait();
        // The first portrait must be wallpaper 8, with a URL ending in /media/wp1.png and 88
        // likes. Liking shows 89 and the filled icon; unliking shows 88 and the empty one.
        assertEquals(8, detail.getIntent().getIntExtra("wallpaperId", 0));
        assertTrue(detail.getIntent().getStringExtra("url").endsWith("/media/wp1.png"));
        TextView count = detail.findViewById(R.id.like_number);
        ImageView icon = detail.findViewById(R.id.is_like_iv);
        assertEquals("88", count.getText().toString());
        tap(detail.findViewById(R.id.like_layout));
        await("liked", () -> count.getText().toString().equals("89"));
        assertEquals(R.mipmap.ic_portrait_yes, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(detail.findViewById(R.id.like_layout));
        await("unliked", () -> count.getText().toString().equals("88"));
        assertEquals(R.mipmap.ic_portrait_no, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A download inserts into the media store and writes through the registered stream.
        // Decoding the bytes checks that a real image was saved, not only that the toast showed.
        tap(detail.findViewById(R.id.dowun_load_layout));
        assertEquals("下载成功", lastToast());
        byte[] jpeg = Files.readAllBytes(media.files.get(0).toPath());
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));

        tap(detail.findViewById(R.id.share_layout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.content_rv));
    }

    @Test
    public void downloadNeedsLoginAndANonVipWatchesARewardVideoFirst() {
        backend.getData().put("appSwitch", 1);
        PortraitDetailActivity detail = openFirstPortrait();
        View download = detail.findViewById(R.id.dowun_load_layout);
        // The real ID is saved and restored around the logged-out check, since the later steps
        // need a logged-in user.
        String user = SharedPreferenceHelper.getUerID(detail);
        SharedPreferenceHelper.saveUserID(detail, "0");
        tap(download);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        SharedPreferenceHelper.saveUserID(detail, user);

        tap(download);
        // Choosing membership opens OpenMembersActivity and saves nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(OpenMembersActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(media.files.isEmpty());

        tap(download);
        // After cancel, the file is saved only once the reward video ends, so the wait covers both
        // the file and the toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        await("saved after the video", () -> media.files.size() == 1 && "下载成功".equals(lastToast()));

        AppApplication.IsVip = true;
        // The latest dialog is noted before the VIP tap. As a VIP the download saves a second file
        // at once, and no new dialog appears.
        Dialog last = ShadowDialog.getLatestDialog();
        tap(download);
        assertEquals(2, media.files.size());
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
