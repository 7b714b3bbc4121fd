/**
 * Stand-in for EasyHttp's OnUpdateListener: a request listener that also hears upload progress.
 */
package com.hjq.http.listener;

public interface OnUpdateListener<T> extends OnHttpListener<T> {

    /** Share of the body sent so far, 0 to 100. */
    void onProgress(int progress);
}
