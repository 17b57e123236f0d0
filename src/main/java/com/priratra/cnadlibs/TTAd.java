/*
 * Delegates rewarded-video loading and showing to one RewardAd created on the first loadReward
 * call. Later ids are ignored, and showReward needs loadReward to have run first.
 */
package com.priratra.cnadlibs;

import android.app.Activity;

import com.priratra.globallibs.base.ITTAd;
import com.priratra.globallibs.listener.IADListener;
import com.priratra.pangle.view.RewardAd;

class TTAd implements ITTAd {
    private RewardAd ad;

    @Override
    public void loadReward(String unionAdId, IADListener listener) {
        if (ad == null)
            ad = new RewardAd(unionAdId);
        ad.loadAd(listener);
    }

    @Override
    public void showReward(Activity activity, IADListener listener) {
        ad.showAd(activity, listener);
    }
}
