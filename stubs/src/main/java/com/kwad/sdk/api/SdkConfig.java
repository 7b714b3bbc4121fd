// Stand-in for the Kuaishou ad SDK's init configuration: app id and app name, which the placeholder does not need.
package com.kwad.sdk.api;

public class SdkConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
