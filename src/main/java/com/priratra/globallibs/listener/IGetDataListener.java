/*
 * Result callback that gives typed data on success or an untyped failure object.
 */
package com.priratra.globallibs.listener;

public interface IGetDataListener<T> {

    void onSuccess(T data);

    void onFailure(Object msg);
}
