/*
 * Shared steps for the creations tab tests: launching to MainActivity while keeping its
 * controller, reaching the tab's fragment, list, cells and status page, switching the HTTP server
 * to cut or restore the network, writing files, and driving the gallery pick and the
 * ImageSettingActivity save. Taps go through tap(), which idles the main looper after each click,
 * and the @After hook idles once more so the next test's first tap is taken. launch() must run
 * before backToMain(), which uses the controller it stores.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.http.EasyConfig;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.raltenia.end.wallpaper.other.AppConfig;
import com.raltenia.end.wallpaper.ui.activity.ImageSettingActivity;
import com.raltenia.end.wallpaper.ui.activity.SplashActivity;
import com.raltenia.end.wallpaper.ui.adapter.CreationAdapter;
import com.raltenia.end.wallpaper.ui.fragment.MessageFragment;
import com.raltenia.end.wallpaper.widget.StatusLayout;
import com.raltenia.fei.phone.base.BaseFragmentAdapter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Steps of the creations tab shared by its tests. */
public abstract class CreationSteps extends Harness {

    /**
     * Set only by launch(); backToMain throws on it while it is still null.
     */
    protected ActivityController<MainActivity> mainController;

    /** As launchToMain, keeping the controller so that MainActivity can be left and returned to. */
    protected MainActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash waits on this dialog; its ok button lets it start MainActivity, whose intent
        // nextStarted hands back.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        mainController = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        return mainController.get();
    }

    protected void backToMain() {
        // Pause then resume runs MainActivity's onResume again, as when the user comes back from
        // another screen.
        mainController.pause().resume();
    }

    /** A tap, then the main thread runs: ButterKnife takes further taps only after that. */
    protected static void tap(View view) {
        view.performClick();
        // Running the queued main-thread work is what lets the next tap be taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void letButterKnifeTakeTapsAgain() {
        // Idles once more after each test so taps queued in it do not block the next test's first
        // one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MessageFragment tab(MainActivity main) {
        // Taps the category button, then takes page 1 of the pager's adapter as the creations
        // fragment; the cast fails if that page is of another type.
        tap(main.findViewById(R.id.ll_category));
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        return (MessageFragment) ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(1);
    }

    protected static RecyclerView list(MessageFragment tab) {
        return tab.requireView().findViewById(R.id.home_data_list);
    }

    protected static CreationAdapter adapter(MessageFragment tab) {
        return (CreationAdapter) list(tab).getAdapter();
    }

    protected static View cell(MessageFragment tab, int position) {
        // Null when that position is not laid out, such as while the list is still empty.
        RecyclerView.ViewHolder holder = list(tab).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text the status page shows, or null while it is hidden. */
    protected static String statusText(MessageFragment tab) {
        StatusLayout status = tab.requireView().findViewById(R.id.hl_status_hint);
        // The status page is taken as StatusLayout's last child; its third child is read as the
        // message only when it is visible and has exactly three children.
        ViewGroup page = (ViewGroup) status.getChildAt(status.getChildCount() - 1);
        return page.getVisibility() == View.VISIBLE && page.getChildCount() == 3 ? ((TextView) page.getChildAt(2)).getText().toString() : null;
    }

    protected static void tapStatusPage(MessageFragment tab) {
        StatusLayout status = tab.requireView().findViewById(R.id.hl_status_hint);
        // A tap on the status page is the retry the error page offers.
        status.getChildAt(status.getChildCount() - 1).performClick();
    }

    /** The phone loses its connection: requests go to a port nothing listens on. */
    protected static void networkDown() {
        // Port 1 on the loopback address, so every request fails to connect.
        EasyConfig.getInstance().setServer("http://127.0.0.1:1/");
    }

    protected static void networkUp() {
        // Puts back the app's own host so later requests reach the backend again.
        EasyConfig.getInstance().setServer(AppConfig.getHostUrl());
    }

    /** A file in the app's files dir, as the gallery would hand it over. */
    protected static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG names get a 60 by 100 blue bitmap that image code can decode; any other name
            // gets 2048 zero bytes.
            if (name.endsWith(".png")) {
                Bitmap bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLUE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[2048]);
            }
        }
        return file.getAbsolutePath();
    }

    /** Taps the floating button, checks the gallery opened and hands back the files as PictureSelector does. */
    protected static Intent pick(MessageFragment tab, String... paths) throws Exception {
        // lastClickTime is static and keeps the time of an earlier pick in the same run, so it is
        // reset before each tap.
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L); // the user does not tap twice within the gallery's 800 ms guard
        tap(tab.requireView().findViewById(R.id.fab_image_select_floating));
        Intent gallery = nextStarted();
        // The floating button must start the gallery, and the manifest must resolve it.
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), gallery.getComponent().getClassName());
        assertNotNull("the gallery is declared", gallery.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0));
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            media.setFileName(new File(path).getName());
            // Only a .mp4 path is marked as video; every other path is passed as a PNG image.
            media.setMimeType(path.endsWith(".mp4") ? "video/mp4" : "image/png");
            result.add(media);
        }
        // The result goes straight to the listener PictureSelector registered, as if the gallery
        // had returned; no gallery activity runs.
        PictureSelectionConfig.listener.onResult(result);
        // The screen the tab opens for the picked files.
        return nextStarted();
    }

    /** Uploads and saves one picture through ImageSettingActivity, as after a pick of one file. */
    protected static ImageSettingActivity saveCreation(String path) {
        // The same extras a one-file pick sends, a file list and the file's name, as
        // floatingButtonLogsInOrPicks checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSettingActivity.class)
                .putStringArrayListExtra("file", new ArrayList<>(Arrays.asList(path)))
                .putExtra("name", new File(path).getName());
        ImageSettingActivity activity = Robolectric.buildActivity(ImageSettingActivity.class, intent).setup().get();
        // The title bar's right view is the save button.
        activity.getTitleBar().getRightView().performClick();
        // The activity finishes only once the save went through.
        await("the creation to be saved", activity::isFinishing);
        return activity;
    }
}
