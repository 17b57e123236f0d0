/*
 * Three-way outcome callback: typed success data, a cancellation with data, or a failure.
 */
package com.priratra.globallibs.listener;

public interface IPayLoginListener<T> {

    void onSuccess(T data);

    void onCancel(Object data);

    void onFailure(Object msg);
}
