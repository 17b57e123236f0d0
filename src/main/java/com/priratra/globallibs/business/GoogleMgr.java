/*
 * Wraps injected login and billing implementations and links them to the app's own account and
 * order services. init stores the implementations and, if any SKU list is given, defers billing
 * setup until MainMgr reports login or initialisation. Billing setup then listens to the VIP value
 * and to new orders for as long as the process runs, syncing each one to MainMgr or PayMgr. It
 * also pushes existing subscriptions once. The two Login overloads differ: one returns the account
 * fields as JSON, while the other signs in to the app server through MainMgr.
 */
package com.priratra.globallibs.business;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IGoogleLogin;
import com.priratra.globallibs.base.IGooglePay;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMgr {
    private static GoogleMgr _instance;

    private IGoogleLogin googleLogin;

    private IGooglePay googlePay;
    /**
     * Null until the pay implementation's VIP LiveData emits; init resets it to null.
     */
    private String googleVip;

    /**
     * Both Login overloads set this field, and accountLogin reads it later, so a newer Login call
     * replaces the listener that an earlier sign-in reports to.
     */
    private IGetDataListener loginListener;

    private String[] inappSKUs;
    private String[] subscriptionSKUs;

    private boolean needLogin = false;

    public static GoogleMgr getInstance() {
        if (_instance == null) {
            _instance = new GoogleMgr();
        }
        return _instance;
    }

    public String getGoogleVIP() {
        return this.googleVip;
    }

    public void init(IGoogleLogin googleLogin, IGooglePay googlePay, boolean needLogin, String[] inappSKUs, String[] subscriptionSKUs) {
        this.googleLogin = googleLogin;
        this.googlePay = googlePay;
        this.needLogin = needLogin;
        this.googleVip = null;
        // When both SKU arrays are null, billing is not set up and the stored arrays stay as they
        // were; one non-null array is enough to continue.
        if (inappSKUs == null && subscriptionSKUs == null) {
            return;
        }

        this.inappSKUs = inappSKUs;
        this.subscriptionSKUs = subscriptionSKUs;
        if (needLogin) {
            // The lambda reads the fields, not the parameters, so it uses whatever arrays are
            // stored when MainMgr runs it.
            MainMgr.getInstance().execOnLogin(o -> initBillling(this.inappSKUs, this.subscriptionSKUs));
        } else {
            MainMgr.getInstance().execOnInited(o -> initBillling(this.inappSKUs, this.subscriptionSKUs));
        }
    }

    void initBillling(String[] inappSKUs, String[] subscriptionSKUs) {
        googlePay.init(AppInfo.application, inappSKUs, subscriptionSKUs, inappSKUs);
        LiveData<String> LDVip = googlePay.getVIP();
        if (LDVip != null) {
            // The observer is never removed here, so every VIP emission, including later changes,
            // is stored and pushed to MainMgr.
            LDVip.observeForever(vip -> {
                AppUtil.d("google vip return:" + vip);
                this.googleVip = vip;
                MainMgr.getInstance().syncGoogleVip();
            });
        }

        // Each new order is sent to the server. Only a confirmed sync broadcasts
        // SYS_GOOGLE_BUY_SUCCESS with the order; a failed sync is dropped without notice.
        newOrders().observeForever(new Observer<GoogleOrderInfoEntity>() {
            @Override
            public void onChanged(GoogleOrderInfoEntity orderinfo) {
                AppUtil.d("new orders:" + orderinfo.toString());
                // 同步新订单到服务器
                PayMgr.getInstance().syncGoogleOrder(orderinfo, new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        AppEvent.getInstance().send(Sys_Event.SYS_GOOGLE_BUY_SUCCESS, orderinfo);
                    }

                    @Override
                    public void onFailure(Object error) {
                    }
                });
            }
        });

        // Existing subscriptions are synced once at setup, separately from the order stream.
        syncSubs();
    }

    void syncSubs() {
        // Success and failure of both the fetch and the sync are ignored, so nothing waits on this
        // call.
        getSubsList(new IGetDataListener<List<GoogleOrderInfoEntity>>() {
            @Override
            public void onSuccess(List<GoogleOrderInfoEntity> data) {
                PayMgr.getInstance().syncGoogleOrder(data, new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean b) {
                    }

                    @Override
                    public void onFailure(Object error) {
                    }
                });
            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }

    /**
     * Does not contact the app server; the result is {"googleid": id, "user": {"name": ...,
     * "email": ...}}, and any failure code becomes ServiceErr.COMMON. A caller holding an
     * AppCompatActivity reaches this overload because it is the more specific one.
     */
    public void Login(AppCompatActivity act, final IGetDataListener<JSONObject> listener) {
        this.loginListener = listener;
        googleLogin.Login(act, AppUtil.getGGID(), new IGoogleLogin.ILoginListener() {
            @Override
            public void onSuccess(String id, String name, String email) {
                try {
                    JSONObject resultValue = new JSONObject();
                    JSONObject userinfo = new JSONObject();
                    userinfo.put("name", name);
                    userinfo.put("email", email);
                    resultValue.put("googleid", id);
                    resultValue.put("user", userinfo);
                    listener.onSuccess(resultValue);
                } catch (JSONException e) {
                    AppUtil.e(e);
                    listener.onFailure(ServiceErr.COMMON);
                }
            }

            @Override
            public void onFailure(int code) {
                listener.onFailure(ServiceErr.COMMON);
            }
        });
    }

    /**
     * Signs in to the app server via accountLogin; failures are reported with a null error.
     */
    public void Login(Activity act, final IGetDataListener listener) {
        this.loginListener = listener;

        googleLogin.Login(act, AppUtil.getGGID(), new IGoogleLogin.ILoginListener() {
            @Override
            public void onSuccess(String ggid, String name, String email) {
                // accountLogin reports through the loginListener field, not through this method's
                // parameter.
                accountLogin(ggid, name);
            }

            @Override
            public void onFailure(int code) {
                listener.onFailure(null);
            }
        });
    }

    public void handleLoginResult(int requestCode, int resultCode, Intent data) {
        // Before init there is no login implementation, so activity results are dropped.
        if (googleLogin == null) {
            return;
        }

        this.googleLogin.handleLoginResult(requestCode, resultCode, data);
    }

    // 用google账号登录服务器
    private void accountLogin(String googleid, String name) {
        // A null id fails before any request is made. Only the name goes inside "user"; the id is
        // passed to MainMgr separately.
        if (googleid == null) {
            loginListener.onFailure(null);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("name", name);
            params.put("user", user);
        } catch (JSONException e) {
            AppUtil.e(e);
            loginListener.onFailure(null);
            return;
        }
        MainMgr.getInstance().googleLogin(googleid, params, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The Boolean from MainMgr is passed on unchanged.
                loginListener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                loginListener.onFailure(null);
            }
        });
    }

    public void getSubsList(final IGetDataListener<List<GoogleOrderInfoEntity>> listener) {
        googlePay.getSubs(new IGetDataListener<List<GoogleOrderInfoEntity>>() {
            @Override
            public void onSuccess(List<GoogleOrderInfoEntity> result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object error) {
                // The underlying error is replaced by null.
                listener.onFailure(null);
            }
        });
    }

    public void buySku(Activity act, String sku) {
        // Plain purchase: null is passed as the previous SKU.
        buySku(act, sku, null);
    }

    public void buySku(Activity act, String sku, String oldSku) {
        googlePay.buySku(act, sku, oldSku);
    }

    public LiveData<String> getSkuPrice(String sku) {
        return googlePay.getSkuPrice(sku);
    }

    public LiveData<List<String>> newPurchases() {
        return googlePay.newPurchases();
    }

    public LiveData<GoogleOrderInfoEntity> newOrders() {
        return googlePay.newOrders();
    }

    public LiveData<String> getVIP() {
        return googlePay.getVIP();
    }

    /**
     * Returns the pay implementation's billing-flow-in-process state, not the outcome of a
     * purchase.
     */
    public LiveData<Boolean> getBuyResult() {
        return googlePay.getBillingFlowInProcess();
    }
}
