/*
 * Wraps the Umeng analytics SDK and the MSA OAID library behind IAppAnalytics. preInit and init
 * both read the app key from manifest meta-data and the channel from AppUtil, and they call Umeng
 * only in non-debug builds. init runs at most once per process, guarded by a static flag. getOAID
 * looks the id up asynchronously on its first call and caches it in an instance field. event
 * forwards custom events to Umeng outside debug builds.
 */
package com.priratra;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IAppAnalytics;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.misc.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class AnalyticsSDK implements IAppAnalytics {
    /**
     * Name of the manifest meta-data entry holding the Umeng app key, not the key itself.
     */
    final static String UM_APPID = "UM_APPKEY";
    private String oaid;
    /**
     * Static, so it is shared by every AnalyticsSDK instance in the process.
     */
    static boolean hasUMInit = false ;

    public void preInit() {
        String appKey = AppUtil.getMetaVal(AppInfo.appContext, UM_APPID);
        String channel = AppUtil.getAppChannel(AppInfo.appContext);

        // 正式环境才调用
        if (!AppUtil.isDebug()) {
            UMConfigure.preInit(AppInfo.appContext, appKey, channel);
        }

        if (AppConfig.enableOAID()) {
            // OAID
            try {
                JLibrary.InitEntry(AppInfo.appContext);
            } catch (Exception ex) {
                AppUtil.e(ex);
            }
        }
    }

    public void init() {
        // The flag is set even in debug builds where UMConfigure.init is skipped, so later calls
        // return here in both cases.
        if(hasUMInit){
            return;
        }
        String appKey = AppUtil.getMetaVal(AppInfo.appContext, UM_APPID);
        String channel = AppUtil.getAppChannel(AppInfo.appContext);

        // 正式环境才调用U-Mob
        if (!AppUtil.isDebug()) {
            UMConfigure.init(AppInfo.appContext,
                    appKey
                    , channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        hasUMInit = true;
    }

    public void setCrashInfo(Map<String, String> map) {
    }

    public void getOAID(IExecListener<String> listener) {
        if(!AppConfig.enableOAID()) {
            // With OAID disabled the caller receives an empty string at once, and no SDK lookup
            // runs.
            listener.onSuccess("");
            return;
        }
        if (oaid != null) {
            listener.onSuccess(oaid);
            return;
        }

        // The listener is called from this callback. If the supplier is missing or unsupported in
        // a release build, oaid stays null and null is passed on. In debug builds a fixed
        // placeholder is used and cached instead.
        MdidSdkHelper.InitSdk(AppInfo.appContext, true, (isSupport, idSupplier) -> {
            if (idSupplier != null && idSupplier.isSupported()) {
                oaid = idSupplier.getOAID();
            }

            if (AppUtil.isDebug()) {
                if (StringUtil.isEmpty(oaid))
                    oaid = "debug_test_oaid";
            }

            listener.onSuccess(oaid);
        });
    }

    public void event(String eventId, Map<String, String> map) {
        // Skipped in debug builds, matching init, which never starts Umeng there.
        if (!AppUtil.isDebug()) {
            MobclickAgent.onEvent(AppInfo.appContext, eventId, map);
        }
    }
}
