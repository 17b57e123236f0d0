/*
 * Wraps the WeChat open SDK in static state. init creates the shared IWXAPI, registers the app id,
 * and registers it again whenever the refresh broadcast arrives. login and pay store the caller's
 * listener in a public static field before sending their request, so the result can be delivered
 * after sendReq returns. A new call overwrites the stored listener, so only the latest login and
 * the latest pay keep one.
 */
package com.priratra.cnlibs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.priratra.globallibs.AppInfo;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WxSDK {

    private static String AppID;
    public static IWXAPI wxApi;
    public static ILoginListener loginListener;
    public static IPayListener payListener;

    /**
     * Must run before every other method, since each of them reads wxApi, which stays null until
     * this runs.
     */
    public static void init(String appid, Context ct) {
        WxSDK.AppID = appid;
        wxApi = WXAPIFactory.createWXAPI(ct, appid, false);
        registerApp();
        // 微信刷新时重新注册
        ct.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WxSDK.registerApp();
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static void registerApp() {
        wxApi.registerApp(WxSDK.AppID);
    }

    /**
     * When WeChat is missing, failure is reported synchronously with a localized message and
     * loginListener is left unchanged.
     */
    public static void login(ILoginListener l) {
        if (!wxApi.isWXAppInstalled()) {
            l.loginFailed(AppInfo.appContext.getString(com.priratra.langlibs.R.string.msg_un_install_wx));
            return;
        }
        WxSDK.loginListener = l;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_" + "priratra";
        wxApi.sendReq(req);
    }

    /**
     * A missing WeChat app fails synchronously with -1. Missing JSON keys do not throw, because
     * optString substitutes a default.
     */
    public static void pay(JSONObject req, IPayListener  l) {
        if (!wxApi.isWXAppInstalled()) {
            l.failed(-1);
            return;
        }

        WxSDK.payListener = l;
        PayReq request = new PayReq();
        request.appId = req.optString("appid");
        request.partnerId = req.optString("partnerid");
        request.prepayId = req.optString("prepayid");
        request.packageValue = req.optString("package");
        request.nonceStr = req.optString("noncestr");
        request.timeStamp = req.optString("timestamp");
        request.sign = req.optString("sign");

        wxApi.sendReq(request);
    }

    public static boolean isWXInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Unlike login and pay, this sends the request without checking whether WeChat is installed.
     */
    public static void goKf(String corpid, String url) {
        WXOpenCustomerServiceChat.Req r = new WXOpenCustomerServiceChat.Req();
        r.corpId = corpid;
        r.url = url;
        wxApi.sendReq(r);
    }
}
