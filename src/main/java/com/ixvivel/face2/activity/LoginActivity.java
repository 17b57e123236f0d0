/*
 * Login page offering WeChat login and a phone-number dialog, both tied to an agreement checkbox.
 * The checkbox's state lives in a ViewModel, so it survives configuration changes. WeChat login
 * with the box unchecked first shows a privacy confirm dialog and continues only on OK. The WeChat
 * authorization code is exchanged through MainMgr.wxLogin. Success there, like OK from the phone
 * dialog, closes the page.
 */
package com.ixvivel.face2.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvivel.face2.databinding.ActivityLoginBinding;
import com.ixvivel.face2.dialog.PhoneLoginDialog;
import com.palmmob.facer.R;
import com.priratra.cnlibs.ILoginListener;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;
import com.priratra.globallibs.ui.dialog.Tips;

public class LoginActivity extends BaseActivity {

    private AgreeViewModel agreeViewModel;
    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The ViewModel is scoped to this activity, so agreed outlives recreation, and the
        // checkbox is driven from it.
        agreeViewModel = new ViewModelProvider(this).get(AgreeViewModel.class);

        initStatusBar();
        initUserAgrrament();
        initLogin();
        initRadioButton();
    }

    private void initUserAgrrament() {
        binding.tvPrivacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(this));
        binding.tvUserAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(this));
    }

    private void initLogin() {
        loginForWX();
        loginForPhone();
    }
    private void loginForPhone(){
        binding.imgPhone.setOnClickListener(v -> {
            login();
        });
    }

    void login() {

        // 已经登录成功 --> 直接返回
        if (MainMgr.getInstance().isLogin()) {
            // A user who is already logged in gets a tip instead of the phone dialog.
            tip(R.string.tip_already_login);
            return;
        }

        new PhoneLoginDialog().pop(this, new IDialogListener() {
            @Override
            public void onCancel() {
                // Re-applies the stored agreement flag to the checkbox when the phone dialog is
                // cancelled.
                binding.rbLoginPage.setChecked(agreeViewModel.agreed);
            }

            @Override
            public void onOK() {
                finish();
            }
        });
    }



    private void initRadioButton() {
        binding.rbLoginPage.setOnClickListener(v -> {
            // Each tap flips the ViewModel flag and writes it to the widget, so the box toggles
            // whatever the widget would do on its own.
            if (agreeViewModel.agreed){
                binding.rbLoginPage.setChecked(false);
                agreeViewModel.agreed=false;
            }else {
                binding.rbLoginPage.setChecked(true);
                agreeViewModel.agreed=true;
            }
        });
    }

    private void loginForWX() {
        binding.btnLoginWx.setOnClickListener(v -> {

            if (!binding.rbLoginPage.isChecked()) {
                // Accepting in this dialog goes straight to login but leaves the checkbox and the
                // agreed flag unchanged.
                PrivacyConfirm.getInstance().showSmallDialog(this, new IPrivacyDialogListener() {
                    @Override
                    public void onOK() {
                       gologin();
                    }

                    @Override
                    public boolean onAgreement() {
                        return false;
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailed(Object obj) {

                    }

                    @Override
                    public boolean onPrivacy() {
                        return false;
                    }
                });
                return;
            }
             gologin();

        });
    }
    void gologin(){
        // The loader stays up through the WeChat step and the server step. Every outcome hides it.
        Loading.show(this);
        WxSDK.login(new ILoginListener() {
            @Override
            public void loginSuccess(String code) {
                // The loader is left up here; wxlogin's callbacks hide it.
                wxlogin(code);
            }

            @Override
            public void loginFailed(String err) {
                Loading.hide();
                tip(R.string.lb_login_failed);
            }
        });
    }

    void wxlogin(String code){
        MainMgr.getInstance().wxLogin(code, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Loading.hide();
                // The message comes from the app's own resource class, named in full because the
                // imported R belongs to another package.
                LoginActivity.this.tip(LoginActivity.this.getString(com.ixvivel.face2.R.string.login_success));
                finish();
            }

            @Override
            public void onFailure(Object errMsg) {
                // A failure shows the returned error through tipSysErr and leaves the page open
                // for another try.
                Tips.tipSysErr(LoginActivity.this, errMsg);
                Loading.hide();
            }
        });
    }

    public static class AgreeViewModel extends ViewModel {
        /**
         * Starts false on first entry and is read by both the checkbox handler and the phone
         * dialog's cancel path.
         */
        public boolean agreed = false;
    }
}
