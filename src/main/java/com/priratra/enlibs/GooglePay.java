/*
 * Stand-in for Google Play Billing, a billing service that is not rebuilt here (its library is not
 * served by Maven Central); it is not Google's code. Nothing is bought: a purchase flow ends
 * unpaid unless a test's own call set the next purchase with setNextPurchase.
 */
package com.priratra.enlibs;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.priratra.globallibs.base.IGooglePay;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GooglePay implements IGooglePay {
    private static GooglePay _instance;
    private static String nextOrderId;
    // The stand-in's product catalogue: the subscriptions the app sells (Constants.SUBS).
    private static final HashMap<String, String> CATALOGUE = new HashMap<>();

    static {
        CATALOGUE.put("yearly_vip", "$29.99");
        CATALOGUE.put("monthly_vip", "$4.99");
    }

    private final MutableLiveData<String> vip = new MutableLiveData<>();
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>(false);
    private final MutableLiveData<GoogleOrderInfoEntity> orders = new MutableLiveData<>();
    private final MutableLiveData<List<String>> purchases = new MutableLiveData<>();
    private final HashMap<String, MutableLiveData<String>> prices = new HashMap<>();
    private final List<GoogleOrderInfoEntity> subs = new ArrayList<>();

    /**
     * Created on the first call and shared afterwards.
     */
    public static GooglePay getInstance() {
        if (_instance == null) {
            _instance = new GooglePay();
        }
        return _instance;
    }

    /**
     * Only tests call this: the next buySku completes as a purchase with this order id.
     */
    public static void setNextPurchase(String orderId) {
        nextOrderId = orderId;
    }

    @Override
    public void init(Application application, String[] subscriptionIds, String[] productIds, String[] base64PublicKeys) {
    }

    public final void refreshPurchases() {

    }

    @Override
    public void getInApps(IGetDataListener<List<GoogleOrderInfoEntity>> callback) {
        callback.onSuccess(Collections.emptyList());
    }

    @Override
    public void getSubs(IGetDataListener<List<GoogleOrderInfoEntity>> listener) {
        listener.onSuccess(new ArrayList<>(subs));
    }

    @Override
    public LiveData<String> getVIP() {
        return vip;
    }

    @Override
    public LiveData<String> getSkuPrice(String sku) {
        MutableLiveData<String> price = prices.get(sku);
        if (price == null) {
            price = CATALOGUE.containsKey(sku) ? new MutableLiveData<>(CATALOGUE.get(sku)) : new MutableLiveData<>();
            prices.put(sku, price);
        }
        return price;
    }

    @Override
    public LiveData<Boolean> getBillingFlowInProcess() {
        return billingFlowInProcess;
    }

    @Override
    public LiveData<GoogleOrderInfoEntity> newOrders() {
        return orders;
    }

    @Override
    public LiveData<List<String>> newPurchases() {
        return purchases;
    }

    @Override
    public void buySku(Activity activity, String skuID, String oldSkuID) {
        billingFlowInProcess.setValue(true);
        String orderId = nextOrderId;
        nextOrderId = null;
        if (orderId != null) {
            try {
                GoogleOrderInfoEntity order = new GoogleOrderInfoEntity(new JSONObject()
                        .put("orderId", orderId).put("productId", skuID).put("purchaseTime", System.currentTimeMillis()));
                subs.add(order);
                // The membership is known before the purchase is announced.
                vip.setValue(orderId);
                purchases.setValue(Collections.singletonList(skuID));
                orders.setValue(order);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        billingFlowInProcess.setValue(false);
    }
}
