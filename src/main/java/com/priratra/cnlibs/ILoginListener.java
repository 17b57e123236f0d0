/*
 * Callback pair for a login: a code string on success, a message string on failure.
 */
package com.priratra.cnlibs;

public interface ILoginListener {

    void loginSuccess(String code);

    void loginFailed(String msg);
}
