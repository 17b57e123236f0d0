/*
 * Contract for rewarded ads: loadReward loads one by ad id, and showReward displays it on an
 * activity.
 */
package com.priratra.globallibs.base;

import android.app.Activity;

import com.priratra.globallibs.listener.IADListener;

public interface ITTAd {
    void loadReward(String adId, IADListener listener);

    void showReward(final Activity ctx, IADListener listener);
}
