/*
 * Builds a three-way prompt dialog in which the confirm, cancel and close views each map to one
 * OnListener method.
 */
package com.raltenia.end.wallpaper.ui.dialog;

import android.content.Context;
import android.view.View;

import com.raltenia.end.wallpaper.R;
import com.raltenia.fei.phone.base.BaseDialog;

/**
 * 会员 / 看视频提示框。确定按钮（setOK 的文字）回调 onConfirm，另一个按钮（setClose 的文字）回调
 * onCancel，右上角的关闭图标回调 onClose。点击后对话框先关闭，再回调。
 */
public final class VipDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_vip);
            // All three ids go to one onClick, which tells them apart by id.
            setOnClickListener(this, R.id.tv_dialog_confirm, R.id.tv_dialog_cancel, R.id.tv_dialog_close);
        }

        public Builder setTitle(CharSequence text) {
            return setText(R.id.tv_dialog_title, text);
        }

        public Builder setMessage(CharSequence text) {
            return setText(R.id.tv_dialog_message, text);
        }

        /**
         * setOK and setClose only set the text of the confirm and cancel buttons; the close view
         * keeps its layout content.
         */
        public Builder setOK(CharSequence text) {
            return setText(R.id.tv_dialog_confirm, text);
        }

        public Builder setClose(CharSequence text) {
            return setText(R.id.tv_dialog_cancel, text);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // With no listener, any of the three taps just closes the dialog.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_dialog_confirm) {
                mListener.onConfirm(getDialog());
            } else if (v.getId() == R.id.tv_dialog_close) {
                mListener.onClose(getDialog());
            } else {
                // Reached only for tv_dialog_cancel, the remaining registered id.
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onClose(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
