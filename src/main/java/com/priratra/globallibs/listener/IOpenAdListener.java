/*
 * Lets callers register an IOpenAdCompleteListener to be told when the ad completes.
 */
package com.priratra.globallibs.listener;

public interface IOpenAdListener {

    void addAdCompleteListener(IOpenAdCompleteListener listener);
}
