/*
 * Logs a user in from a bottom dialog with a phone number and an SMS code. Text watchers keep
 * isPhone and isVCode current and enable the buttons from them. The get-code button requests a
 * code through MainMgr and runs a 180-second countdown on itself. Login requires the agreement
 * checkbox, whose state lives in an activity-scoped LoginActivity.AgreeViewModel, and asks through
 * PrivacyConfirm when the box is unchecked. A successful AccountMgr login sets loginSucc and
 * closes the dialog, and onDestroyView then reports onOK or onCancel to the inherited listener.
 */
package com.ixvivel.face2.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.ixvivel.face2.R;
import com.ixvivel.face2.activity.LoginActivity;
import com.ixvivel.face2.databinding.DialogPhoneLoginBinding;
import com.priratra.globallibs.base.BaseBottomDialog;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;
import com.priratra.globallibs.ui.dialog.Tips;

public class PhoneLoginDialog extends BaseBottomDialog {
    private DialogPhoneLoginBinding binding;
    private LoginActivity.AgreeViewModel agreeViewModel;

    /**
     * The running countdown, kept so that a new request or the destruction of the view can cancel
     * it.
     */
    private CountDownTimer count;
    /**
     * Latest validity results of the two inputs, refreshed on every edit and read by
     * isPhoneAndVCode and by the get-code click.
     */
    private boolean isPhone;
    private boolean isVCode;

    // 表示登陆成功了
    private boolean loginSucc = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogPhoneLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the agreement choice is shared with the activity and with any
        // other fragment that uses the same ViewModel; the checkbox starts from it.
        agreeViewModel = new ViewModelProvider(requireActivity()).get(LoginActivity.AgreeViewModel.class);
        binding.rbLoginPage.setChecked(agreeViewModel.agreed);

        initListener();
    }

    /**
     * 页面监听
     */
    private void initListener() {
        binding.back.setOnClickListener(v -> close());

        //手机号输入监听
        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed length is checked: '13800138000' enables the button, while a
                // 10- or 12-character entry disables it.
                isPhone = isPhone(s.toString().trim());
                binding.btnGetvcode.setEnabled(isPhone);
                setIsPhone(isPhone);
                isPhoneAndVCode();
            }
        });

        //验证码输入监听
        binding.editVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly four characters after trimming count as a code; typing '12345' disables
                // the login button again.
                isVCode = s.toString().trim().length() == 4;
                binding.btnLogin.setEnabled(isVCode);
                setVCode(isVCode);
                isPhoneAndVCode();
            }
        });

        //单击获取验证码
        binding.btnGetvcode.setOnClickListener(v -> {
            if (!isPhone) {
                return;
            }
            getPhoneVCode(binding.editPhone.getText().toString());
            // Editing the number re-enables the button mid-countdown; a new countdown replaces the old one.
            if (count != null)
                count.cancel();
            //倒计时
            count = new CountDownTimer(180000, 1000) {
                int second = 180;

                @Override
                public void onTick(long l) {
                    // Reapplied on every tick, so an edit during the countdown that turned the
                    // button back on is undone within a second.
                    binding.btnGetvcode.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.btn_shape_gray));
                    //设置false，不能点验证
                    binding.btnGetvcode.setEnabled(false);
                    second -= 1;
                    binding.btnGetvcode.setText(second + "s");
                }

                @Override
                public void onFinish() {
                    // Restores the idle look and label so that a new code can be requested.
                    binding.btnGetvcode.setBackground(ContextCompat.getDrawable(requireContext(), com.palmmob.facer.R.drawable.btn_shape_orange));
                    binding.btnGetvcode.setEnabled(true);
                    binding.btnGetvcode.setText(getString(com.palmmob.facer.R.string.button_getvcode));
                }
            }.start();
        });

        //验证码登陆
        binding.btnLogin.setOnClickListener(v -> login());

        //政策协议选中快捷操作
        binding.rbLoginPage.setOnClickListener(v -> {
            // Toggles the shared agreement flag and mirrors it into the checkbox, which keeps the
            // two in step.
            if (agreeViewModel.agreed) {
                binding.rbLoginPage.setChecked(false);
                agreeViewModel.agreed = false;
            } else {
                binding.rbLoginPage.setChecked(true);
                agreeViewModel.agreed = true;
            }
        });

        //隐私协议点击
        binding.tvPrivacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(requireActivity()));
        //用户协议点击
        binding.tvUserAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(requireActivity()));
    }

    /**
     * 手机号和验证码都有效时 登录按钮可点击
     */
    private void isPhoneAndVCode() {
        // A login click needs both this clickable flag and the enabled state set from the code
        // field, so a valid code with an invalid number does nothing.
        binding.btnLogin.setClickable(isPhone && isVCode);
    }

    /**
     * 11位手机号
     *
     * @param str 手机号
     */
    private boolean isPhone(String str) {
        return str.length() == 11;
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public void setVCode(boolean isVCode) {
        this.isVCode = isVCode;
    }

    private void login() {
        // The values are read before any prompt, so a confirmed login uses what was entered at
        // click time.
        String phone = binding.editPhone.getText().toString();
        String vcode = binding.editVcode.getText().toString();
        if (binding.rbLoginPage.isChecked())
            phoneLogin(phone, vcode);
        else {
            // On confirmation, the agreement is recorded in both the checkbox and the ViewModel
            // before the login starts.
            new PrivacyConfirm().confirmPrivacy(requireActivity(), nul -> {
                binding.rbLoginPage.setChecked(true);
                agreeViewModel.agreed = true;
                phoneLogin(phone, vcode);
            });
        }
    }

    /**
     * 获取手机号验证码
     *
     * @param phone 手机号
     */
    public void getPhoneVCode(String phone) {
        // Only reports the result as a tip; the countdown started by the click runs whether or not
        // the request succeeds.
        MainMgr.getInstance().getSmsCode(phone, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                Loading.hide();
                Tips.tip(getActivity(), com.palmmob.facer.R.string.sys_succeeded);
            }

            @Override
            public void onFailure(Object error) {
                Loading.hide();
                Tips.tipSysErr(getActivity(), error);
            }
        });
    }

    public void phoneLogin(String phone, String vcode) {
        Loading.show((AppCompatActivity) requireActivity());
        // On success, close() ends the dialog and onDestroyView reports onOK; on failure, the
        // dialog stays open with a tip and loginSucc stays false.
        AccountMgr.getInstance().PhoneLoginV2((AppCompatActivity) requireActivity(), phone, vcode, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Loading.hide();
                loginSucc = true;
                close();
            }

            @Override
            public void onFailure(Object error) {
                Loading.hide();
                loginSucc = false;
                Tips.tipSysErr(getActivity(), error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled so that no tick or finish updates the button after its view is destroyed.
        if (count != null)
            count.cancel();

        // 登陆成功走的是onOK回调, 失败走的是其他
        if (listener != null) {
            if (loginSucc)
                listener.onOK();
            else
                listener.onCancel();
        }
    }
}
