package com.priratra.globallibs.base;

import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;

import java.util.HashMap;
import java.util.Map;

public class BaseViewModel extends ViewModel {
    private final HashMap<Integer, AppEventCallback> evtlist = new HashMap<>();

    public void addListener(final Integer eventId, AppEventCallback evt) {
        AppEvent.getInstance().addListener(eventId, evt);
        evtlist.put(eventId, evt);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        for (Map.Entry<Integer, AppEventCallback> map : evtlist.entrySet()) {
            AppEvent.getInstance().removeListener(map.getKey(), map.getValue());
        }
        evtlist.clear();
    }
}
