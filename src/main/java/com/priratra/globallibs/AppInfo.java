/*
 * Holds app-wide static state filled in by init: the context, manifest meta-data values read
 * through AppUtil, locale values, and the package's version and label. init(Application) stores
 * the Application and then runs init(Context). Per-channel legal links are kept in maps and
 * resolved through HelperFunc.getValueByChannel. A device UUID is cached in memory and in
 * AppStorage.
 */
package com.priratra.globallibs;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.priratra.globallibs.misc.HelperFunc;

import java.util.HashMap;

public class AppInfo {
    public static Application application;
    public static Context appContext;

    public static String appName = "unknown";
    public static String appVersion = "unknown";
    public static int appBuildNumber;
    public static String pkgName = "unknown";
    public static String appChannel = "unknown";
    public static String appLanguage = "unknown";
    public static String appCountry = "unknown";
    public static String appID = "unknown";
    public static String beian;
    public static String appUUID;
    public static HashMap<String, String> privacyLink = new HashMap<>();
    public static HashMap<String, String> agreementLink = new HashMap<>();
    public static HashMap<String, String> serviceLink = new HashMap<>();

    public static void init(Application application) {
        AppInfo.application = application;
        init(application.getApplicationContext());
    }

    public static void init(Context context)  {

        // appContext must be set first, because AppUtil.getBeian reads AppInfo.appContext and not
        // the argument.
        AppInfo.appContext = context;
        appID = AppUtil.getAppID(context);
        appChannel = AppUtil.getAppChannel(context);
        appLanguage = AppUtil.getLanguage(context);
        appCountry = AppUtil.getCountry(context);
        beian = AppUtil.getBeian();
        // Only the presence of the key counts; its stored value is not read.
        AppUtil.LOG_ENABLE = AppStorage.contains("LOG_ENABLE");

        // If the lookup throws, the fields not yet assigned keep their "unknown" defaults. pkgName
        // is assigned last, so it stays "unknown" if loadLabel fails. preinitSDK still runs
        // afterwards.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            appBuildNumber = packageInfo.versionCode;
            appName = context.getApplicationInfo().loadLabel(packageManager).toString();
            pkgName = context.getPackageName();

        } catch (Exception e) {
            AppUtil.e(e);
        }

        // AppUtil.preInitUM calls appAnalytics without a null check, so AppUtil.appAnalytics must
        // be assigned before init.
        preinitSDK(context);
    }

    /**
     * Version "1.2.3", build 45 and channel "gp" give "1.2.3.45.gp".
     */
    public static String getAppVerStr() {
        return appVersion + "." + appBuildNumber + "." + appChannel;
    }

    /**
     * Maps every listed channel to the same link, and a later put for the same channel replaces
     * the earlier one. The argument order (link first) is the reverse of the two-String overload
     * (channel first).
     */
    public static void addPrivacyLink(String link, String[] channels) {
        for (int i = 0; i < channels.length; i++) {
            addPrivacyLink(channels[i], link);
        }
    }

    public static void addAgreementLink(String link, String[] channels) {
        for (int i = 0; i < channels.length; i++) {
            addAgreementLink(channels[i], link);
        }
    }

    public static void addServiceLink(String link, String[] channels) {
        for (int i = 0; i < channels.length; i++) {
            addServiceLink(channels[i], link);
        }
    }

    public static void addPrivacyLink(String channel, String link) {
        privacyLink.put(channel, link);
    }

    public static void addAgreementLink(String channel, String link) {
        agreementLink.put(channel, link);
    }

    public static void addServiceLink(String channel, String link) {
        serviceLink.put(channel, link);
    }

    /**
     * Which entry is chosen depends entirely on HelperFunc.getValueByChannel.
     */
    public static String getAgreementLink() {
        return HelperFunc.getValueByChannel(agreementLink);
    }

    public static String getPrivacyLink() {
        return HelperFunc.getValueByChannel(privacyLink);
    }

    public static String getServiceLink() {
        return HelperFunc.getValueByChannel(serviceLink);
    }

    private static void preinitSDK(Context context) {
        AppUtil.preInitUM(context);
    }

    private static final String uuidName = "uuid";

    /**
     * Looks in memory first, then in AppStorage, and otherwise generates a new value and persists
     * it. A stored empty string counts as missing and is overwritten.
     */
    public static String getUUID() {
        if (appUUID != null) {
            return appUUID;
        }
        String uuid = AppStorage.getString(uuidName);
        if (uuid != null && !uuid.isEmpty()) {
            appUUID = uuid;
            return uuid;
        }
        uuid = HelperFunc.getSpecialUUID();
        AppStorage.putString(uuidName, uuid);
        appUUID = uuid;
        return uuid;
    }
}
