package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the Baidu ad SDK's request parameters: extras and the wanted ad size.
public class RequestParameters {
    final Map<String, String> mExtras = new HashMap<>();
    int mWidth;
    int mHeight;

    public static class Builder {
        private final RequestParameters mParameters = new RequestParameters();

        public Builder addExtra(String key, String value) {
            mParameters.mExtras.put(key, value);
            return this;
        }

        public Builder setWidth(int width) {
            mParameters.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mParameters.mHeight = height;
            return this;
        }

        public RequestParameters build() {
            return mParameters;
        }
    }
}
