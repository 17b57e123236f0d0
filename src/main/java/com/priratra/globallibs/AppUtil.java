/*
 * Static helpers for logging, analytics forwarding, manifest meta-data and locale lookups,
 * main-thread scheduling and simple timing. Debug logging goes through d2, which only prints for
 * debuggable builds or when LOG_ENABLE is set. Analytics calls are forwarded to the appAnalytics
 * instance that the app installs. Several helpers read AppInfo.appContext and AppInfo.application,
 * so AppInfo.init must have run before them.
 */
package com.priratra.globallibs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.priratra.globallibs.base.IAppAnalytics;
import com.priratra.globallibs.base.ICNSDK;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IOpenAdCompleteListener;
import com.priratra.globallibs.listener.IOpenAdListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppUtil {
    /**
     * isGoogle compares the APP_NATION meta-data value against this.
     */
    static final String GG_NATION = "global";
    final static String APP_ID = "APP_ID";
    final static String APP_NATION = "APP_NATION";
    final static String APP_BEIAN = "APP_BEIAN";
    final static String APP_CHANNEL = "APP_CHANNEL";

    /// # 微信appid
    final static String WX_APPID = "WX_APPID";

    /// # google登录aooid
    final static String GOOGLE_LOGIN = "GOOGLE_LOGIN";

    final static String LOG_TAG = "priratra_log";
    final static String LOG_ERR_TAG = "priratra_log_err";
    /**
     * Appended to every h() message so those lines stand out in the log.
     */
    final static String HIGH_LINE = "----------- -------------- ----------- ------------- ---------- -------------- -------------- --------------- ---------------- ----------------- ----------------- ---------------- --------------- -----------------";
    /**
     * incrLogClick sets this and persists it; AppInfo.init restores it when the "LOG_ENABLE" key
     * exists in storage.
     */
    public static boolean LOG_ENABLE = false;
    /**
     * Counted per process and never persisted, so the 21 calls must happen within one run.
     */
    static int log_click = 0;

    /**
     * Shared by every tag. Overlapping tick pairs measure from the latest tickStart, and tickEnd
     * before any start subtracts -1, printing the current epoch millis plus one.
     */
    private static long tickStartTime = -1;

    /**
     * The 21st call enables logging, and each call after that writes storage and logs again.
     */
    public static void incrLogClick() {
        log_click++;
        if (log_click > 20) {
            LOG_ENABLE = true;
            AppStorage.putBoolean("LOG_ENABLE", true);
            d("log enabled");
        }
    }

    /**
     * With no params, fmt is logged as-is, so a '%' in it is not parsed. Otherwise String.format
     * applies, for example d2("Pay", "n=%d", 3) logs "Pay : n=3".
     */
    public static void d2(String tag, String fmt, Object... param) {
        if (!isDebug() && !LOG_ENABLE) {
            return;
        }
        String t = "";
        if (tag != null) {
            t = tag + " : ";
        }
        if (param.length <= 0) {
            Log.d(LOG_TAG, t + fmt);
        } else {
            Log.d(LOG_TAG, t + String.format(fmt, param));
        }
    }

    public static void d(String fmt, Object... param) {
        d2(null, fmt, param);
    }

    /**
     * Logs at warn level without checking isDebug or LOG_ENABLE.
     */
    public static void h(String fmt, Object... param) {
        if (param.length <= 0) {
            Log.w(LOG_TAG, fmt + HIGH_LINE);
        } else {
            Log.w(LOG_TAG, String.format(fmt, param) + HIGH_LINE);
        }
    }

    /**
     * Always logs at error level, regardless of the debug flag; a null fmt is ignored.
     */
    public static void e(String fmt, Object... param) {
        if (fmt == null) {
            return;
        }
        if (param.length <= 0) {
            Log.e(LOG_TAG, fmt);
        } else {
            Log.e(LOG_TAG, String.format(fmt, param));
        }
    }

    /**
     * Falls back to toString when the exception has no message, so a line is always logged under
     * the separate error tag.
     */
    public static void e(Exception e) {
        e.printStackTrace();

        String msg = e.getMessage();
        if (msg == null) {
            msg = e.toString();
        }
        Log.e(LOG_ERR_TAG, msg);
    }

    /**
     * Wraps the exception unchecked so callers need no throws clause.
     */
    public static void t(Exception e) {
        throw new RuntimeException(e);
    }

    /**
     * preInitUM, initUM and setCrashUID call this without a null check, while the event methods
     * and getOAID tolerate null.
     */
    public static IAppAnalytics appAnalytics;
    public static ICNSDK CNSDK;

    public static void preInitUM(Context context) {
        appAnalytics.preInit();
    }

    public static void initUM(Context context) {
        appAnalytics.init();
    }

    /**
     * With no analytics installed, the listener gets onSuccess(null) synchronously.
     */
    public static void getOAID(IExecListener<String> listener) {
        if (appAnalytics == null) {
            listener.onSuccess(null);
            return;
        }
        appAnalytics.getOAID(listener);
    }

    public static void setCrashUID(int uid) {
        HashMap<String, String> crashInfo = new HashMap<>();
        crashInfo.put("uid", String.valueOf(uid));
        appAnalytics.setCrashInfo(crashInfo);
    }

    public static void umEvent(String key) {
        umEvent(AppInfo.appContext, key);
    }

    public static void umEvent(Context context, String eventKey) {
        if (appAnalytics == null) {
            return;
        }
        appAnalytics.event(eventKey, null);
    }

    public static void umEventWithMap(Context context, String eventKey, Map<String, String> maps) {
        if (appAnalytics == null) {
            return;
        }
        appAnalytics.event(eventKey, maps);
    }

    /**
     * The map always holds the single entry "type" set to the given value.
     */
    public static void umEventWithMap(String eventKey, String type) {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        if (appAnalytics == null) {
            return;
        }
        appAnalytics.event(eventKey, maps);
    }

    /**
     * CNSDK is optional, but initUM requires appAnalytics to be set.
     */
    public static void initSDK() {
        initUM(null);
        if (CNSDK != null) {
            CNSDK.init();
        }
    }

    /**
     * A missing key makes getMetaVal return "null", so this returns false without throwing.
     */
    public static boolean isGoogle(Context context) {
        String app_nation = getMetaVal(context, APP_NATION);
        return app_nation.equals(GG_NATION);
    }

    public static boolean isGoogle() {
        return isGoogle(AppInfo.appContext);
    }

    /**
     * Locale.toString gives values such as "zh_CN". isZhLanguage therefore matches any locale
     * containing "zh", including "zh_TW".
     */
    public static String getLanguage(Context context) {
        return getLocale(context).toString();
    }

    /**
     * Needs both AppInfo.application and AppInfo.appContext; if loading the label fails, an empty
     * name is returned.
     */
    public static String getAppName() {
        Context context = AppInfo.appContext;
        ApplicationInfo ai = AppInfo.application.getApplicationInfo();
        String name = "";
        try {
            name = ai.loadLabel(context.getPackageManager()).toString();
        } catch (Throwable e) {
        }
        return name;
    }

    /**
     * Returns null on failure or when the app has no logo.
     */
    public static Drawable getAppLogo() {
        Context context = AppInfo.appContext;
        ApplicationInfo ai = AppInfo.application.getApplicationInfo();
        Drawable logo = null;
        try {
            logo = ai.loadLogo(context.getPackageManager());
        } catch (Throwable e) {
        }
        return logo;
    }

    public static boolean isZhLanguage() {
        return getLanguage(AppInfo.appContext).toLowerCase().indexOf("zh") >= 0;
    }


    /**
     * Tries the SIM country first and falls back to the locale's country, returning "" if both are
     * empty. SIM ISO codes are lowercase while Locale country codes are uppercase, so comparisons
     * should ignore case.
     */
    public static String getCountry(Context context) {
        String country = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = tm.getSimCountryIso();
        } catch (Exception e) {
            e(e);
        }

        if (TextUtils.isEmpty(country)) {
            country = getLocale(context).getCountry();
        }

        if (TextUtils.isEmpty(country)) {
            return "";
        }

        return country;
    }

    /// # 获取dimens值
    public static int getDimensParams(int id) {
        return AppInfo.appContext.getResources().getDimensionPixelSize(id);
    }

    /// # 微信appid
    public static String getWXID() {
        return getMetaVal(AppInfo.appContext, WX_APPID);
    }

    /// # google登录aooid
    public static String getGGID() {
        return getMetaVal(AppInfo.appContext, GOOGLE_LOGIN);
    }

    public static String getAppID(Context context) {
        return getMetaVal(context, APP_ID);
    }

    public static String getBeian() {
        return getMetaVal(AppInfo.appContext, APP_BEIAN);
    }


    /**
     * The first value read is saved under "user_channel" and returned from then on, so a later
     * manifest change is not seen while that key exists.
     */
    public static String getAppChannel(Context context) {
        if (AppStorage.contains("user_channel")) {
            return AppStorage.getString("user_channel");
        }
        String channal = getMetaVal(context, APP_CHANNEL);
        AppStorage.putString("user_channel", channal);
        return channal;
    }

    /**
     * Below API 24 the single legacy locale is used; otherwise the first entry of the locale list
     * is used.
     */
    static Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = null;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            sysLocale = config.locale;
        } else {
            sysLocale = config.getLocales().get(0);
        }
        return sysLocale;
    }

    /**
     * Returns "" when the package or its meta-data is absent, and "null" when only the key is
     * absent. Non-string values are stringified, so an integer 123 becomes "123".
     */
    public static String getMetaVal(Context context, String key) {
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                value = String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Skips null or destroyed activities. runOnUiThread runs func immediately if already on the UI
     * thread, and otherwise posts it.
     */
    public static void run(Activity activity, Runnable func) {
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }

        activity.runOnUiThread(func);
    }

    /**
     * Checking isAdded first keeps requireActivity from throwing for a detached fragment.
     */
    public static void run(Fragment fragment, Runnable func) {
        if (!fragment.isAdded()) return;
        run(fragment.requireActivity(), func);
    }

    /**
     * The delay is in milliseconds. A new Handler is created on each call and not returned, so the
     * post cannot be cancelled.
     */
    public static void runDelay(int delay, Runnable func) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(func, delay);
    }

    public static void runDelay(Activity activity, int delay, Runnable func) {
        Handler handler = new Handler(activity.getMainLooper());
        handler.postDelayed(func, delay);
    }

    /**
     * Always posts, even from the main thread, so func runs after the current message finishes.
     */
    public static void run(Runnable func) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(func);
    }

    public static void newThread(Runnable func) {
        Thread t = new Thread(func);
        t.start();
    }

    /**
     * A null appContext counts as debug, so d() output before AppInfo.init still prints.
     */
    public static boolean isDebug() {
        Context context = AppInfo.appContext;
        if (context == null) {
            return true;
        }
        boolean isDebuggable = false;
        if (context.getApplicationInfo() == null) {
            return isDebuggable;
        }
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            isDebuggable = true;
        }
        return isDebuggable;
    }

    /**
     * Must match the provider authority declared in the manifest; before AppInfo.init, pkgName is
     * still "unknown".
     */
    public static String getFileProviderAuthority() {
        return AppInfo.pkgName + ".palmmob3libs.fileprovider";
    }

    /**
     * A null application casts to null, and a non-implementing one throws ClassCastException,
     * which is swallowed. In both cases the listener runs immediately; otherwise it is registered
     * with the application.
     */
    public static void execAfterOpenAdComplete(IOpenAdCompleteListener listener) {
        IOpenAdListener openAdApplication = null;
        try {
            openAdApplication = (IOpenAdListener) AppInfo.application;
        } catch (Exception e) {
        }
        if (openAdApplication == null) {
            // 说明当前application不支持开屏广告监听等后续
            listener.onAdComplete();
            return;
        }
        openAdApplication.addAdCompleteListener(() -> {
            listener.onAdComplete();
        });
    }

    public static void tickStart(String tag) {
        d("tickCounter Start:%s", tag);
        tickStartTime = System.currentTimeMillis();
    }

    public static void tickEnd(String tag) {
        d("tickCounter End:%s, %dms", tag, System.currentTimeMillis() - tickStartTime);
    }
}
