package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.constant.AppConstants;

/**
 * Asks whether to switch to the account that already owns the WeChat, phone, Google or email
 * login being bound. OK switches, cancel keeps the current account.
 */
public class LoginWarnDialog extends BaseFragmentDialog {
    /**
     * One of AppConstants.LOGIN_WECHAT, LOGIN_PHONE, LOGIN_GOOGLE and LOGIN_EMAIL.
     */
    private int loginType;

    /** For the system's restore; such a dialog has no listener and closes at once. */
    public LoginWarnDialog() {
    }

    public LoginWarnDialog(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        // Only the buttons answer, so the caller always gets onOK or onCancel.
        setCancelable(false);
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_warn_dialog, container, false);
        TextView warnContent = view.findViewById(R.id.warnContent);
        // Google and email have no text of their own and get the general one.
        if (loginType == AppConstants.LOGIN_WECHAT) {
            warnContent.setText(R.string.tip_login_warn_weixin);
        } else if (loginType == AppConstants.LOGIN_PHONE) {
            warnContent.setText(R.string.tip_login_warn_phone);
        } else {
            warnContent.setText(R.string.msg_account_registered);
        }

        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            close();
            listener.onOK();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            close();
            listener.onCancel();
        });
        return view;
    }
}
