/*
 * Sets up the mediation ad SDK once per process. init stores the app id and name in static fields,
 * then doInit builds the config and initializes the SDK only while sInit is false. buildV2Config
 * reads those static fields, so they must be assigned before it runs. It combines fixed
 * user-segment values, custom settings parsed from the "gmconfig" asset, the device's Android id,
 * network options and privacy answers. AppInfo.appContext must already hold a context when init is
 * called.
 */
package com.priratra.cnadlibs;

import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GMAdManagerHolder {
    // 应用ID
    static String appId;
    // APP名称
    static String appName;
    // SDK是否已初始化
    private static boolean sInit;

    /**
     * A repeat call replaces appId and appName, but the SDK is not initialized again, so the new
     * values only reach later direct calls to buildV2Config.
     */
    public static void init(String _appId, String _appName) {
        appId = _appId;
        appName = _appName;
        doInit();
    }

    private static void doInit() {
        // sInit is set only after initialize returns, so if initialize throws, the flag stays
        // false and the next init retries.
        if (!sInit) {
            final Context context = AppInfo.appContext;
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            // The callback only logs when the SDK reports that its config has loaded.
            GMMediationAdSdk.registerConfigCallback(() -> AppUtil.d("GMMediationAdSdk configLoad"));
            sInit = true;
        }
    }

    public static GMAdConfig buildV2Config(Context context) {
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId("msdk-demo"); //用户的id
        userInfoForSegment.setChannel("msdk-channel"); //用户所在渠道
        userInfoForSegment.setSubChannel("msdk-sub-channel"); //用户所在子渠道
        userInfoForSegment.setAge(999); //用户年龄

        //自定义用户信息
        userInfoForSegment.setCustomInfos(new HashMap<String, String>());

        //自定义渠道的广告配置信息
        JSONObject jsonObject = null;
        // If the asset is missing, getJson returns an empty string, the JSONObject constructor
        // throws, and jsonObject stays null when it is passed to setCustomLocalConfig.
        try {
            jsonObject = new JSONObject(getJson("gmconfig", context));
        } catch (JSONException e) {
            AppUtil.e(e);
        }

        // 传递额外参数
        HashMap<String, Object> localExtra = new HashMap<>();

        GMAdConfig.Builder builder = new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setPublisherDid(getAndroidId(context))
                .setConfigUserInfoForSegment(userInfoForSegment)
                //穿山甲配置
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)//落地页标题栏主题
                        .setAllowShowNotify(true)//允许显示通知
                        .setAllowShowPageWhenScreenLock(true)//锁屏时允许展示落地页
                        .setIsUseTextureView(true)//是否使用TextureView
                        .setNeedClearTaskReset()
                        .build())
                //广点通配置
                .setGdtOption(new GMGdtOption.Builder()
                        .setWxInstalled(false) //是否支持sdk拉起微信功能；
                        .setOpensdkVer(null)//OpenSDK版本
                        .setSupportH265(false)//是否支持H265，true为支持，false为不支持
                        .setSupportSplashZoomout(false)//是否支持开屏缩放
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    //允许使用 READ_PHONE_STATE 权限。
                    public boolean isCanUsePhoneState() {
                        // Privacy answers: phone-state access is allowed, an empty MAC is
                        // supplied, and the user is reported as adult.
                        return true;
                    }

                    @Override
                    public String getMacAddress() {
                        return "";  //不传入mac地址
                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })
                .setLocalExtra(localExtra)
                .setCustomLocalConfig(jsonObject);

        // 仅调试模式
        if (AppUtil.isDebug()) {
            // Debug logging is turned on only for debug builds, and the network test tool stays
            // off even then.
            builder.setDebug(true).
                    setOpenAdnTest(false);
        }

        return builder.build();
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // The value is looked up through Settings.System with the ANDROID_ID key name, and any
            // exception is logged, leaving null.
            androidId = android.provider.Settings.System.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return androidId;
    }

    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Try-with-resources closes the reader even when reading fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended without separators, so line breaks are dropped. This is
                // harmless between JSON tokens.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is returned, which may be an empty string.
            AppUtil.e(e);
        }
        return stringBuilder.toString();
    }
}
