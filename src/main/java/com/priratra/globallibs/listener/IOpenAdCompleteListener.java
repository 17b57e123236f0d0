/*
 * Notified through onAdComplete once an open ad has completed.
 */
package com.priratra.globallibs.listener;

public interface IOpenAdCompleteListener {

    void onAdComplete();
}
