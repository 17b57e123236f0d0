/*
 * Routes ad work through one shared instance to the IGMAd implementation given to setCfg. setCfg
 * must therefore run before the init, preload, load and show calls, because they all use that
 * stored object. Initialization and reward preloading wait until the user has agreed to the
 * privacy policy; before that, preloading is deferred to the activity's SYS_PRIVACY_AGREED event.
 * The show methods that take an adId chain a load into a show and forward the callbacks to the
 * caller. Splash ads can be shown in a full-screen container laid over the activity content and
 * removed afterwards.
 */
package com.priratra.globallibs.business;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.IGMAd;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IADListener;

public class ADMgr {
    /**
     * Created by getInstance on its first call and reused afterwards; nothing here resets it.
     */
    private static ADMgr _instance;

    public static ADMgr getInstance() {
        if (_instance == null)
            _instance = new ADMgr();

        return _instance;
    }

    // 广告开关，非VIP时返回true表示开启
    public static boolean adEnabled() {
        return !UserInfoEntity.getLastVIP();
    }


    /**
     * Set by setCfg and used only in the call to gmad.init; both stay null until setCfg runs.
     */
    String appId;
    String appName;
    IGMAd gmad;

    public void setCfg(String appId, String appName, IGMAd ad) {
        this.appId = appId;
        this.appName = appName;
        this.gmad = ad;
    }

    /**
     * Unlike preloadReward, this registers no consent listener, so a call made before consent has
     * no later effect.
     */
    public void init() {
        // 如果没有同意隐私政策，则不能执行
        if (!MainMgr.getInstance().hasAgreePrivacy())
            return;

        if (gmad != null) {
            gmad.init(appId, appName);
        }
    }

    /**
     * Each inner array of adId is passed unchanged to gmad.preload. Before consent, the preload is
     * attached to this activity's SYS_PRIVACY_AGREED event, so it runs only if that activity
     * receives the event.
     */
    public void preloadReward(BaseActivity context, String[][] adId) {
        if (MainMgr.getInstance().hasAgreePrivacy()) {
            AppUtil.d("direct preload Reward");
            gmad.preload(context, adId);
        } else {
            // 等待同意隐私政策的事件后再预加载
            context.addListener(Sys_Event.SYS_PRIVACY_AGREED, m -> {
                AppUtil.d("after agree, preload Reward");
                gmad.preload(context, adId);
            });
        }
    }

    /**
     * Wraps a single id in a one-by-one table; for example "x" becomes {{"x"}}.
     */
    public void preloadReward(BaseActivity activity, String adId) {
        preloadReward(activity, new String[][]{{adId}});
    }

    public void loadReward(String adId, Activity activity, IADListener listener) {
        gmad.loadReward(adId, activity, listener);
    }

    public void showReward(Activity activity, IADListener listener) {
        gmad.showReward(activity, listener);
    }


    public void loadInterstitial(String adId, Activity activity, IADListener listener) {
        gmad.loadInterstitial(adId, activity, listener);
    }

    public void showInterstitial(Activity activity, IADListener listener) {
        gmad.showInterstitial(activity, listener);
    }

    /**
     * Holds only the container from the latest showSplash(Activity, ...) call, and removeSplash
     * acts on this reference.
     */
    FrameLayout splashContainer;

    public void loadSplash(String adId, Activity activity, IADListener listener) {
        gmad.loadSplash(adId, activity, listener);
    }

    public void showSplash(ViewGroup root, IADListener listener) {
        gmad.showSplash(root, listener);
    }

    /**
     * Adds a match-parent FrameLayout to android.R.id.content so the splash covers the activity's
     * content, then shows the ad in it. With ispop true, the container is detached after the
     * caller's onErr or onFinish has run; with ispop false, it stays attached.
     */
    public void showSplash(Activity activity, boolean ispop, IADListener listener) {
        splashContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        splashContainer.setLayoutParams(params);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(splashContainer);

        showSplash(splashContainer, new IADListener() {
            @Override
            public void onErr(int err, String msg) {
                listener.onErr(err, msg);
                if (ispop) {
                    removeSplash(activity);
                }
            }

            @Override
            public void onFinish(int a, String b) {
                listener.onFinish(a, b);
                if (ispop) {
                    removeSplash(activity);
                }
            }
        });
    }

    /**
     * Skips removal when no container was created or when the activity is already destroyed. Any
     * exception from removeView is logged rather than thrown.
     */
    void removeSplash(Activity activity) {
        if (splashContainer == null)
            return;

        if (activity.isDestroyed())
            return;

        try {
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            decorView.removeView(splashContainer);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    /**
     * Loads the ad and shows it from onLoaded. The caller receives onErr from loading, and onShow,
     * onErr and onFinish from showing; the caller's own onLoaded is never called.
     */
    public void showReward(String adId, Activity activity, IADListener listener) {
        loadReward(adId, activity, new IADListener() {
            @Override
            public void onErr(int err, String msg) {
                listener.onErr(err, msg);
            }

            @Override
            public void onLoaded() {
                showReward(activity, new IADListener() {
                    @Override
                    public void onShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onErr(int err, String msg) {
                        listener.onErr(err, msg);
                    }

                    @Override
                    public void onFinish(int a, String b) {
                        listener.onFinish(a, b);
                    }
                });
            }
        });
    }

    /**
     * Uses the same load-then-show chaining as showReward(String, ...), applied to interstitials.
     */
    public void showInterstitial(String adId, Activity activity, IADListener listener) {
        loadInterstitial(adId, activity, new IADListener() {
            @Override
            public void onErr(int err, String msg) {
                listener.onErr(err, msg);
            }

            @Override
            public void onLoaded() {
                showInterstitial(activity, new IADListener() {
                    @Override
                    public void onShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onErr(int err, String msg) {
                        listener.onErr(err, msg);
                    }

                    @Override
                    public void onFinish(int a, String b) {
                        listener.onFinish(a, b);
                    }
                });
            }
        });
    }

    /**
     * Once the splash has loaded, shows it in a new overlay container through showSplash(Activity,
     * boolean, ...), so ispop decides whether the overlay is removed when the ad errors or
     * finishes.
     */
    public void showSplash(String adId, boolean ispop, Activity activity, IADListener listener) {
        loadSplash(adId, activity, new IADListener() {
            @Override
            public void onErr(int err, String msg) {
                listener.onErr(err, msg);
            }

            @Override
            public void onLoaded() {
                showSplash(activity, ispop, new IADListener() {
                    @Override
                    public void onShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onErr(int err, String msg) {
                        listener.onErr(err, msg);
                    }

                    @Override
                    public void onFinish(int a, String b) {
                        listener.onFinish(a, b);
                    }
                });
            }
        });
    }
}
