// Stand-in for the Kuaishou ad SDK's request: the position id (the reward pass-through data is not needed).
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    final long mPosId;

    private KsScene(long posId) {
        mPosId = posId;
    }

    public static class Builder {
        private final KsScene mScene;

        public Builder(long posId) {
            mScene = new KsScene(posId);
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return mScene;
        }
    }
}
