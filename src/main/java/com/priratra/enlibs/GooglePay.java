package com.priratra.enlibs;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;

import com.priratra.globallibs.base.IGooglePay;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

public class GooglePay implements IGooglePay {
    private static GooglePay _instance;

    /**
     * Created on the first call and shared afterwards.
     */
    public static GooglePay getInstance() {
        if (_instance == null) {
            _instance = new GooglePay();
        }
        return _instance;
    }

    @Override
    public void init(Application application, String[] subscriptionIds, String[] productIds, String[] base64PublicKeys) {
    }

    public final void refreshPurchases() {

    }

    @Override
    public void getInApps(IGetDataListener<List<GoogleOrderInfoEntity>> callback) {

    }

    @Override
    public void getSubs(IGetDataListener<List<GoogleOrderInfoEntity>> listener) {

    }

    @Override
    public LiveData<String> getVIP() {
        // Every LiveData getter in this class returns null, so callers must check the result
        // before observing it.
        return null;
    }

    @Override
    public LiveData<String> getSkuPrice(String sku) {
        return null;
    }

    @Override
    public LiveData<Boolean> getBillingFlowInProcess() {
        return null;
    }

    @Override
    public LiveData<GoogleOrderInfoEntity> newOrders() {
        return null;
    }

    @Override
    public LiveData<List<String>> newPurchases() {
        return null;
    }

    @Override
    public void buySku(Activity activity, String skuID, String oldSkuID) {

    }
}
