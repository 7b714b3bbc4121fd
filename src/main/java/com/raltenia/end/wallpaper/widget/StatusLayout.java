package com.raltenia.end.wallpaper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A FrameLayout that can lay a status page over its content: a spinner or an icon above a line
 * of text. A tap on the page calls the retry listener, when one is set. The page is built in code
 * the first time it is shown.
 */
public class StatusLayout extends FrameLayout {

    private LinearLayout mMainLayout;
    private ProgressBar mProgressView;
    private ImageView mImageView;
    private TextView mTextView;
    private View.OnClickListener mRetryListener;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        if (mMainLayout == null) {
            initLayout();
        }
        mMainLayout.setVisibility(VISIBLE);
        // Children from the layout file may have been added after the page.
        mMainLayout.bringToFront();
    }

    public void hide() {
        if (mMainLayout != null) {
            mMainLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows the spinner in place of the icon.
     */
    public void setLoading(boolean loading) {
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * The icon, or null for none.
     */
    public void setIcon(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setHint(CharSequence text) {
        mTextView.setText(text);
    }

    /**
     * Called on a tap on the page; null for none.
     */
    public void setOnRetryListener(View.OnClickListener listener) {
        mRetryListener = listener;
    }

    private void initLayout() {
        mMainLayout = new LinearLayout(getContext());
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setGravity(Gravity.CENTER);
        mMainLayout.setBackgroundColor(Color.WHITE);
        // Clickable even without a listener, so taps do not reach the content underneath.
        mMainLayout.setClickable(true);
        mMainLayout.setOnClickListener(v -> {
            if (mRetryListener != null) {
                mRetryListener.onClick(v);
            }
        });

        mProgressView = new ProgressBar(getContext());
        mMainLayout.addView(mProgressView);

        mImageView = new ImageView(getContext());
        mMainLayout.addView(mImageView);

        mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(0xFF999999);
        mTextView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        mTextView.setPadding(padding, padding, padding, 0);
        mMainLayout.addView(mTextView);

        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
