/*
 * Holds app-wide session state in a lazily created singleton: the server config, the current user
 * info, and whether startup and SDK setup have run. Startup runs appInit, then the config load,
 * then an optional user info fetch, and ends by sending SYS_INITED (plus SYS_LOGIN when a user is
 * loaded). A failed config load retries the whole sequence. Each login or bind method forwards to
 * MainService and, on success, stores the credential, refetches user info through requestUserInfo
 * and broadcasts events through AppEvent. Other code waits with execOnInited and execOnLogin, and
 * privacy consent gates SDK setup through tryInitSDK.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.AppConstants;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.AppCfgEntity;
import com.priratra.globallibs.entity.OSSSignEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.entity.VersionInfoEntity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.LoginWarnDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.globallibs.updater.GlobalUpdater;
import com.priratra.globallibs.upload.AliOSS;

import org.json.JSONObject;

public class MainMgr {
    /**
     * Created on the first getInstance call without synchronization; every caller shares this one
     * instance and its fields.
     */
    private static MainMgr _instance = null;
    /**
     * Set once initSDK has returned, so later tryInitSDK calls from appInit or privacyAgreed do
     * nothing.
     */
    private boolean sdkInited = false;
    private boolean appInited = false;

    /**
     * Pending listeners registered by execOnInited and execOnLogin; each field holds only the most
     * recently registered one and is set back to null when that listener fires.
     */
    AppEventCallback appInitedCallback;
    AppEventCallback appLoginCallback;

    public static MainMgr getInstance() {
        if (_instance == null) {
            _instance = new MainMgr();
        }
        return _instance;
    }

    /**
     * Null means no user is signed in; isLogin, isVIP, isLongVIP and getUniqueID all branch on
     * this field.
     */
    private UserInfoEntity userinfo;
    /**
     * Set by setCfg after the config load in appInit; getCfg, getCfgVal, getCfgStr and isSh read
     * it directly.
     */
    private AppCfgEntity appcfg;

    // config
    public void setCfg(AppCfgEntity cfg) {
        this.appcfg = cfg;
        // The OSS settings from the config are handed to AliOSS here, so AliOSS receives them in
        // the same call that stores the config.
        AliOSS.setOSSCfg(this.appcfg.osscfg);
    }

    /**
     * Besides storing the user, this picks where VIP status comes from and sends SYS_UINFO_UPDATE
     * on every call, including the null call made by logout.
     */
    public void setUserinfo(UserInfoEntity userinfo) {
        syncUserinfo(userinfo);

        if (userinfo != null) {
            if (AppUtil.isGoogle()) {
                // google版本，检索本地订阅状态设置vip
                this.userinfo.setGoogleVIP(GoogleMgr.getInstance().getGoogleVIP());
            } else {
                // 非google版本，从服务器返回的userinfo设置vip
                if (userinfo.skuInfo != null) {
                    // The SKU title becomes the stored VIP value; when skuInfo is null this is
                    // skipped and the stored VIP value is left unchanged.
                    String vip = userinfo.skuInfo.title;
                    setVIP(vip);
                }
            }
        } else {
            // 登出
            setVIP(null);
        }

        AppEvent.getInstance().send(Sys_Event.SYS_UINFO_UPDATE);
    }

    /**
     * Stores the user and tags crash reports with its uid, without touching VIP state or sending
     * events as setUserinfo does.
     */
    public void syncUserinfo(UserInfoEntity userinfo) {
        this.userinfo = userinfo;
        if (userinfo != null) {
            // crash设置uid
            AppUtil.setCrashUID(userinfo.uid);
        }
    }

    // 检索本地vip
    public void syncGoogleVip() {
        // Without a user there is nothing to update; in Google mode setUserinfo applies the Google
        // VIP state again when a user is next set.
        if(null == userinfo) return;
        // 设置用户google product
        userinfo.setGoogleVIP(GoogleMgr.getInstance().getGoogleVIP());
    }

    public boolean isAppInited() {
        return appInited;
    }

    /**
     * The VIP reset and tryInitSDK run right away, while the config request is still pending, so
     * SDK setup does not wait for the config.
     */
    public void appInit() {
        // app启动重置vip，等待服务器手动设置
        setVIP(null);

        // The config is stored before user info is requested, so appcfg is set before any later
        // step of startup reads it.
        MainService.getInstance().loadCfg(new IGetDataListener<AppCfgEntity>() {
            @Override
            public void onSuccess(AppCfgEntity response) {
                // 读取配置保存
                setCfg(response);

                // With a stored credential the user info is fetched, and both success and failure
                // count as init success; without one, init finishes at once in the logged-out
                // state.
                if (MainService.getInstance().hasCredential()) {
                    // 已经有了凭证，去下载下用户信息
                    requestUserInfo(new IGetDataListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            // 成功了，告诉其它人
                            appInitSuccess();
                        }

                        @Override
                        public void onFailure(Object response) {
                            // 出错了- 或许是token过期，404等，依然是初始化成功。无凭证就是未登陆
                            appInitSuccess();
                        }
                    });
                } else {
                    // 初始化成功了，
                    appInitSuccess();
                }
            }

            @Override
            public void onFailure(Object response) {
                // 失败，重新来
                appInitFailed();
            }
        });

        // 尝试初始化广告SDK等
        tryInitSDK();
    }

    /**
     * These only forward to MainService; unlike logout, clearCredential leaves userinfo in place
     * and sends no event.
     */
    public void setCredential(int uid, String token) {
        MainService.getInstance().updateCredential(uid, token);
    }

    public void clearCredential() {
        MainService.getInstance().logout();
    }


    /**
     * appInited is set before SYS_INITED goes out, so listeners and execOnInited already see the
     * app as initialized; SYS_LOGIN follows only when user info was loaded.
     */
    private void appInitSuccess() {
        // 初始化成功了，告诉其它人
        appInited = true;
        AppEvent.getInstance().send(Sys_Event.SYS_INITED);

        if (isLogin()) {
            AppEvent.getInstance().send(Sys_Event.SYS_LOGIN);
        }
    }

    private void appInitFailed() {
        // Retries the full appInit, including the VIP reset and tryInitSDK, after a delay of 300
        // passed to AppUtil.runDelay, for as long as the config load keeps failing.
        AppUtil.runDelay(300, () -> appInit());
    }


    /**
     * Runs the action at once if init already finished, otherwise on the next SYS_INITED event;
     * the listener removes the callback stored in the field before running the action.
     */
    public void execOnInited(IExecListener execListener) {
        if (isAppInited()) {
            execListener.onSuccess(null);
            return;
        }

        appInitedCallback = message -> {
            if (appInitedCallback != null) {
                AppEvent.getInstance().removeListener(appInitedCallback);
                appInitedCallback = null;
            }
            execListener.onSuccess(null);
        };

        AppEvent.getInstance().addListener(Sys_Event.SYS_INITED, appInitedCallback);
    }

    /**
     * Same pattern as execOnInited but keyed on isLogin and SYS_LOGIN, which is sent at the end of
     * init with a user and after each login or bind login completes.
     */
    public void execOnLogin(IExecListener execListener) {
        if (isLogin()) {
            execListener.onSuccess(null);
            return;
        }

        appLoginCallback = message -> {
            if (appLoginCallback != null) {
                AppEvent.getInstance().removeListener(appLoginCallback);
                appLoginCallback = null;
            }
            execListener.onSuccess(null);
        };

        AppEvent.getInstance().addListener(Sys_Event.SYS_LOGIN, appLoginCallback);
    }

    public void requestSMSCode(String phone, IGetDataListener<String> listener) {
        MainService.getInstance().getSmsCode(phone, listener);
    }

    /**
     * Passes on only the "vcode" field of the reply; a missing field becomes an empty string
     * through optString.
     */
    public void requestEmailCode(String email, IGetDataListener<String> listener) {
        MainService.getInstance().emailCode(email, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                String msg = response.optString("vcode");
                listener.onSuccess(msg);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * The plain logins (Google, WeChat, phone, email) all finish through userLoginSuccess and pass
     * failures through unchanged.
     */
    public void googleLogin(String product, JSONObject purchasedata, IGetDataListener<Boolean> listener) {
        MainService.getInstance().googleLogin(product, purchasedata, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userLoginSuccess(response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * Bind logins finish through userBindLoginSuccess with a login-type constant, which may ask
     * the user to confirm before completing.
     */
    public void googleBindLogin(String googlesub, JSONObject gpackage, boolean withOpenGson, IGetDataListener<Boolean> listener) {
        MainService.getInstance().googleBindLogin(googlesub, gpackage, withOpenGson, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userBindLoginSuccess(AppConstants.LOGIN_GOOGLE, response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    public void wxLogin(String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().wechatLogin(code, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userLoginSuccess(response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    public void wxBindLogin(String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().wechatBindLogin(code, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userBindLoginSuccess(AppConstants.LOGIN_WECHAT, response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * Same as the two-argument overload but forwards withOpenGid to MainService.
     */
    public void wxBindLogin(String code, boolean withOpenGid, IGetDataListener<Boolean> listener) {
        MainService.getInstance().wechatBindLogin(code, withOpenGid, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userBindLoginSuccess(AppConstants.LOGIN_WECHAT, response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    public void phoneLogin(String phone, String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().phoneLogin(phone, code, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userLoginSuccess(response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    public void phoneBindLogin(String phone, String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().phoneBindLogin(phone, code, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userBindLoginSuccess(AppConstants.LOGIN_PHONE, response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * Same as the three-argument overload but forwards withOpenPid to MainService.
     */
    public void phoneBindLogin(String phone, String code, boolean withOpenPid, IGetDataListener<Boolean> listener) {
        MainService.getInstance().phoneBindLogin(phone, code, withOpenPid, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userBindLoginSuccess(AppConstants.LOGIN_PHONE, response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    public void emailLogin(String email, String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().emailLogin(email, code, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userLoginSuccess(response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    public void emailBindLogin(String email, String code, boolean withOpenGson, IGetDataListener<Boolean> listener) {
        MainService.getInstance().emailBindLogin(email, code, withOpenGson, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userBindLoginSuccess(AppConstants.LOGIN_EMAIL, response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * Refuses with onFailure(null) when a user is already loaded; checkLogin is the only caller,
     * and it checks isLogin first.
     */
    private void uuidLogin(IGetDataListener<Boolean> listener) {
        if (isLogin()) {
            listener.onFailure(null);
            return;
        }

        MainService.getInstance().uuidLogin(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                userLoginSuccess(response, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    private void userLoginSuccess(JSONObject response, IGetDataListener<Boolean> listener) {
        // Missing fields fall back to uid 0 and an empty token through optInt and optString, and
        // that credential is still stored.
        int uid = response.optInt("uid");
        String token = response.optString("token");
        MainService.getInstance().updateCredential(uid, token);
        // islogin false marks a newly registered account, which is reported with behaviour code 4
        // before user info is fetched; the same flag is handed to the listener at the end.
        Boolean isLogin = response.optBoolean("islogin");
        if(!isLogin) {
            // 上传注册
            MainService.getInstance().uploadBehaviour(4);
        }
        // 成功了，去下载用户信息
        requestUserInfo(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean res) {
                // SYS_LOGIN goes out only after setUserinfo has stored the user, so isLogin is
                // already true for listeners. A failed fetch reports failure even though the
                // credential was already updated.
                AppEvent.getInstance().send(Sys_Event.SYS_LOGIN);
                listener.onSuccess(isLogin);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * A non-empty token in the bind reply means the login target already has its own account data,
     * so the user must confirm switching to it. With no token, the bind applies to the current
     * session directly.
     */
    private void userBindLoginSuccess(int loginType, JSONObject response, IGetDataListener<Boolean> listener) {
        JSONObject dataObj = response;
        // 弹窗提示，token绑定已存在数据
        if (!dataObj.optString("token").isEmpty()) {
            // loginType tells the dialog which kind of login clashed.
            LoginWarnDialog dlg = new LoginWarnDialog(loginType);
            // The dialog is shown on AccountMgr's current login activity; cancelling reports the
            // localized canceled message as a failure.
            dlg.pop(AccountMgr.getInstance().currentLoginActivity, new IDialogListener() {
                @Override
                public void onCancel() {
                    // 取消结束
                    listener.onFailure(AppInfo.appContext.getString(R.string.tip_login_canceled));
                }

                // On confirm, logout first clears the current session, sends SYS_LOGOUT and clears
                // user info. Only then is the credential from the bind reply stored. logout calls
                // MainService.logout, the same call clearCredential uses, so running it after
                // updateCredential would drop the new credential.
                @Override
                public void onOK() {
                    // 先清除登录状态
                    logout();

                    // 根据bind返回的数据-再做登录
                    int uid = dataObj.optInt("uid");
                    String token = dataObj.optString("token");
                    MainService.getInstance().updateCredential(uid, token);
                    __userBindLoginSuccess(dataObj, listener);
                }
            });
            // Returning here leaves completion to the dialog callbacks.
            return;
        }

        __userBindLoginSuccess(response, listener);
    }

    /**
     * Unlike userLoginSuccess, this neither stores a credential nor uploads a registration
     * behaviour. Where a token came back, the confirm branch has already stored it.
     */
    private void __userBindLoginSuccess(JSONObject response, IGetDataListener<Boolean> listener) {
        Boolean isLogin = response.optBoolean("islogin");
        // 成功了，去下载用户信息
        requestUserInfo(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean res) {
                AppEvent.getInstance().send(Sys_Event.SYS_LOGIN);
                listener.onSuccess(isLogin);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * A null listener is allowed and skipped in both branches, which bindWeixin relies on.
     * setUserinfo runs before the listener, so the listener already sees the new user and VIP
     * state.
     */
    public void requestUserInfo(IGetDataListener<Boolean> listener) {
        MainService.getInstance().getUInfo(new IGetDataListener<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity response) {
                setUserinfo(response);
                if (listener == null) return;
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object response) {
                if (listener == null) return;
                listener.onFailure(response);
            }
        });
    }

    public void bindWeixin(String code, IGetDataListener<Boolean> listener){
        MainService.getInstance().bindWechat(code, new IGetDataListener() {
            @Override
            public void onSuccess(Object response) {
                // 绑定成功-拉取用户信息
                AppEvent.getInstance().send(Sys_Event.SYS_WX_BINDED);
                // 绑定成功结束的回调
                requestUserInfo(null);
                // Success is reported right after the user info fetch starts, so the listener may
                // still see the old user info, and a failed fetch is not reported.
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * Unlike bindWeixin, the listener waits for the user info refresh and receives its failure if
     * that fetch fails.
     */
    public void bindPhone(String phone, String code, IGetDataListener<Boolean> listener){
        MainService.getInstance().bindPhone(phone, code, new IGetDataListener() {
            @Override
            public void onSuccess(Object response) {
                requestUserInfo(new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onFailure(Object response) {
                        listener.onFailure(response);
                    }
                });
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    public void emailCode(String email, IGetDataListener<JSONObject> listener){
        MainService.getInstance().emailCode(email, listener);
    }

    public void getSmsCode(String phone, IGetDataListener<String> listener) {
        MainService.getInstance().getSmsCode(phone, listener);
    }

    public UserInfoEntity getUserinfo() {
        return userinfo;
    }

    // 是否登录？
    public Boolean isLogin() {
        // Login state depends only on whether user info is loaded; a stored credential alone does
        // not count until requestUserInfo succeeds.
        return userinfo != null;
    }

    // 是否已经注册
    @Deprecated
    public boolean isRegistered() {
        // Visitor accounts count as logged in but not as registered.
        return isLogin() && !userinfo.isVisitor();
    }

    /**
     * With auto-login off, this only reports the current state; otherwise a missing user triggers
     * uuidLogin, and both outcomes reach the listener through AppUtil.run.
     */
    public void checkLogin(IExecListener<Boolean> listener) {
        if (!AppConfig.needAutoLogin) {
            listener.onSuccess(userinfo == null ? false : true);
            return;
        }
        if (isLogin()) {
            listener.onSuccess(true);
            return;
        }

        uuidLogin(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                AppUtil.d("uuid login success");
                // Reports isLogin() rather than the uuidLogin result, because that result is the
                // islogin flag from the reply, not the login state.
                AppUtil.run(() -> listener.onSuccess(isLogin()));
            }

            @Override
            public void onFailure(Object response) {
                AppUtil.d("uuid login failed");
                AppUtil.run(() -> listener.onFailure(response));
            }
        });
    }

    // 是否vip
    public Boolean isVIP() {
        if (userinfo == null) return false;
        return userinfo.isVIP();
    }

    public Boolean isLongVIP() {
        if (userinfo == null) return false;
        return userinfo.isLongVip();
    }

    /**
     * The MainService session is cleared and SYS_LOGOUT is sent before user info is dropped, so
     * SYS_LOGOUT listeners still see the old user. setUserinfo(null) then clears the stored VIP
     * and sends SYS_UINFO_UPDATE.
     */
    public void logout() {
        MainService.getInstance().logout();
        AppEvent.getInstance().send(Sys_Event.SYS_LOGOUT);
        // 删除用户信息
        setUserinfo(null);
    }

    @Deprecated
    public boolean isFirstin() {
        // Privacy consent is recorded as the presence of "mmkv_first_in"; only whether the key
        // exists is checked, never its stored value.
        return !AppStorage.contains("mmkv_first_in");
    }

    public boolean hasAgreePrivacy() {
        // When the config does not require consent it counts as given, so tryInitSDK proceeds
        // without setAgreePrivacy ever being called.
        if (!AppConfig.needAgreePrivacy) return true;
        return AppStorage.contains("mmkv_first_in");
    }

    public void setAgreePrivacy() {
        AppStorage.putBoolean("mmkv_first_in", true);
        AppEvent.getInstance().send(Sys_Event.SYS_PRIVACY_AGREED);
    }

    public void clearAgreePrivacy() {
        AppStorage.remove("mmkv_first_in");
    }

    public void checkUpdate(Activity top) {
        if (MainService.getInstance().isTestUID()) {
            Tips.tip(top, "当前测试账号");
        }

        VersionInfoEntity ver = getVerInfo();
        if (ver == null) {
            return;
        }

        // An update is offered only when the server build is strictly newer: newver 120 against
        // build 118 opens GlobalUpdater, while 118 against 118 returns here.
        if (ver.newver <= AppInfo.appBuildNumber) {
            return;
        }

        GlobalUpdater.getInstance()
                .goUpdate(top, ver.title, ver.content, AppInfo.appChannel);
    }

    public VersionInfoEntity getVerInfo() {
        try {
            // If appcfg is still null this access throws, and the catch reports it as no version
            // info.
            return appcfg.version;
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject getCfg(String key) {
        return appcfg.getData(key);
    }

    public int getCfgVal(String key) {
        // A missing key gives 0; otherwise the string is parsed, so "15" gives 15, and a
        // non-numeric value throws NumberFormatException.
        String value = appcfg.getValue(key);
        if (value == null) return 0;
        return Integer.parseInt(value);
    }

    public String getCfgStr(String key) {
        return appcfg.getValue(key);
    }

    public boolean isSh() {
        return appcfg.getBoolean("is_sh");
    }

    private void initSDK() {
        AppUtil.initSDK();
        ADMgr.getInstance().init();
        MainService.getInstance().uploadBehaviour(1);
    }

    public void privacyAgreed() {
        setAgreePrivacy();
        tryInitSDK();
    }

    // 尝试初始化APP可能需要的SDK
    public void tryInitSDK() {
        // sdkInited is set only after initSDK returns. Before consent, appInit skips SDK setup,
        // and privacyAgreed runs it once consent is stored.
        if(sdkInited) return;
        if (hasAgreePrivacy()) {
            initSDK();
            sdkInited = true;
            AppUtil.d("sdk inited");
        }
    }

    public OSSSignEntity signOSSContent(String content) {
        return MainService.getInstance().signOSSContent(content);
    }

    public OSSSignEntity signOSSUploadContent(String content) {
        return MainService.getInstance().signOSSUploadContent(content);
    }

    public int getUID() {
        return MainService.getInstance().getUID();
    }

    public void setVIP(String vip) {
        UserInfoEntity.storeVIP(vip);
    }

    public String getUniqueID() {
        // Prefers the loaded user's uid and falls back to the device UUID when no user info is
        // loaded.
        UserInfoEntity u = getInstance().getUserinfo();
        if (u != null) {
            return String.valueOf(u.uid);
        }
        return AppInfo.getUUID();
    }
}
