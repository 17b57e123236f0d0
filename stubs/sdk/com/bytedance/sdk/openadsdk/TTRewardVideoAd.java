/*
 * Stand-in for the Pangle (ByteDance CSJ) ads SDK, which no Maven registry serves. It is not the
 * vendor's code: only the members this project calls, with callbacks that let the app run.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Showing plays no video: onAdShow, then the video completes, the reward is verified and arrives,
 * and the ad closes, each step posted a short delay after the one before.
 */
public class TTRewardVideoAd {
    static final long STEP_DELAY_MS = 50;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.post(() -> {
            if (listener != null) listener.onAdShow();
        }, STEP_DELAY_MS);
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
            }
        }, 2 * STEP_DELAY_MS);
        TTAdSdk.post(() -> {
            if (listener != null) listener.onAdClose();
        }, 3 * STEP_DELAY_MS);
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        showRewardVideoAd(activity);
    }
}
