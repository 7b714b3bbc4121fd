/**
 * Stand-in for EasyHttp's DownloadRequest: fetches a url into a file, reporting the share written.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest extends BaseRequest {

    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * The method is ignored: this stub always sends a GET, whereas EasyHttp's DownloadRequest
     * sends the method it is given.
     */
    public DownloadRequest method(HttpMethod method) {
        return this;
    }

    public DownloadRequest file(String file) {
        mFile = new File(file);
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        File file = mFile;
        OnDownloadListener listener = mListener;
        EasyLog.print("download " + mUrl + " -> " + file);
        Call call = EasyConfig.getInstance().getClient().newCall(new Request.Builder().url(mUrl).build());
        dispatch(() -> listener.onStart(file));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                end(file, listener, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Exception error = null;
                try {
                    save(response, file, listener);
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                end(file, listener, error);
            }
        });
    }

    private void save(Response response, File file, OnDownloadListener listener) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = body.contentLength();
        long written = 0;
        int percent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                written += n;
                int now = total > 0 ? (int) (written * 100 / total) : 0;
                if (now != percent) {
                    percent = now;
                    dispatch(() -> listener.onProgress(file, now));
                }
            }
        }
        if (percent != 100) {
            dispatch(() -> listener.onProgress(file, 100));
        }
    }

    private void end(File file, OnDownloadListener listener, Exception error) {
        dispatch(() -> {
            if (error == null) {
                listener.onComplete(file);
            } else {
                listener.onError(file, error);
            }
            listener.onEnd(file);
        });
    }
}
