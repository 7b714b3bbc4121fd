/**
 * Stand-in for EasyHttp's EasyConfig: the OkHttp client, the server address, logging and the
 * global request headers (the app sets none).
 */
package com.hjq.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    /**
     * Nothing in this stub adds these headers to a request, whereas EasyHttp sends its global
     * headers with every request.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mServer = "";
    private boolean mLogEnabled;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.with(..).into() has not been called");
        }
        return sConfig;
    }

    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    /** Makes this the configuration all requests use. */
    public void into() {
        sConfig = this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getServer() {
        return mServer;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }
}
