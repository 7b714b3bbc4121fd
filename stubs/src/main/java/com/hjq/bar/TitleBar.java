/**
 * Stand-in for the title bar library's TitleBar: a 48dp bar with a left view (a "<" back arrow
 * until setLeftIcon), a centred title (android:text) and a right view (android:hint, shown only
 * when set), all three in the layout's android:textColor (#222222 when none). Clicks on the three
 * parts go to the OnTitleBarListener.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Texts come from android:text, android:hint and android:textColor rather than the library's own
 * title attributes; the title keeps 60dp margins on both sides, and any click not on the left or
 * title view goes to onRightClick.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        setMinimumHeight(dp(48));

        mLeftView = newTextView(15, Gravity.START | Gravity.CENTER_VERTICAL, 0);
        mLeftView.setText("<");
        mTitleView = newTextView(17, Gravity.CENTER, padding * 5);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mRightView = newTextView(15, Gravity.END | Gravity.CENTER_VERTICAL, 0);

        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text, android.R.attr.hint});
        int color = array.getColor(0, 0xFF222222);
        mTitleView.setText(array.getText(1));
        CharSequence right = array.getText(2);
        array.recycle();
        mLeftView.setTextColor(color);
        mTitleView.setTextColor(color);
        mRightView.setTextColor(color);
        mRightView.setText(right);
        mRightView.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
    }

    private TextView newTextView(int textSize, int gravity, int margin) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity);
        params.leftMargin = margin;
        params.rightMargin = margin;
        addView(view, params);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Shows the drawable in place of the "<" arrow.
     */
    public void setLeftIcon(int id) {
        mLeftView.setText(null);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
