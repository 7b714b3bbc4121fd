/**
 * Stand-in for EasyHttp's OnDownloadListener: the callbacks of a download to a file, all run on the
 * main thread.
 */
package com.hjq.http.listener;

import java.io.File;

public interface OnDownloadListener {

    default void onStart(File file) {}

    /** Share of the file written so far, 0 to 100. */
    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    default void onEnd(File file) {}
}
