/*
 * Application base class that tracks the started activity and drives a splash-style app-open ad
 * through ADMgr. onCreate registers the app for activity callbacks and process lifecycle events
 * and creates the inner AppOpenAdManager. For that reason, initAd, loadAd, showAd and load2show
 * must be called after onCreate. The manager's isShowingAd flag is read here for two things: to
 * avoid recording activities while an ad is on screen, and to decide whether a pending
 * IOpenAdCompleteListener fires at once. disableOpenAd returns true, so showAd and load2show
 * report completion at once unless a subclass overrides it.
 */
package com.priratra.cnadlibs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.ADMgr;
import com.priratra.globallibs.listener.IADListener;
import com.priratra.globallibs.listener.IOpenAdCompleteListener;
import com.priratra.globallibs.listener.IOpenAdListener;

import java.util.Date;

public class AdApplication  extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver, IOpenAdListener {
    final String LOG_TAG = "AdApplication";


    /**
     * Created in onCreate and null before it.
     */
    protected AppOpenAdManager appOpenAdManager;

    /**
     * The activity most recently started while no ad was showing.
     */
    protected Activity currentActivity;

    /**
     * One-shot listener: execOpenADListener runs it once, then clears it.
     */
    private IOpenAdCompleteListener openADListener;

    public AdApplication() {
        // no-op
    }


    public void onCreate() {
        super.onCreate();

            registerActivityLifecycleCallbacks(this);
            // Process-wide ON_START and ON_STOP events reach onMoveToForeground and
            // onMoveToBackground through AdApplication_LifecycleAdapter.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

            this.appOpenAdManager = new AppOpenAdManager();

    }

    public void initAd(String adUnit, Activity activity) {
        // This overload also starts loading right away, while the one-argument form only stores
        // the ad unit id.
        appOpenAdManager.init(adUnit, activity);
    }

    public void initAd(String adUnit) {
        appOpenAdManager.init(adUnit);
    }

    public boolean isAdLoaded(){
        return this.appOpenAdManager.isAdAvailable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        AppUtil.d(LOG_TAG, "onMoveToForeground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onMoveToBackground() {
        AppUtil.d(LOG_TAG,"onMoveToBackground");
    }

    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        AppUtil.d(LOG_TAG, activity + " Created");
    }

    public void onActivityStarted(@NonNull Activity activity) {
        AppUtil.d(LOG_TAG,activity+ " Started");
        // While an ad is showing, started activities are not recorded, so currentActivity keeps
        // the one from before the ad.
        if(!this.appOpenAdManager.isShowingAd){
            this.currentActivity = activity;
        }

    }

    public void onActivityResumed(@NonNull Activity activity) {
        AppUtil.d(LOG_TAG,"Resumed");
    }

    public void onActivityPaused(@NonNull Activity activity) {
        AppUtil.d(LOG_TAG,"Paused");
    }

    public void onActivityStopped(@NonNull Activity activity) {
        AppUtil.d(LOG_TAG,"Stopped");
    }

    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        AppUtil.d(LOG_TAG, "Destroyed");
    }

    public void loadAd(Activity activity) {
        this.appOpenAdManager.loadAd(activity);
    }

    public void showAd(Activity activity, OnShowAdCompleteListener listener) {
        AppUtil.d(LOG_TAG," showAdIfAvailable 1");
        // disableOpenAd returns true here, so the listener completes at once unless a subclass
        // overrides it.
        if(disableOpenAd()){
            AppUtil.d(LOG_TAG," disable open ad");
            listener.onShowAdComplete();
            return;
        }
        this.appOpenAdManager.showAdIfAvailable(activity, listener);
    }

    //加载广告后展示
    public void load2show(Activity activity, OnShowAdCompleteListener listener){
        AppUtil.d(LOG_TAG, "load2show");
        if(disableOpenAd()){
            AppUtil.d(LOG_TAG," disable open ad");
            listener.onShowAdComplete();
            return;
        }

        // Unlike showAd, this checks no cached-ad availability and hands the ad unit id to ADMgr
        // to load and then show. On completion, the pending open-ad listener fires before the
        // caller's listener.
        this.appOpenAdManager.showAd(activity, ()->{
            execOpenADListener();
            listener.onShowAdComplete();
        });
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void addAdCompleteListener(IOpenAdCompleteListener openADListener) {
        AppUtil.d(LOG_TAG, "addAdCompleteListener");
        this.openADListener = openADListener;
        // The 100 ms delay gives a show that starts right after registration time to set
        // isShowingAd. If no ad is showing by then, the listener fires now. Otherwise only
        // load2show's completion path fires it.
        AppUtil.runDelay(100, () -> {
            AppUtil.d(LOG_TAG, " addAdCompleteListener exec");
            if (!this.appOpenAdManager.isShowingAd) {
                AppUtil.d(LOG_TAG, " no ad, direct exce IOpenAdCompleteListener");
                execOpenADListener();
            }
        });
    }

    void execOpenADListener() {
        AppUtil.d(LOG_TAG, "execOpenADListener start");
        if(openADListener == null){
            return;
        }

        AppUtil.d(LOG_TAG, "execOpenADListener run");
        openADListener.onAdComplete();
        // Cleared so each registered listener runs at most once.
        openADListener = null;
    }

    private class AppOpenAdManager{
        /**
         * Set only by init, so it must be called before loading or showing.
         */
        private String AD_UNIT_ID;

        private boolean isLoadingAd = false;
        private boolean hasAd = false;
        private boolean isShowingAd = false;

        private long loadTime = 0;

        public AppOpenAdManager(){

        }

        public void showAd(
                Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                AppUtil.d("The app open ad is already showing.2");
                return;
            }

            // Set before the ADMgr call so a second call returns early. Both callbacks reset it.
            isShowingAd = true;

            ADMgr.getInstance().showSplash(AD_UNIT_ID,true, activity, new IADListener() {
                @Override
                public void onErr(int i, String s) {
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                }

                @Override
                public void onFinish(int i, String s) {
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                }
            });
        }

        public void init(String adId) {
            AD_UNIT_ID = adId;
        }

        public void init(String adId, Activity activity) {
            AD_UNIT_ID = adId;
            loadAd(activity);
        }

        public void loadAd(Activity activity) {
            // Avoids a second request while one is in flight or while a fresh ad is already held.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            ADMgr.getInstance().loadSplash(AD_UNIT_ID, activity, new IADListener() {
                @Override
                public void onErr(int i, String s) {
                    isLoadingAd = false;
                    hasAd = false;
                    AppUtil.d("onAdFailedToLoad: " + i + " , " + s);
                }

                @Override
                public void onLoaded() {
                    isLoadingAd = false;
                    hasAd = true;
                    // Load timestamp in milliseconds, used by the 4-hour freshness check.
                    loadTime = (new Date()).getTime();
                    AppUtil.d("onAdLoaded.");
                }
            });
            AppUtil.d("AppOpenAd.load");
        }

    /** Check if ad was loaded less than n hours ago. */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Example: an ad loaded 5 hours ago gives 18,000,000 ms, which is not below 14,400,000
            // for 4 hours, so the result is false.
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /** Check if ad exists and can be shown. */
        private boolean isAdAvailable() {
            // An ad older than 4 hours counts as unavailable, so the next showAdIfAvailable
            // reloads it.
            return hasAd && wasLoadTimeLessThanNHoursAgo(4);
        }

        /** Shows the ad if one isn't already showing. */
        private void showAdIfAvailable(
                Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                AppUtil.d("The app open ad is already showing.");
                return;
            }
            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                AppUtil.d("The app open ad is not ready yet.");
                // The caller continues at once without waiting, and a later call may find the ad
                // loaded.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            AppUtil.d("Will show ad.");
            isShowingAd = true;
            // Cleared before showing so a loaded ad is shown only once, which lets loadAd fetch a
            // new one afterwards.
            hasAd = false;
            ADMgr.getInstance().showSplash(activity,true, new IADListener() {
                @Override
                public void onErr(int i, String s) {
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                }

                @Override
                public void onFinish(int i, String s) {
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                }
            });
        }
    }

    //是否禁用启动广告
    public boolean disableOpenAd(){
        // Always true here. Subclasses can override it to enable the open ad.
        return true;
    }
}
