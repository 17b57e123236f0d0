/*
 * Handles sign-in and account binding for WeChat, phone, email and Google, all through MainMgr,
 * and also provides a version line and a registered-user check. Each login method first stores the
 * calling activity in currentLoginActivity. If a user is already logged in, it then binds the new
 * credential to that account, passing AppConfig.resetOldAccount; otherwise it performs a fresh
 * login.
 */
package com.priratra.globallibs.business;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPayLoginListener;

import org.json.JSONObject;

public class AccountMgr {
    private static AccountMgr _instance;

    public static AccountMgr getInstance() {
        if (_instance == null)
            _instance = new AccountMgr();

        return _instance;
    }

    /**
     * Set by every login method before any check, so it holds the activity of the latest login
     * attempt even when that attempt fails early.
     */
    public AppCompatActivity currentLoginActivity;

    /**
     * Produces two lines: "Version <appVersion>", then "<appChannel>-<appBuildNumber>-<uid>", with
     * the uid taken from MainService.
     */
    public String getBottomVersion() {
        StringBuilder versionInfo = new StringBuilder();
        versionInfo.append("Version ").append(AppInfo.appVersion);
        versionInfo.append("\n").append(AppInfo.appChannel).append("-").append(AppInfo.appBuildNumber).append("-").append(MainService.getInstance().getUID());
        return versionInfo.toString();
    }

    /**
     * A logged-in visitor counts as unregistered; only a logged-in non-visitor returns true.
     */
    public boolean isRegistered() {
        // 未登录
        if (!MainMgr.getInstance().isLogin())
            return false;

        // 游客
        if (MainMgr.getInstance().getUserinfo().isVisitor())
           return false;

        return true;
    }

    /**
     * Fails with a string resource id when WeChat is unavailable, before contacting it. The code
     * from a successful WeChat authorization goes to MainMgr, and a cancel is reported through
     * onFailure with another resource id.
     */
    public void WXLoginV2(AppCompatActivity act, IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = act;

        if (!AppUtil.CNSDK.hasWx()) {
            listener.onFailure(R.string.wechat_not_installed);
            return;
        }
        AppUtil.CNSDK.wxlogin(new IPayLoginListener() {
            @Override
            public void onSuccess(Object o) {
                String code = (String) o;
                if (MainMgr.getInstance().isLogin()) {
                    MainMgr.getInstance().wxBindLogin(code, AppConfig.resetOldAccount, listener);
                } else {
                    MainMgr.getInstance().wxLogin(code, listener);
                }
            }

            @Override
            public void onCancel(Object o) {
                listener.onFailure(R.string.wechat_login_user_cancel);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    public void PhoneLoginV2(AppCompatActivity act, String phone, String code, IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = act;

        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().phoneBindLogin(phone, code, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().phoneLogin(phone, code, listener);
        }
    }

    public void emailLoginV2(AppCompatActivity act, String email, String code, IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = act;

        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().emailBindLogin(email, code, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().emailLogin(email, code, listener);
        }
    }

    /**
     * act must be a BaseActivity, because it is cast to call googleLogin. Any Google sign-in error
     * is reduced to ServiceErr.COMMON.
     */
    public void googleLoginV2(AppCompatActivity act, IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = act;

        ((BaseActivity) act).googleLogin(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                __googleLoginV2(data, listener);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(ServiceErr.COMMON);
            }
        });
    }

    /**
     * Passes both googleid and the whole sign-in object to MainMgr; optString yields an empty
     * string if googleid is missing.
     */
    private void __googleLoginV2(JSONObject info, IGetDataListener<Boolean> listener) {
        String googleid = info.optString("googleid");
        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().googleBindLogin(googleid, info, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().googleLogin(googleid, info, listener);
        }
    }

}
