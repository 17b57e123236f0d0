/*
 * Ad contract with SDK init by app id and name, preloading from a two-level id array, and load and
 * show pairs for rewarded, interstitial and splash ads, each reporting to IADListener. A banner is
 * returned as a view group for the caller to place.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.priratra.globallibs.listener.IADListener;

public interface IGMAd {

    void init(String appId, String appName);

    void preload(Activity activity, String[][] ids);

    void loadReward(String adId, Activity activity, IADListener listener);

    void showReward(Activity activity, IADListener listener);

    void loadInterstitial(String adId, Activity activity, IADListener listener);

    void showInterstitial(Activity activity, IADListener listener);

    void loadSplash(String adId, Activity activity, IADListener listener);

    void showSplash(ViewGroup container, IADListener listener);

    ViewGroup getBanner(Activity activity, String bannerId);
}
