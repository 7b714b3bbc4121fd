package com.kwad.sdk.api;

// Stand-in for the Kuaishou ad SDK's playing options of a full-screen ad.
public class KsVideoPlayConfig {
    boolean mShowLandscape;

    public static class Builder {
        private final KsVideoPlayConfig mConfig = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            mConfig.mShowLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return mConfig;
        }
    }
}
