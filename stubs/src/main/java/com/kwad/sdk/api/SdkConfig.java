package com.kwad.sdk.api;

// Stand-in for the Kuaishou ad SDK's init configuration: app id and app name.
public class SdkConfig {
    String mAppId;
    String mAppName;

    public static class Builder {
        private final SdkConfig mConfig = new SdkConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public SdkConfig build() {
            return mConfig;
        }
    }
}
