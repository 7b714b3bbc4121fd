/*
 * Request descriptor that carries an endpoint path given at construction and an optional OkHttp
 * body, and hands the path to the HTTP library through getApi.
 */
package com.raltenia.end.wallpaper.http.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

import okhttp3.RequestBody;

public class BaseApi implements IRequestApi {

    @HttpIgnore
    String api;
    private RequestBody requestBody;

    public BaseApi(String api) {
        this.api = api;
    }

    public BaseApi setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public String getApi() {
        return api;
    }

}
