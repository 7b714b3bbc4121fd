/**
 * Stand-in for EasyHttp's IRequestApi: the path of a request, appended to the configured server.
 */
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
