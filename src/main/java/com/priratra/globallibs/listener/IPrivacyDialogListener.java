/*
 * Privacy dialog callbacks where the two link handlers return a boolean and the button handlers
 * return nothing.
 */
package com.priratra.globallibs.listener;

public interface IPrivacyDialogListener {

    boolean onPrivacy();

    boolean onAgreement();

    void onOK();

    void onCancel();

    void onFailed(Object data);
}
