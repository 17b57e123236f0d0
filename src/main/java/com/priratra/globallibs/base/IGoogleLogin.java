/*
 * Google sign-in contract. Login reports id, name and email or an integer failure code, and
 * handleLoginResult receives the forwarded activity result.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.content.Intent;

public interface IGoogleLogin {

    interface ILoginListener {
        void onSuccess(String id, String name, String email);

        void onFailure(int code);
    }

    void Login(Activity act, String ggid, ILoginListener listener);

    void handleLoginResult(int requestCode, int resultCode, Intent data);
}
