package com.raltenia.end.wallpaper.event;

import okhttp3.RequestBody;

/**
 * A WeChat sign-in that came back: carries the encrypted body of the login request.
 */
public class WxLoginEvent {

    private final RequestBody requestBody;

    public WxLoginEvent(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }
}
