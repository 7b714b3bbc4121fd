/*
 * Builds a dialog with an optional title, one text field and confirm and cancel buttons, and hands
 * the typed text to an OnListener when confirm is tapped.
 */
package com.raltenia.end.wallpaper.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raltenia.end.wallpaper.R;
import com.raltenia.fei.phone.base.BaseDialog;

/**
 * 输入对话框：标题（可不填）、一个输入框（提示文字）、确定和取消按钮。确定时把输入的文字交给回调。
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input);
            mInputView = findViewById(R.id.et_dialog_input);
            // Both buttons go to onClick, which tells them apart by view id.
            setOnClickListener(this, R.id.tv_dialog_confirm, R.id.tv_dialog_cancel);
        }

        public Builder setTitle(CharSequence text) {
            setVisibility(R.id.tv_dialog_title, View.VISIBLE);
            return setText(R.id.tv_dialog_title, text);
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            return setText(R.id.tv_dialog_confirm, text);
        }

        /**
         * null 表示不显示取消按钮
         */
        public Builder setCancel(CharSequence text) {
            // TextUtils.isEmpty treats null and "" alike, so either one hides the cancel button.
            setVisibility(R.id.tv_dialog_cancel, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return setText(R.id.tv_dialog_cancel, text);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before any callback runs, and also when no listener is set.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_dialog_confirm) {
                // The text is passed as typed, untrimmed, and can be an empty string.
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            } else {
                // Any registered id other than confirm counts as cancel.
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String content);

        void onCancel(BaseDialog dialog);
    }
}
