/*
 * Dispatches lifecycle events from a LifecycleOwner straight to AdApplication's annotated methods,
 * without reflection: ON_START goes to onMoveToForeground and ON_STOP to onMoveToBackground. When
 * a logger is supplied, a method runs only if the logger approves the call. This keeps a handler
 * from running twice for one event.
 */
package com.priratra.cnadlibs;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdApplication_LifecycleAdapter implements GeneratedAdapter {

    final AdApplication mReceiver;

    AdApplication_LifecycleAdapter(AdApplication receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No handler is bound to ON_ANY, so the onAny pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
    }
}
