/*
 * Ad lifecycle callbacks with empty defaults, so implementers override only the stages they need.
 */
package com.priratra.globallibs.listener;

public interface IADListener {

    default void onLoaded() {

    }

    default void onShow() {

    }

    default void onErr(int code, String msg) {

    }

    default void onFinish(int code, String msg) {

    }
}
