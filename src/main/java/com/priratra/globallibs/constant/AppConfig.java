/*
 * Holds app-wide switches as mutable static fields, plus a list of channels for which OAID is
 * turned on.
 */
package com.priratra.globallibs.constant;

import com.priratra.globallibs.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppConfig {
    public static boolean needAgreePrivacy = true;

    // 进入app是否需要登录
    public static boolean needAutoLogin = false;

    // OAID渠道
    static List<String> oaid_channel = new ArrayList<String>();

    public static int editorVer = 6;

    public static boolean enableAdsOnBackgroundSwitch = true;

    public static void addOAIDChannel(String channel) {
        oaid_channel.add(channel);
    }

    /**
     * True when AppInfo.appChannel equals a registered channel. Adding the same channel twice
     * makes no difference here.
     */
    public static boolean enableOAID() {
        return oaid_channel.contains(AppInfo.appChannel);
    }

    public static boolean useCachedURL = false;

    public static boolean resetOldAccount = false;
}
