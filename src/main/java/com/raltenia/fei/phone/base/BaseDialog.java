/*
 * A dialog without a title, whose Builder collects content, gravity, cancelability and cancel
 * listeners and applies them all in create. The dialog registers itself as its own platform cancel
 * listener. It passes each cancel on to every listener added through addOnCancelListener, in the
 * order they were added.
 */
package com.raltenia.fei.phone.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog base: a borderless window whose content comes from a Builder, with cancel listeners
 * that receive the dialog itself.
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnCancelListener {

    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registering through super routes platform cancels into this class's onCancel, and the
        // fan-out there runs only while this registration stands.
        super.setOnCancelListener(this);
    }

    /**
     * Called when the dialog is cancelled (back key or a touch outside), not when a button
     * dismisses it.
     */
    public void addOnCancelListener(OnCancelListener listener) {
        mCancelListeners.add(listener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (OnCancelListener listener : mCancelListeners) {
            // Each listener gets this BaseDialog, not the DialogInterface passed in.
            listener.onCancel(this);
        }
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private boolean mCancelable = true;
        private int mGravity = Gravity.CENTER;
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int layoutId) {
            // The throwaway FrameLayout lets the root's layout attributes be read without
            // attaching the view to anything.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /**
         * setText, setVisibility, setOnClickListener and findViewById look in mContentView, so
         * setContentView must come first; setText also needs the id to belong to a TextView.
         */
        public B setText(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setVisibility(int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        /**
         * With no ids, the listener is set on nothing.
         */
        public B setOnClickListener(View.OnClickListener listener, int... ids) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(listener);
            }
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            mCancelListeners.add(listener);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * Builds the dialog: full-width window at the chosen gravity, transparent background so
         * the layout draws its own card.
         */
        public BaseDialog create() {
            // Each create builds a new dialog and replaces mDialog, so cancelable, gravity and
            // cancel-listener changes made after create reach only a dialog created later.
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // A dialog that cannot be cancelled also ignores touches outside, since both settings
            // use mCancelable.
            mDialog.setCanceledOnTouchOutside(mCancelable);
            for (OnCancelListener listener : mCancelListeners) {
                mDialog.addOnCancelListener(listener);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // MATCH_PARENT width with WRAP_CONTENT height lets the window span the width while
                // being only as tall as its content.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = mGravity;
                window.setAttributes(params);
            }
            return mDialog;
        }

        public BaseDialog show() {
            // show creates the dialog only the first time; later calls show the same dialog again.
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        /**
         * Does nothing before the dialog exists.
         */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }
    }
}
