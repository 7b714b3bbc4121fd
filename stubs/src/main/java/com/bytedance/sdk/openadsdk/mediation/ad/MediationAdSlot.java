// Stand-in for the GroMore (mediation) part of the Pangle ad SDK's request parameters.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    private String mRewardName = "";
    private int mRewardAmount;

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public static class Builder {
        private final MediationAdSlot mSlot = new MediationAdSlot();

        /**
         * Muted, volume and bid notify are dropped in this stub; the real builder sets them on the
         * slot.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mSlot.mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mSlot.mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public MediationAdSlot build() {
            return mSlot;
        }
    }
}
