/*
 * Checks that the wallpaper engine plays the video URL saved in shared preferences on a looping
 * MediaPlayer, and that the player follows the engine's lifecycle. After the surface appears the
 * player is prepared; it starts when the wallpaper is visible, pauses when hidden and ends when
 * the surface is destroyed. Robolectric's shadow player drives each state without decoding
 * anything.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;

import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.service.VideoWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest extends Harness {

    @Test
    public void engineLoopsTheSavedVideoOnItsSurface() throws Exception {
        String url = backend.getBaseUrl() + "media/clip.mp4";
        SharedPreferenceHelper.saveVideoUrl(RuntimeEnvironment.getApplication(), url);
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay. The shadow player
        // needs info registered for a data source before the engine can set it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(3000, 0));

        WallpaperService.Engine engine = Robolectric.setupService(VideoWallpaper.class).onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        // The engine does not expose its player, so the test reads the field by reflection. The
        // name must match the field in the engine's own class, or this throws
        // NoSuchFieldException.
        Field field = engine.getClass().getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer media = (MediaPlayer) field.get(engine);
        ShadowMediaPlayer player = shadowOf(media);
        // Preparation can finish after onSurfaceCreated returns, so the test waits for PREPARED
        // before checking the source and looping.
        await("prepared", () -> player.getState() == State.PREPARED);
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertTrue(media.isLooping());

        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, player.getState());
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, player.getState());
        // Destroying the surface must release the player, which the shadow reports as END.
        engine.onSurfaceDestroyed(null);
        assertEquals(State.END, player.getState());
    }
}
