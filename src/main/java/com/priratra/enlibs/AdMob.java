/*
 * Exposes ad calls for consent checks, rewarded, interstitial, banner and app-open ads, and every
 * body here returns at once. Only loadShowInterstitial reports back, calling its callback's
 * onSuccess with null straight away. isPrivacyOptionsRequired always returns false, and callers
 * waiting on any other listener get no reply.
 */
package com.priratra.enlibs;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.priratra.globallibs.listener.IADListener;
import com.priratra.globallibs.listener.IExecListener;

public class AdMob {
    private final String TAG = "AdMob";

    public AdMob() {
    }

    public void init(Context context) {
    }

    public static void checkGDPR(Activity activity, IExecListener<Boolean> callback) {
    }

    public static void loadReward(Activity context, String id, IADListener complete) {
    }

    public static void showReward(Activity context, String id, IADListener listener) {
    }

    public static boolean isPrivacyOptionsRequired() {
        return false;
    }

    public static void loadInterstitial(Activity context, String id) {
    }

    public static void showInterstitial(Activity context, IADListener listener) {
    }
 
    public static void loadShowInterstitial(Activity context, String adId, IExecListener callback) {
        callback.onSuccess(null);
    }

    /**
     * Always returns null, so callers must check the result before adding it to a layout.
     */
    public static ViewGroup getBanner(Activity context, String adId) {
        return null;
    }

    public void loadOpenApp(Activity context, String adId, IADListener listener) {
    }
}
