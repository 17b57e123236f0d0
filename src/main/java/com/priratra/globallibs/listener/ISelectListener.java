/*
 * Selection callback that gives the chosen typed value on OK, or nothing on cancel.
 */
package com.priratra.globallibs.listener;

public interface ISelectListener<T> {

    void onOK(T data);

    void onCancel();
}
