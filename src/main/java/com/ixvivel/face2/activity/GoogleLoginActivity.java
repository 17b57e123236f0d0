/*
 * Runs Google sign-in behind an agreement checkbox. Until the box is checked, the login button
 * only shows a tip. Once it is checked, GoogleMgr runs the sign-in, and every activity result is
 * forwarded to it. A successful login opens the home screen, broadcasts SYS_LOGIN and closes this
 * page.
 */
package com.ixvivel.face2.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.ActivityGoogleLoginBinding;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Tips;

public class GoogleLoginActivity extends BaseActivity {

    private ActivityGoogleLoginBinding binding;
    /**
     * Mirrors the checkbox; the click handler reads this flag, not the widget, to decide the next
     * state.
     */
    private Boolean isAgree=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityGoogleLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    void init() {
        initStatusBar();
        binding.tvPrivacyPolicy.setOnClickListener(v->H5Dialog.getInstance().showPrivacy(this));
        binding.tvUserAgreement.setOnClickListener(v->H5Dialog.getInstance().showAgreement(this));
        binding.btnLoginWx.setOnClickListener(v->{
            // The box is read at click time, so unchecking it again blocks login once more.
            if (!binding.rbLoginPage.isChecked()) {
                Tips.tip(this, getString(R.string.please_agree_user_agreement_first));
                return;
            }
            googlelogin();
        });
        binding.rbLoginPage.setOnClickListener(v->{
            // Each tap flips the state held in isAgree and writes it back to the widget, so the
            // box toggles on and off whatever the widget would do on its own click.
            if (isAgree){
                binding.rbLoginPage.setChecked(false);
                 isAgree=false;
            }else {
                binding.rbLoginPage.setChecked(true);
                isAgree=true;
            }
        });
        binding.imgExit.setOnClickListener(v->finish());

    }
    void googlelogin(){
        GoogleMgr.getInstance().Login(this, new IGetDataListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                tip(getString(R.string.login_success));
                // Home is opened and the login event broadcast before this page finishes, so Back
                // from home does not return to the login screen.
                AppNavigator.getInstance().goHomeActivity(GoogleLoginActivity.this);
                AppEvent.getInstance().send(Sys_Event.SYS_LOGIN);
                finish();
            }

            // A failure shows "Login failed"; the page stays open.
            @Override
            public void onFailure(Object o) {
                tip(R.string.login_failed);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to GoogleMgr, whatever its request code, after the base class has
        // handled it.
        GoogleMgr.getInstance().handleLoginResult(requestCode, resultCode, data);
    }
}
