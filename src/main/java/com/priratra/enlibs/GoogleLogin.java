/*
 * Stand-in for Google Sign-In, which no Maven registry serves; it is not Google's code. Login
 * reports the sign-in as cancelled unless a test has called signIn first, in which case it reports
 * that account.
 */
package com.priratra.enlibs;

import android.app.Activity;
import android.content.Intent;

import com.priratra.globallibs.base.IGoogleLogin;

public class GoogleLogin implements IGoogleLogin {
    /**
     * The status code Google Sign-In gives when the user backs out of the account picker.
     */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static String accountId;
    private static String accountName;
    private static String accountEmail;

    /**
     * Test hook: the next Login calls succeed with this account. A null id signs out again.
     */
    public static void signIn(String id, String name, String email) {
        accountId = id;
        accountName = name;
        accountEmail = email;
    }

    @Override
    public void Login(Activity act, String ggid, ILoginListener listener) {
        if (accountId == null) {
            listener.onFailure(SIGN_IN_CANCELLED);
            return;
        }
        listener.onSuccess(accountId, accountName, accountEmail);
    }

    @Override
    public void handleLoginResult(int requestCode, int resultCode, Intent data) {
    }
}
