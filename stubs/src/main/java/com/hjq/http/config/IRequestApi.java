package com.hjq.http.config;

/**
 * Stand-in for EasyHttp's IRequestApi: the path of a request, appended to the configured server.
 */
public interface IRequestApi {

    String getApi();
}
