package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * Stand-in for EasyHttp's IRequestType: an api that names the kind of body it is sent as.
 */
public interface IRequestType {

    BodyType getType();
}
