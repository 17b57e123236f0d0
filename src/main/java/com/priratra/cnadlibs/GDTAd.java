/*
 * Implements the IGDTAd reward-ad calls as empty methods, which return without calling their
 * listener.
 */
package com.priratra.cnadlibs;

import android.app.Activity;

import com.priratra.globallibs.base.IGDTAd;
import com.priratra.globallibs.listener.IADListener;

public class GDTAd implements IGDTAd {
    @Override
    public void loadReward(String posId, IADListener listener) {
    }

    @Override
    public void showReward(Activity activity, IADListener listener) {
    }
}
