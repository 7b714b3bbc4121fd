package com.hjq.http.model;

/**
 * Stand-in for EasyHttp's BodyType: FORM sends the api's File fields as a multipart form.
 */
public enum BodyType {
    FORM
}
