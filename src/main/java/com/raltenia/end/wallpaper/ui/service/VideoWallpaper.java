/*
 * Plays the saved video URL muted and looping on a live wallpaper surface. Each surface gets a new
 * MediaPlayer prepared asynchronously. onVisibilityChanged starts and pauses it only once it is
 * prepared, and destroying the surface releases it.
 */
package com.raltenia.end.wallpaper.ui.service;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;

import java.io.IOException;

/**
 * 动态壁纸：在壁纸的 Surface 上静音循环播放 SharedPreferenceHelper.getVideoUrl 保存的视频地址。
 */
public class VideoWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {

        private MediaPlayer mMediaPlayer;
        /**
         * False until preparation finishes, so visibility changes before then leave starting to
         * the prepared listener.
         */
        private boolean mPrepared;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setSurface(holder.getSurface());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setVolume(0, 0);
            mMediaPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                // Starts only if the wallpaper is shown; a hidden one waits for
                // onVisibilityChanged.
                if (isVisible()) {
                    mp.start();
                }
            });
            try {
                mMediaPlayer.setDataSource(SharedPreferenceHelper.getVideoUrl(getApplicationContext()));
                mMediaPlayer.prepareAsync();
            } catch (IOException | IllegalArgumentException e) {
                // A bad URL is only logged; the player stays unprepared and visibility changes
                // then do nothing.
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (mMediaPlayer == null || !mPrepared) {
                return;
            }
            if (visible) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                // Nulling the player and resetting the flag makes later visibility calls return
                // early until a new surface creates a new player.
                mMediaPlayer = null;
                mPrepared = false;
            }
        }
    }
}
