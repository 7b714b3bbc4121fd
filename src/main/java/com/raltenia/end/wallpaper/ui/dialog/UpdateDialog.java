/*
 * Shows a version update and drives a single download-then-install flow from one button. onClick
 * picks the step from two fields: with mApkFile set it installs, otherwise it starts downloadApk
 * unless mDownloading is true. The download listener updates the bar and button text, stores the
 * finished file and calls installApk at once. A failure deletes the partial file and leaves
 * mApkFile null, so the next tap retries.
 */
package com.raltenia.end.wallpaper.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.util.ToastUtil;
import com.raltenia.fei.phone.base.BaseDialog;

import java.io.File;

/**
 * 版本更新对话框：版本名、更新日志；“立即更新”下载安装包并显示进度，下载完成后打开系统安装界面。
 * 强制更新时没有关闭按钮，也不能取消。需要由 Activity 的 Context 创建（下载跟随它的生命周期）。
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mUpdateView;
        private final ProgressBar mProgressView;

        private String mVersionName;
        private String mDownloadUrl;
        /** 下载中 */
        private boolean mDownloading;
        /** 已下载完成的安装包 */
        private File mApkFile;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            mUpdateView = findViewById(R.id.tv_update_update);
            mProgressView = findViewById(R.id.pb_update_progress);
            // The update button and the close view share onClick, which tells them apart by id.
            setOnClickListener(this, R.id.tv_update_update, R.id.tv_dialog_close);
        }

        public Builder setVersionName(String name) {
            mVersionName = name;
            return setText(R.id.tv_update_name, name);
        }

        public Builder setUpdateLog(CharSequence text) {
            return setText(R.id.tv_update_content, text);
        }

        public Builder setForceUpdate(boolean force) {
            // Forcing hides the close view and makes the dialog non-cancelable, so it can't be
            // closed from the dialog itself.
            setVisibility(R.id.tv_dialog_close, force ? View.GONE : View.VISIBLE);
            return setCancelable(!force);
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Order matters: close is checked first, then a finished file, then the busy flag; a
            // tap while downloading falls through and does nothing.
            if (v.getId() == R.id.tv_dialog_close) {
                dismiss();
            } else if (mApkFile != null) {
                installApk();
            } else if (!mDownloading) {
                downloadApk();
            }
        }

        private void downloadApk() {
            // Saved in the app cache dir under the version name, e.g. version name X gives
            // update_X.apk.
            File file = new File(getContext().getCacheDir(), "update_" + mVersionName + ".apk");
            // The cast requires the Context to be a LifecycleOwner, and the download is tied to
            // that owner's lifecycle.
            EasyHttp.download((LifecycleOwner) getContext())
                    .method(HttpMethod.GET)
                    .file(file.getPath())
                    .url(mDownloadUrl)
                    .listener(new OnDownloadListener() {

                        @Override
                        public void onStart(File file) {
                            mDownloading = true;
                            mProgressView.setProgress(0);
                            mProgressView.setVisibility(View.VISIBLE);
                            // The update_status_running string is formatted with the percentage,
                            // starting at 0.
                            mUpdateView.setText(String.format(getContext().getString(R.string.update_status_running), 0));
                        }

                        @Override
                        public void onProgress(File file, int progress) {
                            mProgressView.setProgress(progress);
                            mUpdateView.setText(String.format(getContext().getString(R.string.update_status_running), progress));
                        }

                        @Override
                        public void onComplete(File file) {
                            // Keeping the file makes later taps reinstall instead of downloading
                            // again.
                            mApkFile = file;
                            mUpdateView.setText("点击安装");
                            installApk();
                        }

                        @Override
                        public void onError(File file, Exception e) {
                            // Removing the partial file and leaving mApkFile null means the next
                            // tap begins a fresh download.
                            file.delete();
                            mProgressView.setVisibility(View.GONE);
                            mUpdateView.setText("下载失败，点击重试");
                            ToastUtil.showTip(getContext(), "下载失败");
                        }

                        @Override
                        public void onEnd(File file) {
                            // Clearing the busy flag here lets onClick start a retry after a
                            // failure.
                            mDownloading = false;
                        }
                    })
                    .start();
        }

        /**
         * Android 7.0 起用 FileProvider（authority：包名 + ".provider"）把安装包交给安装器。
         */
        private void installApk() {
            Context context = getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mApkFile);
                // The read grant lets the installer open the content URI; older levels pass a
                // plain file URI instead.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(mApkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets startActivity launch the installer from whatever Context the builder
            // holds.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
