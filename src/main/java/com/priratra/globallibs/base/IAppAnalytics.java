/*
 * Contract for an analytics backend: two-step initialisation, named events with string parameters,
 * asynchronous OAID lookup and crash-context data.
 */
package com.priratra.globallibs.base;

import com.priratra.globallibs.listener.IExecListener;

import java.util.Map;

public interface IAppAnalytics {

    void preInit();

    void init();

    void event(String name, Map<String, String> map);

    void getOAID(IExecListener<String> listener);

    void setCrashInfo(Map<String, String> map);
}
