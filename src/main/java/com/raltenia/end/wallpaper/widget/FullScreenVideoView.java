package com.raltenia.end.wallpaper.widget;

import android.content.Context;
import android.widget.VideoView;

/**
 * A VideoView that always takes all the room its parent gives it instead of keeping the video's
 * aspect ratio, so the video covers the whole page.
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
