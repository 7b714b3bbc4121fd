/**
 * Stand-in for EasyHttp's PostRequest: an asynchronous POST to the configured server + api path. The
 * body is the one given, or for an api of BodyType.FORM a multipart form of its File fields. The
 * answer is parsed with fastjson into the listener's type argument; an envelope whose "code" is not
 * 200 fails with its "message".
 */
package com.hjq.http.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.BodyType;

import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PostRequest extends BaseRequest {

    private IRequestApi mApi;
    private RequestBody mBody;

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    public void request(OnHttpListener<?> listener) {
        OnHttpListener callback = listener;
        Type type = resultType(listener);
        String url = join(EasyConfig.getInstance().getServer(), mApi.getApi());
        RequestBody body = mBody;
        if (body == null && mApi instanceof IRequestType && ((IRequestType) mApi).getType() == BodyType.FORM) {
            body = formBody(mApi);
        }
        if (body == null) {
            body = RequestBody.create(null, new byte[0]);
        }
        if (listener instanceof OnUpdateListener) {
            body = new ProgressBody(body, (OnUpdateListener) listener);
        }
        EasyLog.print("POST " + url);
        // No global headers from EasyConfig are added here, unlike EasyHttp, which sends them with
        // each request.
        Call call = EasyConfig.getInstance().getClient().newCall(new Request.Builder().url(url).post(body).build());
        dispatch(() -> callback.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(callback, call, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Exception error = null;
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    EasyLog.print(text);
                    result = parse(response, text, type);
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                finish(callback, call, result, error);
            }
        });
    }

    private void finish(OnHttpListener callback, Call call, Object result, Exception error) {
        dispatch(() -> {
            if (error == null) {
                callback.onSucceed(result);
            } else {
                callback.onFail(error);
            }
            callback.onEnd(call);
        });
    }

    private static Object parse(Response response, String text, Type type) throws Exception {
        if (type == String.class) {
            return text;
        }
        Object json = JSON.parse(text);
        if (json instanceof JSONObject && ((JSONObject) json).containsKey("code")
                && ((JSONObject) json).getIntValue("code") != 200) {
            throw new Exception(((JSONObject) json).getString("message"));
        }
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        return type == Object.class ? json : JSON.parseObject(text, type);
    }

    /** The type argument the listener gives OnHttpListener. */
    private static Type resultType(Object listener) {
        Type type = typeArgument(listener.getClass());
        return type == null ? Object.class : type;
    }

    private static Type typeArgument(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            supers.add(0, c.getGenericSuperclass());
            for (Type supertype : supers) {
                if (supertype instanceof ParameterizedType && ((ParameterizedType) supertype).getRawType() instanceof Class
                        && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) supertype).getRawType())) {
                    Type argument = ((ParameterizedType) supertype).getActualTypeArguments()[0];
                    if (!(argument instanceof TypeVariable)) {
                        return argument;
                    }
                }
            }
        }
        return null;
    }

    /** A multipart form with one part per File field of the api (named after the field), @HttpIgnore left out. */
    private static RequestBody formBody(Object api) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // Only File fields become parts in this stub; EasyHttp also sends the api's other
                // fields that are not marked @HttpIgnore as request parameters.
                if (value instanceof File) {
                    File file = (File) value;
                    builder.addFormDataPart(field.getName(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    parts++;
                }
            }
        }
        return parts == 0 ? null : builder.build();
    }

    private static String join(String server, String api) {
        if (server.endsWith("/") && api.startsWith("/")) {
            return server + api.substring(1);
        }
        if (!server.isEmpty() && !server.endsWith("/") && !api.startsWith("/")) {
            return server + "/" + api;
        }
        return server + api;
    }

    /** Counts the bytes written and reports the percentage to the listener when it changes. */
    private final class ProgressBody extends RequestBody {

        private final RequestBody mDelegate;
        private final OnUpdateListener mListener;

        ProgressBody(RequestBody delegate, OnUpdateListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;
                private int mPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    int percent = total > 0 ? (int) (mWritten * 100 / total) : 0;
                    if (percent != mPercent) {
                        mPercent = percent;
                        dispatch(() -> mListener.onProgress(percent));
                    }
                }
            });
            mDelegate.writeTo(counting);
            counting.flush();
        }
    }
}
