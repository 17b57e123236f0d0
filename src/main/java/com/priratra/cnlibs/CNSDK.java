/*
 * Exposes WeChat login and payment, plus the AliSDK payment call, through ICNSDK by forwarding to
 * static helpers and translating their callbacks into IPayLoginListener calls. init must run
 * before the WeChat methods, because WxSDK creates its API object there.
 */
package com.priratra.cnlibs;

import android.app.Activity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.ICNSDK;
import com.priratra.globallibs.listener.IPayLoginListener;

import org.json.JSONObject;

public class CNSDK implements ICNSDK {

    @Override
    public void init() {
        WxSDK.init(AppUtil.getWXID(), AppInfo.appContext);
    }

    @Override
    public boolean hasWx() {
        return WxSDK.isWXInstalled();
    }

    @Override
    public void wxlogin(IPayLoginListener listener) {
        // On success the login code string goes to onSuccess; on failure the message string goes
        // to onFailure.
        WxSDK.login(new ILoginListener() {
            @Override
            public void loginSuccess(String code) {
                listener.onSuccess(code);
            }

            @Override
            public void loginFailed(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void wxpay(JSONObject data, IPayLoginListener listener) {

        // The transaction id goes to onSuccess on success; on failure the integer error code goes
        // to onFailure.
        WxSDK.pay(data, new IPayListener() {
            @Override
            public void success(String transactionId) {
                listener.onSuccess(transactionId);
            }

            @Override
            public void failed(int errorCode) {
                listener.onFailure(errorCode);
            }
        });
    }

    @Override
    public void alipay(Activity ac, String orderStr, IPayLoginListener listener) {
        // The payment call is handed to AppUtil.run instead of being made directly on the caller's
        // thread of execution.
        AppUtil.run(() -> AliSDK.pay(ac, orderStr, new IPayListener() {
            @Override
            public void success(String transactionId) {
                listener.onSuccess(transactionId);
            }

            @Override
            public void failed(int errorCode) {
                listener.onFailure(errorCode);
            }
        }));
    }
}
