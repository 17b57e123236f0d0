/*
 * Contract for China-market login and payment: init, a WeChat presence check, WeChat login and
 * pay, and Alipay. All report to IPayLoginListener.
 */
package com.priratra.globallibs.base;

import android.app.Activity;

import com.priratra.globallibs.listener.IPayLoginListener;

import org.json.JSONObject;

public interface ICNSDK {

    void init();

    boolean hasWx();

    void wxlogin(IPayLoginListener listener);

    void wxpay(JSONObject data, IPayLoginListener listener);

    void alipay(Activity ac, String orderStr, IPayLoginListener listener);
}
