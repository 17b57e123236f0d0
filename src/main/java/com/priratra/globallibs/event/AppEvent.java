/*
 * Lazy singleton mapping integer event ids to ordered callback lists. send wraps id and data in an
 * EventMessage and dispatches at once on the main thread, or posts to it from any other thread.
 * addListener registers a callback once per id, and the remove methods drop it from one id, from
 * all ids, or clear an id entirely. The map is guarded by its own monitor, so registration and
 * removal may happen from any thread.
 */
package com.priratra.globallibs.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用内事件总线。事件总在主线程派发；派发时遍历监听者的副本，监听者可在回调中移除自己。
 */
public class AppEvent {
    private static AppEvent instance;

    private final HashMap<Integer, List<AppEventCallback>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * synchronized ensures concurrent first calls create only one instance.
     */
    public static synchronized AppEvent getInstance() {
        if (instance == null) {
            instance = new AppEvent();
        }
        return instance;
    }

    public void send(int id) {
        send(id, null);
    }

    public void send(int id, Object data) {
        EventMessage message = new EventMessage(id, data);
        // On the main thread, callbacks finish before send returns; from other threads, send
        // returns before any callback runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(message);
        } else {
            handler.post(() -> dispatch(message));
        }
    }

    private void dispatch(EventMessage message) {
        List<AppEventCallback> copy;
        // The lock covers only the copy, so callbacks run unlocked and may add or remove
        // listeners. One removed during dispatch still gets the current message.
        synchronized (listeners) {
            List<AppEventCallback> list = listeners.get(message.id);
            // With no listeners the message is dropped, not kept for later registrants.
            if (list == null) return;
            copy = new ArrayList<>(list);
        }
        // Callbacks run in registration order.
        for (AppEventCallback callback : copy) {
            callback.onEvent(message);
        }
    }

    public void addListener(Integer id, AppEventCallback callback) {
        if (id == null || callback == null) return;
        synchronized (listeners) {
            List<AppEventCallback> list = listeners.get(id);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(id, list);
            }
            // A second add of the same callback under the same id is ignored. One callback may
            // still be registered under several ids.
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    }

    public void removeListener(AppEventCallback callback) {
        synchronized (listeners) {
            for (List<AppEventCallback> list : listeners.values()) {
                // Emptied lists stay in the map; only removeListeners drops an id's entry.
                list.remove(callback);
            }
        }
    }

    public void removeListener(Integer id, AppEventCallback callback) {
        synchronized (listeners) {
            List<AppEventCallback> list = listeners.get(id);
            if (list != null) {
                list.remove(callback);
            }
        }
    }

    public void removeListeners(Integer id) {
        synchronized (listeners) {
            listeners.remove(id);
        }
    }
}
