/**
 * Stand-in for EasyHttp's BodyType: FORM sends the api's File fields as a multipart form.
 */
package com.hjq.http.model;

public enum BodyType {
    FORM
}
