/*
 * Runs the payment flows and the purchase-related server calls for the app. For type 1, pay goes
 * through the login check and then the ali payment request. For type 2, it binds WeChat if needed
 * and then makes the wx payment request. A successful SDK payment reports a pay behaviour and then
 * calls syncVIP, which re-requests the user info and polls until MainMgr reports VIP. The SKU list
 * and the remaining consume count are cached in fields, loaded by initSku and the consume-stat
 * calls. All the state lives in the lazily created singleton.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPayLoginListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.priratra.globallibs.ui.dialog.DialogAlert;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.PhoneBindDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayMgr {

    private static PayMgr _instance = null;

    /**
     * Stays null until initSku succeeds. It is replaced in a single assignment, never changed in
     * place.
     */
    volatile List<SkuInfoEntity> skuList;
    /**
     * Holds the last "remain" value read from getConsumeStat. It is 0 until one of the
     * consume-stat calls succeeds.
     */
    int consumeRemain = 0;
    /**
     * Counts the user-info requests in the current syncVIP round. syncVIP resets it, and each
     * __syncVIP call increments it.
     */
    int vipSyncTimes = 0;

    public static PayMgr getInstance() {
        if (_instance == null) {
            _instance = new PayMgr();
        }
        return _instance;
    }

    DialogAlert payReturnDialog;

    /**
     * Reuses one dialog instance, so closePayReturnUI can dismiss whichever dialog was last shown
     * from pay or returnPaySuccess.
     */
    private void showPayReturnUI(Activity activity, IDialogListener listener) {
        if (payReturnDialog == null) {
            payReturnDialog = new DialogAlert(1);
        }
        payReturnDialog.descStr = "您是否已完成支付？";
        payReturnDialog.cancelStr = "未支付";
        payReturnDialog.okStr = "已支付";
        payReturnDialog.isSingleDesc = false;
        payReturnDialog.listener = listener;
        payReturnDialog.pop(activity, 3000);
    }

    private void closePayReturnUI() {
        if (payReturnDialog != null) {
            payReturnDialog.close();
        }
    }

    /**
     * Shown when the user says they paid but the VIP check still fails. Its OK button opens
     * CustomerServiceActivity.
     */
    private void showPayFailed(Activity activity) {
        DialogAlert dialog = new DialogAlert(1);
        dialog.descStr = "系统并未收到您的支付订单，如果您确定已支付，请联系客服解决。";
        dialog.cancelStr = "关闭";
        dialog.okStr = "联系客服";
        dialog.listener = () -> {
            CustomerServiceActivity.open(activity);
        };
        dialog.pop(activity);
    }

    /**
     * Runs when the user confirms payment in the return dialog. It rechecks VIP status through
     * syncVIP while a loading indicator covers the activity.
     */
    private void returnPaySuccess(Activity activity, String prize, IGetDataListener listener) {
        Loading.show((AppCompatActivity) activity);
        PayMgr.getInstance().syncVIP(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Loading.hide();
                // A false result means the polling ran out without VIP appearing. The return
                // dialog stays open and the caller's listener is not called.
                if (!data) {
                    showPayFailed(activity);
                    return;
                }
                closePayReturnUI();
                MainService.getInstance().uploadBehaviourPay(13, StringUtil.str2int(prize));
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object errorObj) {
                // Only hides the loading indicator. In the code shown, __syncVIP_handle reports
                // only through onSuccess, so this branch does not run there.
                Loading.hide();
            }
        });

    }

    /**
     * Does nothing if the activity is destroyed or the call comes too soon after the previous one,
     * as UIUtil.isFastClick_3 reports. Otherwise it reports through the listener exactly as
     * payInternal does, closing the return dialog first.
     */
    public void pay(Activity activity, int type, String price, String tpl, int paytype, IGetDataListener listener) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        if (UIUtil.isFastClick_3()) {
            return;
        }
        // Only a WeChat payment with the WeChat SDK present gets the dialog. Its OK button lets
        // the user trigger the VIP check when the SDK result does not come back.
        if (((type == 2 && AppUtil.CNSDK.hasWx()))) {
            showPayReturnUI(activity, () -> {
                returnPaySuccess(activity, price, listener);
            });
        }
        // Runs even while the return dialog is showing. Whichever side finishes first closes the
        // dialog through closePayReturnUI.
        payInternal(activity, type, price, tpl, paytype, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                closePayReturnUI();
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object errorObj) {
                closePayReturnUI();
                listener.onFailure(errorObj);
            }
        });
    }

    /**
     * A type other than 1 or 2 starts no payment, so the listener is never called.
     */
    private void payInternal(Activity activity, int type, String price, String tpl, int paytype, IGetDataListener listener) {
        if (type == 1) {
            //ali pay
            aliPay2Bind(activity, paytype, price, tpl, listener);
        } else if (type == 2) {
            //wx pay
            wxBind2Pay((AppCompatActivity) activity, price, tpl, listener);
        }
    }

    public void wxPay(String price, String tpl, IGetDataListener listener) {
        MainService.getInstance().wxPay(price, tpl, listener);
    }

    public void aliPay(String price, String tpl, IGetDataListener listener) {
        MainService.getInstance().aliPay(price, tpl, listener);
    }

    public void aliPayZB(String price, String tpl, IGetDataListener listener) {
        MainService.getInstance().aliPayZB(price, tpl, listener);
    }

    /**
     * The value 2 selects aliPay, 3 selects aliPayZBV2, and any other value selects aliPayZB. For
     * example, pay with paytype 3 reaches aliPayZBV2 through aliPay2Bind.
     */
    public void aliPay(int zbOrHb, String price, String tpl, IGetDataListener listener) {
        if (zbOrHb == 2) {
            MainService.getInstance().aliPay(price, tpl, listener);
        } else if (zbOrHb == 3) {
            MainService.getInstance().aliPayZBV2(price, tpl, listener);
        } else {
            MainService.getInstance().aliPayZB(price, tpl, listener);
        }
    }

    /**
     * wx pay, binds wx via login first if the user has not bound it
     */
    public void wxBind2Pay(AppCompatActivity activity, String price, String tpl, IGetDataListener listener) {
        // Calls getUserinfo() without a null check, so the user info must be loaded before a
        // WeChat payment starts.
        if (MainMgr.getInstance().getUserinfo().hasBindWx()) {
            __wxBind2Pay(price, tpl, listener);
            return;
        }
        AccountMgr.getInstance().WXLoginV2(activity, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                __wxBind2Pay(price, tpl, listener);
            }

            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }

    private void __wxBind2Pay(String price, String tpl, IGetDataListener listener) {
        wxPay(price, tpl, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                AppUtil.CNSDK.wxpay(data, new IPayLoginListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The SDK's success is not taken as proof of VIP. syncVIP polls the
                        // server, and the listener gets the boolean it finds.
                        MainService.getInstance().uploadBehaviourPay(13, StringUtil.str2int(price));
                        syncVIP(listener);
                    }

                    @Override
                    public void onCancel(Object errorObj) {
                        listener.onFailure(errorObj);
                    }

                    @Override
                    public void onFailure(Object errorObj) {
                        listener.onFailure(errorObj);
                    }
                });
            }

            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }


    /**
     * ali pay, requires login; unregistered users are asked to bind a phone after paying
     */
    public void aliPay2Bind(Activity activity, int type, String price, String tpl, IGetDataListener listener) {
        if (AccountMgr.getInstance().isRegistered()) {
            __aliPay2Bind(activity, type, price, tpl, listener);
            return;
        }
        // checkLogin decides whether to go on. A false result fails the payment before any order
        // is requested.
        MainMgr.getInstance().checkLogin(ok -> {
            if (!ok) {
                listener.onFailure("请先登录");
                return;
            } else {
                __aliPay2Bind(activity, type, price, tpl, listener);
                return;
            }
        });
    }

    private void __aliPay2Bind(Activity activity, int type, String price, String tpl, IGetDataListener listener) {
        aliPay(type, price, tpl, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String data = obj.optString("data");
                AppUtil.CNSDK.alipay(activity, data, new IPayLoginListener() {
                    @Override
                    public void onSuccess(Object data) {
                        MainService.getInstance().uploadBehaviourPay(13, StringUtil.str2int(price));
                        // Checked again after paying. A user who is still unregistered sees
                        // PhoneBindDialog, and both OK and cancel go on to the VIP sync.
                        if (AccountMgr.getInstance().isRegistered()) {
                            syncVIP(listener);
                        } else {
                            PhoneBindDialog.getInstance().showDialog(activity, new IDialogListener() {
                                @Override
                                public void onCancel() {
                                    syncVIP(listener);
                                }

                                @Override
                                public void onOK() {
                                    syncVIP(listener);
                                }

                                @Override
                                public void onFailed(Object errorObj) {
                                    listener.onFailure(errorObj);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(Object errorObj) {
                        listener.onFailure(errorObj);
                    }

                    @Override
                    public void onFailure(Object errorObj) {
                        listener.onFailure(errorObj);
                    }
                });
            }

            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }

    ////////////////////// sku start /////////////////////////////////////////////////
    public void initSku(int[] ids, IGetDataListener<Boolean> listener) {
        // A cached non-empty list answers at once. An empty list counts as not loaded, so the next
        // call fetches again.
        if (skuList != null && skuList.size() > 0) {
            listener.onSuccess(true);
            return;
        }
        MainService.getInstance().getSkuList(ids, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                JSONArray arr = obj.optJSONArray("list");
                // Filled before it replaces skuList, so a reader never sees a half-built list.
                List<SkuInfoEntity> list = new ArrayList<>();
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject tmpObj = arr.optJSONObject(i);
                    SkuInfoEntity entity = new SkuInfoEntity(tmpObj);
                    list.add(entity);
                }
                skuList = list;
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Needs initSku to have succeeded, because skuList is null before then. It returns a new list
     * holding only the entries whose type matches.
     */
    public List<SkuInfoEntity> getSkuList(int type) {
        List<SkuInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < skuList.size(); ++i) {
            SkuInfoEntity sub = skuList.get(i);
            if (sub.type == type) {
                list.add(sub);
            }
        }
        return list;
    }

    /**
     * Returns the first entry with a matching id, or null if there is none. It needs skuList to be
     * loaded.
     */
    public SkuInfoEntity getSkuInfo(int sku) {
        for (int i = 0; i < skuList.size(); ++i) {
            SkuInfoEntity sub = skuList.get(i);
            if (sub.id == sku) {
                return sub;
            }
        }
        return null;
    }

    /**
     * Returns the value that payInternal treats as the payment type. WeChat (2) is returned only
     * when the user is known and has WeChat bound, and ali (1) in every other case.
     */
    public int getDefaultPayType() {
        UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
        if (userinfo == null) {
            return 1;
        }
        if (userinfo.hasBindWx()) {
            return 2;
        }
        return 1;
    }

    ////////////////////// sku end /////////////////////////////////////////////////
    public void GetConsumeStat(IGetDataListener<JSONObject> listener) {
        // Updates the cached remaining count, then passes the whole reply to the listener without
        // sending an event.
        MainService.getInstance().getConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                consumeRemain = data.optInt("remain");
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }

    /**
     * Like GetConsumeStat, but it sends SYS_CONSUME_REMAIN_UPDATE after updating the count. It
     * accepts a null listener for fire-and-forget refreshes.
     */
    public void syncConsumeRemain(IGetDataListener<Integer> listener) {
        MainService.getInstance().getConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                consumeRemain = data.optInt("remain");
                AppEvent.getInstance().send(Sys_Event.SYS_CONSUME_REMAIN_UPDATE);
                if (listener != null) {
                    listener.onSuccess(consumeRemain);
                }
            }

            @Override
            public void onFailure(Object errorObj) {
                if (listener != null) {
                    listener.onFailure(errorObj);
                }
            }
        });
    }

    public int getConsumeRemain() {
        return consumeRemain;
    }

    public void consumeSku(String sku, IGetDataListener<JSONObject> listener) {
        MainService.getInstance().ConsumeSku(sku, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                listener.onSuccess(obj);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    public void consumeRefund(String orderid, String reason, IGetDataListener<JSONObject> listener) {
        MainService.getInstance().ConsumeRefund(orderid, reason, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                listener.onSuccess(obj);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    public void getCListOrder(IGetDataListener listener) {
        MainService.getInstance().getListOrder(new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }

    public void syncGoogleOrder(GoogleOrderInfoEntity entity, IGetDataListener<Boolean> listener) {
        // A null order reports success with a null value, not true, and makes no server call.
        if (entity == null) {
            listener.onSuccess(null);
            return;
        }
        List<GoogleOrderInfoEntity> entities = new ArrayList<>();
        entities.add(entity);
        syncGoogleOrder(entities, listener);
    }

    public void syncGoogleOrder(List<GoogleOrderInfoEntity> entities, IGetDataListener<Boolean> listener) {
        // An empty list also reports null without contacting the server.
        if (entities.size() <= 0) {
            listener.onSuccess(null);
            return;
        }
        MainService.getInstance().googleOrderSync(entities, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Requests the user info again after the server accepts the orders, so VIP state
                // is current before the listener gets true.
                MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onFailure(Object errorObj) {
                        listener.onFailure(errorObj);
                    }
                });
            }

            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }

    public void syncVIP(IGetDataListener<Boolean> listener) {
        // Resets the attempt count, so each call to syncVIP gets a full set of retries.
        vipSyncTimes = 0;
        __syncVIP(listener);
    }

    void __syncVIP(IGetDataListener<Boolean> listener) {
        // The increment comes before the request, so __syncVIP_handle sees 1 after the first
        // attempt.
        vipSyncTimes++;
        MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                __syncVIP_handle(listener);
            }

            @Override
            public void onFailure(Object errorObj) {
                __syncVIP_handle(listener);
            }
        });

    }

    // Polls the user info every second until VIP shows up or the retries run out.
    void __syncVIP_handle(IGetDataListener<Boolean> listener) {
        boolean isvip = MainMgr.getInstance().isVIP();
        if (isvip) {
            listener.onSuccess(isvip);
            return;
        }
        // The attempt count runs from 1 to 5 here, each time with a one-second wait before the
        // next request. When the sixth request still shows no VIP, the listener gets false, after
        // at most six requests.
        if (vipSyncTimes <= 5) {
            AppUtil.runDelay(1000, () -> {
                __syncVIP(listener);
            });
        } else {
            listener.onSuccess(isvip);
        }
    }
}
