/*
 * Runs WeChat and Alipay purchases, first making sure the user is logged in and, for WeChat, that
 * a WeChat account is bound. Each public method chains asynchronous steps through callbacks: login
 * or binding, a server order request through PayMgr, the SDK payment, then a reload of the user
 * info. Success reaches the caller's listener only after that reload, and each failure branch also
 * reports to the listener.
 */
package com.ixvivel.face2.mgr;

import com.ixvivel.face2.R;
import com.priratra.cnlibs.AliSDK;
import com.priratra.cnlibs.ILoginListener;
import com.priratra.cnlibs.IPayListener;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPayLoginListener;
import com.priratra.globallibs.ui.dialog.PhoneLoginDialog;

import org.json.JSONObject;

public class LoginPayMgr {
    /**
     * Lazily creates the single instance on the first call, with no locking.
     */
    public static LoginPayMgr getInstance() {
        if (_instance == null) {
            _instance = new LoginPayMgr();
        }
        return _instance;
    }

    private static LoginPayMgr _instance;

    /**
     * When the user is not logged in, a WeChat login yields a code that MainMgr.wxLogin exchanges
     * for a login. A failure at either step shows login_failed and reports onFailure(null).
     * Success continues to the binding check.
     */
    public void wxPay(BaseActivity activity, String id, String money, IPayLoginListener<Object> listener) {
        if (MainMgr.getInstance().isLogin()) {
            wxPayAfterLogin(activity, id, money, listener);
        } else {
            WxSDK.login(new ILoginListener() {
                @Override
                public void loginSuccess(String code) {
                    MainMgr.getInstance().wxLogin(code, new IGetDataListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            // Runs only after wxLogin succeeds; the Boolean result is not checked.
                            wxPayAfterLogin(activity, id, money, listener);
                        }

                        @Override
                        public void onFailure(Object error) {
                            activity.tip(R.string.login_failed);
                            listener.onFailure(null);
                        }
                    });
                }

                @Override
                public void loginFailed(String s) {
                    activity.tip(R.string.login_failed);
                    listener.onFailure(null);
                }
            });

        }
    }


    private void wxPayAfterLogin(BaseActivity activity, String id, String money, IPayLoginListener<Object> listener) {

        // A logged-in user may have no WeChat binding. In that case a second WeChat login supplies
        // a code for bindWeixin, and payment follows only after that step.
        if (MainMgr.getInstance().getUserinfo().hasBindWx()) {
            __wxPay(id, money, listener);
        } else {
            WxSDK.login(new ILoginListener() {
                @Override
                public void loginSuccess(String code) {
                    MainMgr.getInstance().bindWeixin(code, new IGetDataListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            __wxPay(id, money, listener);
                        }

                        @Override
                        public void onFailure(Object error) {
                            activity.tip(R.string.wechat_bind_fail);
                            listener.onFailure(null);
                        }
                    });
                }

                // A login failure at this step shows the generic system error, not a binding
                // message.
                @Override
                public void loginFailed(String s) {
                    activity.tipSysErr();
                    listener.onFailure(null);
                }
            });
        }
    }

    /**
     * PayMgr.wxPay takes money before id, the reverse of this method's parameter order. The
     * returned order object goes straight to WxSDK.pay.
     */
    private void __wxPay(String id, String money, IPayLoginListener<Object> listener) {
        PayMgr.getInstance().wxPay(money, id, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                WxSDK.pay(data, new IPayListener() {
                    @Override
                    public void success(String tradeID) {
                        // The user info is reloaded before onSuccess runs. If the reload fails,
                        // the listener gets onFailure even though the payment itself succeeded.
                        MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                listener.onSuccess(null);
                            }

                            @Override
                            public void onFailure(Object error) {
                                listener.onFailure(error);
                            }
                        });

                    }

                    @Override
                    public void failed(int code) {
                        // The SDK's int code is passed on as the failure object.
                        listener.onFailure(code);
                    }
                });
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Alipay uses phone login instead of WeChat and needs no binding. Dismissing the login dialog
     * maps to listener.onCancel, which is kept apart from onFailure.
     */
    public void aliPay(BaseActivity activity, String id, String money, IPayLoginListener<Object> listener) {
        if (MainMgr.getInstance().isLogin()) {
            __aliPay(activity, id, money, listener);
        } else {
            PhoneLoginDialog.getInstance().showDialog(activity, new IDialogListener() {
                @Override
                public void onOK() {
                    __aliPay(activity, id, money, listener);
                }

                @Override
                public void onCancel() {
                    listener.onCancel(null);
                }

                @Override
                public void onFailed(Object error) {
                    listener.onFailure(error);
                }
            });
        }
    }

    private void __aliPay(BaseActivity activity, String id, String money, IPayLoginListener<Object> listener) {
        // The data field of the response is the order string passed to AliSDK.pay; if the key is
        // missing, an empty string is passed.
        PayMgr.getInstance().aliPayZB(money, id, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String d = data.optString("data");

                AppUtil.run(()-> AliSDK.pay(activity, d, new IPayListener() {
                    @Override
                    public void success(String tradeID) {
                        // As in the WeChat flow, success waits until the user info has been
                        // reloaded.
                        MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                listener.onSuccess(null);
                            }

                            @Override
                            public void onFailure(Object error) {
                                listener.onFailure(error);
                            }
                        });
                    }

                    @Override
                    public void failed(int code) {
                        listener.onFailure(code);
                    }
                }));
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }
}
