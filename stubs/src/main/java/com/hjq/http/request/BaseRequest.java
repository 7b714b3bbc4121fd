package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;

import java.util.Map;

import okhttp3.Request;

/**
 * Part of the EasyHttp stand-in: what the requests share (the lifecycle owner, the configured headers,
 * callbacks handed to the main thread).
 */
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

    Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }
}
