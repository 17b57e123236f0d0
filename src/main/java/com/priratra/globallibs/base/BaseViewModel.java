/*
 * View model that registers callbacks on the shared AppEvent bus and unregisters them in
 * onCleared, so they do not outlive it. It records one callback per event id. A callback displaced
 * by a later addListener for the same id is kept aside, because the bus still holds it, and on
 * clear it is removed from every id.
 */
package com.priratra.globallibs.base;

import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseViewModel extends ViewModel {
    private final HashMap<Integer, AppEventCallback> evtlist = new HashMap<>();
    private final List<AppEventCallback> replacedEvts = new ArrayList<>();

    public void addListener(final Integer eventId, AppEventCallback evt) {
        AppEvent.getInstance().addListener(eventId, evt);
        AppEventCallback old = evtlist.put(eventId, evt);
        // The displaced callback stays registered on the bus, because AppEvent.addListener only
        // appends.
        if (old != null && old != evt) {
            replacedEvts.add(old);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        for (Map.Entry<Integer, AppEventCallback> map : evtlist.entrySet()) {
            AppEvent.getInstance().removeListener(map.getKey(), map.getValue());
        }
        for (AppEventCallback evt : replacedEvts) {
            // The id of a displaced callback is no longer recorded, so it is removed from all ids.
            AppEvent.getInstance().removeListener(evt);
        }
        evtlist.clear();
        replacedEvts.clear();
    }
}
