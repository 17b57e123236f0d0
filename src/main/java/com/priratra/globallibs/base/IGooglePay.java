/*
 * Contract for Google Play billing: init takes in-app, subscription and extra consumable product
 * ids, and buySku starts a purchase. VIP status, flow progress, new orders, new purchases and
 * per-sku prices are exposed as LiveData, while owned orders come through callbacks.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;

import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

public interface IGooglePay {

    void init(Application app, String[] inAppSkuList, String[] subIdList,
            String[] extraConsumableSkus);

    LiveData<String> getVIP();

    void buySku(Activity activity, String sku, String obfuscatedProfileId);

    LiveData<Boolean> getBillingFlowInProcess();

    LiveData<GoogleOrderInfoEntity> newOrders();

    LiveData<List<String>> newPurchases();

    void getInApps(IGetDataListener<List<GoogleOrderInfoEntity>> listener);

    void getSubs(IGetDataListener<List<GoogleOrderInfoEntity>> listener);

    LiveData<String> getSkuPrice(String sku);
}
