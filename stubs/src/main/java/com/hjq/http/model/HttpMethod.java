package com.hjq.http.model;

/**
 * Stand-in for EasyHttp's HttpMethod: the HTTP method of a download.
 */
public enum HttpMethod {
    GET
}
