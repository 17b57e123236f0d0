/*
 * Adapts the ad SDK to the IGMAd interface for rewarded-video and splash ads. init sets the SDK up
 * once per process, guarded by the static sInit flag, and getTTAdNative lazily creates the loader
 * that both load methods share. Each ad type works in two steps: the load method stores the ready
 * ad object in a field and calls listener.onLoaded, then the matching show method reads that
 * field, attaches its interaction listeners and displays the ad. A show call therefore needs a
 * successful load first. Results return through IADListener as onErr, onShow, onLoaded and
 * onFinish with a result code.
 */
package com.priratra.cnadlibs;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IGMAd;
import com.priratra.globallibs.listener.IADListener;
import com.priratra.utils.SplashClickEyeManager;
import com.priratra.utils.UIUtils;

public class GMAd implements IGMAd {
    /**
     * Written only by getTTAdNative, and reused by loadReward and loadSplash so both go through
     * one loader.
     */
    private TTAdNative mTTAdNative;
    // 存储渲染成功的开屏广告对象，供 showSplash 展示
    private CSJSplashAd splashAd;

    //激励视频广告加载对象
    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * Static, so the guard covers every GMAd instance in the process, not just this object.
     */
    private static boolean sInit = false;
    /**
     * Passed as the last argument of loadSplashAd, which is the load timeout for splash requests.
     */
    private static final int AD_TIME_OUT = 3000;
    private Activity currentActivity;

    /**
     * Creates the loader from the application context on first use and returns that same instance
     * on every later call.
     */
    public TTAdNative getTTAdNative() {
        if (mTTAdNative == null) {
            //创建TTAdNative对象
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppInfo.appContext);
        }
        return mTTAdNative;
    }

    @Override
    public void init(String pangle_app_id, String pangle_app_name) {
        // Because the flag is static, a second call returns here even with different ids, and
        // those ids are ignored unless an earlier init failed and cleared the flag.
        if (sInit) {
            return;
        }
        // The debug flag follows AppUtil.isDebug(), and getTTCustomController supplies the privacy
        // switches the SDK consults.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(pangle_app_id)
                .appName(pangle_app_name)
                .debug(AppUtil.isDebug())
                .directDownloadNetworkType(4, 1)
                .customController(getTTCustomController())
                .build();
        // sInit is set as soon as init is requested, before success or fail arrives. A failed
        // init clears it, so a later call retries.
        sInit = true;
        // The result arrives through the callback after init returns. success only logs, so a
        // caller gets no signal when the SDK is ready.
        TTAdSdk.init(AppInfo.appContext, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                AppUtil.d("Gmad init success");
            }

            @Override
            public void fail(int code, String msg) {
                AppUtil.e("Gmad init fail:  code = " + code + " msg = " + msg);
                sInit = false;
            }
        });
    }

    /**
     * 加载激励视频
     */
    @Override
    public void loadReward(String gm_media_id, final Activity currentActivity, final IADListener listener) {
        this.currentActivity = currentActivity;
        AppUtil.d("gmad loadReward");

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(gm_media_id)//广告id
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)  //奖励的数量，可选
                .setRewardName("金币")
                .build();

        // Only onError and the one-argument cached callback reach the listener. Because
        // onRewardVideoAdLoad does nothing, onLoaded waits until the video is in memory, not
        // merely until the ad is returned.
        getTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onErr(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {

            }

            @Override
            public void onRewardVideoCached() {
            }

            //当激励视频广告素材加载到内存中时，该方法会被调用
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Replaces any ad from an earlier load, so showReward plays the most recently
                // cached one.
                mTTRewardVideoAd = ad;
                //此时广告资源已经加载完毕，可以通过mTTRewardVideoAd.showRewardVideoAd展示广告
                listener.onLoaded();
            }
        });
    }

    @Override
    public void showReward(Activity currentActivity, IADListener listener) {
        // Precondition: a prior loadReward must have reached onRewardVideoCached, because
        // mTTRewardVideoAd is only set there.
        AppUtil.d("gmad showReward");
        this.currentActivity = currentActivity;
        //设置激励视频广告下载监听
        mTTRewardVideoAd.setDownloadListener(new AdDownloadListener());
        // A one-element array lets the anonymous listener change a captured local. It is created
        // fresh on each show, so a reward from an earlier show never carries into this one's
        // result.
        final boolean[] hasReward = {false};
        //设置激励视频广告播放状态的监听
        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                AppUtil.d("onRewardClick");
            }

            /**
             * 奖励验证回调，不做处理
             */
            @Override
            public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            /**
             * 奖励发放回调，记录已获得奖励
             */
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // An invalid arrival leaves the flag as it was. For example, a valid arrival
                // followed by an invalid one still ends with onFinish code 0.
                if (isRewardValid) {
                    hasReward[0] = true;
                }
            }

            /**
             * 关闭广告的回调
             */
            @Override
            public void onAdClose() {
                // Reports 0 only if onRewardArrived gave a valid reward before the close, otherwise 2.
                // onRewardVerify is ignored, so its result never changes this value.
                listener.onFinish(hasReward[0] ? 0 : 2, null);
            }

            /**
             * 视频播放完成的回调
             */
            @Override
            public void onVideoComplete() {
                AppUtil.d("onVideoComplete");
            }

            /**
             * 视频播放出错
             */
            @Override
            public void onVideoError() {
                // Playback errors reach the caller as onErr with code 0 and a null message, so the
                // caller cannot tell them apart by code.
                listener.onErr(0, null);
            }

            /**
             * 跳过视频
             */
            @Override
            public void onSkippedVideo() {
                AppUtil.d("onSkippedVideo");
            }
        });

        // Called last, so the download and interaction listeners are already attached when
        // playback starts.
        mTTRewardVideoAd.showRewardVideoAd(currentActivity);
    }

    /**
     * 加载全屏开屏广告
     */
    @Override
    public void loadSplash(String gm_media_id, Activity currentActivity, IADListener listener) {
        this.currentActivity = currentActivity;
        // Turns click-eye support off before each splash load.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);

        DisplayMetrics dm = new DisplayMetrics();
        currentActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The express size is given in dp: width from getScreenWidthDp, height converted from the
        // pixel height with px2dip. The image size passes the raw pixel width and height.
        float expressViewAcceptedWidth = UIUtils.getScreenWidthDp(currentActivity);

        int screenWidthInPx = UIUtils.getScreenWidthInPx(currentActivity);
        int screenHeight = UIUtils.getScreenHeight(currentActivity);
        float expressViewAcceptedHeight = UIUtils.px2dip(currentActivity, screenHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(gm_media_id)
                .setExpressViewAcceptedSize(expressViewAcceptedWidth, expressViewAcceptedHeight)
                .setImageAcceptedSize(screenWidthInPx, screenHeight)
                .build();

        // Only a successful render stores the ad and calls onLoaded; onSplashLoadSuccess is empty.
        // Load and render failures both use code 0 and differ only by their message prefix.
        getTTAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                listener.onErr(0, "onSplashLoadFail:" + error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                //由于开屏广告加载和展示分离，此时已获取到素材，可以进行展示
                splashAd = ad;
                // Each successful render overwrites splashAd, and showSplash displays whichever ad
                // was stored last.
                listener.onLoaded();
            }


            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                listener.onErr(0, "onSplashRenderFail:" + error.getMsg());

            }
        }, AD_TIME_OUT);
    }

    /**
     * 显示开屏广告：
     * 1. 调用SplashAd.showSplashView()将广告展示到容器中
     * 2. 设置交互监听
     * 3. 下载类广告设置下载监听
     */
    @Override
    public void showSplash(ViewGroup splashContainer, IADListener listener) {
        //展示到传入的容器中
        splashAd.showSplashView(splashContainer);
        //设置SplashView的交互监听器
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            // Precondition for showSplash: splashAd must have been set by a successful render in
            // loadSplash.
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {

            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {


            }

            //点击跳过、倒计时结束或点击跳转时回调
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Only close types 1, 2 and 3 call onFinish, each with code 0 and a different
                // message. Any other closeType reaches no listener call.
                if (closeType == 1) {
                    listener.onFinish(0, "开屏广告点击跳过");
                } else if (closeType == 2) {
                    listener.onFinish(0, "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    listener.onFinish(0, "点击跳转");
                }
            }
        });

        // 4 为下载类广告
        if (splashAd.getInteractionType() == 4) {
            // Other interaction types get no download listener.
            AdDownloadListener adDownloadListener = new AdDownloadListener();
            splashAd.setDownloadListener(adDownloadListener);
        }
    }

    /**
     * Logs download events. hasShow belongs to each instance, so "downloading" is logged once per
     * listener, and each show creates a new listener.
     */
    public static class AdDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;
        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // Progress callbacks can repeat, and the flag limits the log to the first one.
            if (!hasShow) {
                AppUtil.d("下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            AppUtil.d("下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            AppUtil.d("下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            AppUtil.d("下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            AppUtil.d("安装完成...");
        }
    }

    @Override
    public void loadInterstitial(String gm_media_id, Activity currentActivity, IADListener listener) {

    }

    @Override
    public void showInterstitial(Activity currentActivity, IADListener listener) {

    }

    @Override
    public ViewGroup getBanner(Activity ac, String unionBannerId) {
        return null;
    }


    @Override
    public void preload(Activity activity, String[][] ids) {

    }

    /**
     * 穿山甲SDK的隐私控制参数，禁止使用录音权限
     */
    private static TTCustomController getTTCustomController() {
        // Only the audio-recording permission is changed. Every other override returns the
        // superclass value, so those settings keep their defaults.
        TTCustomController ttCustomController = new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return false;
            }
        };
        return ttCustomController;
    }
}
