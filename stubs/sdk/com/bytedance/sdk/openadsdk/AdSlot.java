/*
 * Stand-in for the Pangle (ByteDance CSJ) ads SDK, which no Maven registry serves. It is not the
 * vendor's code: only the members this project calls, with callbacks that let the app run.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Keeps only what the stand-in ads report back: the slot id and the reward.
 */
public class AdSlot {
    final String codeId;
    final int rewardAmount;
    final String rewardName;

    AdSlot(Builder builder) {
        codeId = builder.codeId;
        rewardAmount = builder.rewardAmount;
        rewardName = builder.rewardName;
    }

    public static class Builder {
        private String codeId;
        private int rewardAmount;
        private String rewardName;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
