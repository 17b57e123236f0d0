/*
 * Rewarded-ad contract: load by position id, and show on an activity, each reporting to
 * IADListener.
 */
package com.priratra.globallibs.base;

import android.app.Activity;

import com.priratra.globallibs.listener.IADListener;

public interface IGDTAd {

    void loadReward(String posId, IADListener listener);

    void showReward(Activity activity, IADListener listener);
}
