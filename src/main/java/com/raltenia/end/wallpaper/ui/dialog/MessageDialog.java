/*
 * Builds a confirm/cancel message dialog whose buttons report to an OnListener. It works the same
 * way as InputDialog's builder but shows fixed message text instead of an input field.
 */
package com.raltenia.end.wallpaper.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.raltenia.end.wallpaper.R;
import com.raltenia.fei.phone.base.BaseDialog;

/**
 * 消息对话框：标题（可不填）、内容、确定和取消按钮。点击任一按钮先关闭对话框再回调。
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            // Only these two ids are routed to onClick; no other view in the layout gets a
            // listener from here.
            setOnClickListener(this, R.id.tv_dialog_confirm, R.id.tv_dialog_cancel);
        }

        public Builder setTitle(CharSequence text) {
            setVisibility(R.id.tv_dialog_title, View.VISIBLE);
            return setText(R.id.tv_dialog_title, text);
        }

        public Builder setMessage(CharSequence text) {
            return setText(R.id.tv_dialog_message, text);
        }

        public Builder setConfirm(CharSequence text) {
            return setText(R.id.tv_dialog_confirm, text);
        }

        /**
         * null 表示不显示取消按钮
         */
        public Builder setCancel(CharSequence text) {
            // Passing null or an empty string hides the cancel button, since TextUtils.isEmpty is
            // true for both.
            setVisibility(R.id.tv_dialog_cancel, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return setText(R.id.tv_dialog_cancel, text);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissed first, so a listener sees the dialog already closing; with no listener the
            // tap just closes it.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_dialog_confirm) {
                mListener.onConfirm(getDialog());
            } else {
                // Reached only for the cancel button, the one other registered id.
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
