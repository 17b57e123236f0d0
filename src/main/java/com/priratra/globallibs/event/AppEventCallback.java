/*
 * Callback that is handed one EventMessage each time onEvent is invoked.
 */
package com.priratra.globallibs.event;

public interface AppEventCallback {
    void onEvent(EventMessage message);
}
