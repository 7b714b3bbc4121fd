package com.raltenia.end.wallpaper.ui.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.service.VideoWallpaper;
import com.raltenia.end.wallpaper.widget.FullScreenVideoView;

/**
 * Plays one video creation ("url" extra) in a loop under the title from the "name" extra. "设置壁纸"
 * opens the live wallpaper chooser for VideoWallpaper, which plays the URL saved by saveVideoUrl.
 */
public class WallpaperViodeActivity extends AppActivity {

    private FullScreenVideoView videoView;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallpaper_viode;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        getTitleBar().setTitle(getIntent().getStringExtra("name"));

        FrameLayout container = findViewById(R.id.wallpaper_video_container);
        videoView = new FullScreenVideoView(this);
        container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));

        findViewById(R.id.setting_wallpaper_tv).setOnClickListener(v -> {
            // The live wallpaper plays whatever URL was saved last.
            SharedPreferenceHelper.saveVideoUrl(this, url);
            startService(VideoWallpaper.class);
        });
    }

    @Override
    protected void initData() {
        videoView.setVideoPath(url);
    }

    /**
     * Opens the system live wallpaper chooser with this app's service preselected, as
     * PlayListActivity does.
     */
    private void startService(Class serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, serviceClass));
        startActivityForResult(intent, 1365);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
