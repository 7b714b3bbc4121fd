// Stand-in for the Pangle ad SDK's request parameters of one ad load.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    String mCodeId;
    int mAdCount = 1;
    MediationAdSlot mMediationAdSlot;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        /**
         * Width and height are dropped in this stub; the real builder keeps them on the slot.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            mSlot.mMediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
