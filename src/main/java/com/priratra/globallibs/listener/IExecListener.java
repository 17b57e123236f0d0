/*
 * Callback contract: success is required, while failure and progress default to no-ops.
 */
package com.priratra.globallibs.listener;

public interface IExecListener<T> {

    void onSuccess(T data);
    default void onFailure(Object msg) {

    }

    default void onProcess(Object proces)
    {

    }
}
