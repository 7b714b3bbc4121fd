/*
 * Full-screen looping video. initView adds a FullScreenVideoView that fills the container, and
 * initData gives it the "url" extra. The lifecycle methods then start it on resume, pause it on
 * pause and stop playback before the activity is destroyed.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.widget.FullScreenVideoView;

/**
 * 视频预览: plays the video from the "url" extra full screen, looping.
 */
public class PreviewVoideActivity extends AppActivity {

    private FullScreenVideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_voide;
    }

    @Override
    protected void initView() {
        FrameLayout container = findViewById(R.id.preview_video_container);
        videoView = new FullScreenVideoView(this);
        container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Looping is set on each prepared player.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
    }

    @Override
    protected void initData() {
        // videoView comes from initView, so initView must run before this.
        videoView.setVideoPath(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here and pausing in onPause means the video plays only while this screen is in
        // the foreground.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the activity's own teardown in super.onDestroy runs.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
