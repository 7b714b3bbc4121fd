/**
 * Stand-in for EasyHttp's IRequestType: an api that names the kind of body it is sent as.
 */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    BodyType getType();
}
