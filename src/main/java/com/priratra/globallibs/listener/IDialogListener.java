/*
 * Dialog answer callback where onOK is required and cancel and failure default to nothing.
 */
package com.priratra.globallibs.listener;

public interface IDialogListener {

    void onOK();

    default void onCancel() {

    }

    default void onFailed(Object data) {

    }
}
