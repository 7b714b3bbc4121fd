/**
 * Part of the EasyHttp stand-in: what the requests share (the lifecycle owner, callbacks handed to the
 * main thread).
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

abstract class BaseRequest {

    private final LifecycleOwner mOwner;

    BaseRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    /** Runs the callback on the main thread unless the owner has been destroyed by then. */
    void dispatch(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                callback.run();
            }
        });
    }
}
