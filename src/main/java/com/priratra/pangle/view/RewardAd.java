/*
 * Loads and plays a rewarded video ad from the ByteDance ad SDK for one placement id and relays
 * its events to an IADListener. loadAd asks the SDK for the ad and keeps it in _ttRewardVideoAd
 * once onRewardVideoAdLoad fires. showAd then attaches interaction callbacks and plays that stored
 * ad, so it must only be called after the listener has received onLoaded. Outcomes arrive through
 * onFinish with code 0 for a valid reward, 1 for close and 2 for skip. One showing can yield more
 * than one of these codes, such as 0 followed by 1.
 */
package com.priratra.pangle.view;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IADListener;

public class RewardAd {
    private TTAdNative _ttAdNative;
    private boolean _isLoadSuccess;
    private TTRewardVideoAd _ttRewardVideoAd;
    private String _posId;

    public RewardAd(String posId) {
        _posId = posId;
        if (_ttAdNative == null) {
            // The native loader is built from the application context and reused for every loadAd
            // call on this instance.
            _ttAdNative = TTAdSdk.getAdManager().createAdNative(AppInfo.appContext);
        }
    }

    public void loadAd(IADListener listener) {
        _isLoadSuccess = false;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_posId)  //广告位id
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)
                .build();

        _ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            //加载出错
            @Override
            public void onError(int code, String message) {
                AppUtil.d("code=" + code + ", msg=" + message);
                // Load errors forward the SDK's code and message unchanged; nothing stored is
                // cleared, so an ad from an earlier successful load stays in place.
                listener.onErr(code, message);
            }

            //视频广告加载后
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                AppUtil.d("onRewardVideoAdLoad");
                _isLoadSuccess = true;
                // Only a successful load replaces the stored ad that showAd plays.
                _ttRewardVideoAd = rewardVideoAd;
                listener.onLoaded();
            }

            @Override
            public void onRewardVideoCached() {
                AppUtil.d("onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                AppUtil.d("onRewardVideoCached");
            }
        });
    }

    /**
     * _ttRewardVideoAd is still null until a load has succeeded, so calling this earlier throws
     * NullPointerException.
     */
    public void showAd(Activity activity, IADListener listener) {
        //设置视频广告上的监听
        _ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AppUtil.d("onAdShow");
                listener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                AppUtil.d("onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                AppUtil.d("onAdClose");
                // A close reports 1 even when a reward already reported 0 during the same showing.
                listener.onFinish(1, null);
            }

            @Override
            public void onVideoComplete() {
                AppUtil.d("onVideoComplete");
            }

            @Override
            public void onVideoError() {
                AppUtil.d("onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                AppUtil.d("onRewardVerify");
            }

            //激励到账触发
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                AppUtil.d("onRewardArrived");
                // An invalid reward reports nothing here; the later close still reports 1.
                if (isRewardValid) {
                    listener.onFinish(0, null);
                }
            }

            @Override
            public void onSkippedVideo() {
                AppUtil.d("onSkippedVideo");
                // A skip reports 2, and the close that follows reports 1 as well.
                listener.onFinish(2, null);
            }
        });

        //展示广告
        _ttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "sampleapp");
    }
}
