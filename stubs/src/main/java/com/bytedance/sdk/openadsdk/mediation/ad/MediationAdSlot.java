package com.bytedance.sdk.openadsdk.mediation.ad;

// Stand-in for the GroMore (mediation) part of the Pangle ad SDK's request parameters.
public class MediationAdSlot {
    private boolean mMuted;
    private float mVolume = 1f;
    private boolean mBidNotify;
    private String mRewardName = "";
    private int mRewardAmount;
    private MediationSplashRequestInfo mSplashRequestInfo;

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public static class Builder {
        private final MediationAdSlot mSlot = new MediationAdSlot();

        public Builder setMuted(boolean muted) {
            mSlot.mMuted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            mSlot.mVolume = volume;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            mSlot.mBidNotify = bidNotify;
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
            mSlot.mSplashRequestInfo = info;
            return this;
        }

        public MediationAdSlot build() {
            return mSlot;
        }
    }
}
