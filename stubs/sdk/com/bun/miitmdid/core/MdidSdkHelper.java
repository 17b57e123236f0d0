/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no Maven registry serves. It is not the
 * vendor's code: only the members this project calls, and no device id is ever available.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /**
     * Returned by InitSdk: this device offers no OAID.
     */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;

    /**
     * Tells the listener at once that no id is supported (a null supplier) and returns the error
     * code.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
