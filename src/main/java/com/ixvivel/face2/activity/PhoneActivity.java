/*
 * Binds a phone number to the signed-in account by collecting the number and an SMS code. The
 * number field's text watcher turns the "get code" button on only at 11 characters; a click then
 * checks the number against a pattern and asks MainMgr to send a code. Once the code request
 * succeeds, a background thread counts the button down from 60 seconds, shared with the UI through
 * the index field. The bind button checks the number and the code again and calls
 * MainMgr.bindPhone, closing the screen on success. onDestroy clears the binding, which the
 * countdown checks before each update so a closed screen is left alone.
 */
package com.ixvivel.face2.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivel.face2.databinding.ActivityPhoneBinding;
import com.palmmob.facer.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneActivity extends BaseActivity {

    private ActivityPhoneBinding binding;
    /**
     * Holds the result of the latest isPhoneNumber check; it is rewritten on each code or bind
     * click.
     */
    private Boolean isPhone = false;
    /**
     * Seconds left on the resend countdown; waitTime lowers it from 60 to 0 and then puts it back
     * to 60.
     */
    private int index = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initStatusBar(true, binding.statusBar);
        initView();
    }

    private void initView() {
        binding.btnLoginPhone.setOnClickListener(v -> loginPhone());
        binding.btnGetvcode.setOnClickListener(v -> clickVcode());
        binding.toolbarBindingMobilePhone.setNavigationOnClickListener(v -> back());
        binding.edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, so any 11 characters turn the button blue; the
                // real format check happens in clickVcode.
                if (s.length() == 11) {
                    binding.btnGetvcode.setBackground(getDrawable(R.drawable.btn_bg_bule));
                    binding.btnGetvcode.setClickable(true);
                    // getColor(int) on Context needs API 23, so older devices keep the text colour
                    // they had.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        binding.btnGetvcode.setTextColor(getColor(com.ixvivel.face2.R.color.white));
                    }
                } else {
                    binding.btnGetvcode.setBackground(getDrawable(com.ixvivel.face2.R.drawable.btn_shape_gray));
                    binding.btnGetvcode.setClickable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        binding.btnGetvcode.setTextColor(getColor(com.ixvivel.face2.R.color.black));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void back() {
        finish();
    }

    private void clickVcode() {
        // The text is not trimmed here, but the pattern has no room for spaces, so a padded number
        // is rejected and never sent.
        isPhone = isPhoneNumber(binding.edtAccount.getText().toString());
        if (isPhone) {
            getCode();
        } else {
            Tips.tip(this, getString(com.ixvivel.face2.R.string.The_phone_number_is_incorrect));
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The success callback only starts the countdown; errors go to the system error tip and
        // leave the button usable.
        MainMgr.getInstance().requestSMSCode(binding.edtAccount.getText().toString(), new IGetDataListener<String>() {
            @Override
            public void onSuccess(String s) {
                waitTime();
            }

            @Override
            public void onFailure(Object error) {
                Tips.tipSysErr(PhoneActivity.this, error);
            }
        });
    }


    /**
     * 60s 重试获取验证码
     */
    private void waitTime() {
        // The button is disabled at once, so it cannot be clicked again until the countdown ends.
        // This holds even if the text watcher marks it clickable, since a disabled view gets no
        // clicks.
        runOnUiThread(() -> {
            binding.btnGetvcode.setEnabled(false);
            binding.btnGetvcode.setText("60s");
        });
        new Thread(() -> {
            // Each pass sleeps one second and then shows the new value, so the button reads 59s,
            // 58s … 0s. The label then changes back to the "get code" text.
            while (index > 0) {
                try {
                    Thread.sleep(1000);
                    index--;
                    runOnUiThread(() -> {
                        // binding is set to null in onDestroy, so updates that arrive after the
                        // screen closes are skipped.
                        if (binding != null) {
                            binding.btnGetvcode.setText(index + "s");
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            runOnUiThread(() -> {
                if (binding != null) {
                    binding.btnGetvcode.setEnabled(true);
                    binding.btnGetvcode.setText(com.ixvivel.face2.R.string.Obtaining_verification_code);
                    // The reset only happens when the screen is still alive.
                    index = 60;
                }
            });
        }).start();
    }

    private void loginPhone() {
        String phoneNumber = binding.edtAccount.getText().toString().trim();
        String verifyCode = binding.edtVerificationCode.getText().toString().trim();
        // Unlike clickVcode, the number is trimmed before the check. The bind request is made only
        // when the number passes and the code is not blank.
        isPhone = isPhoneNumber(phoneNumber);
        if (!isPhone) {
            tip(com.ixvivel.face2.R.string.please_enter_correct_phone_number);
        } else if (verifyCode.equals("")) {
            tip(getString(com.ixvivel.face2.R.string.please_enter_verification_code));
        } else {
            MainMgr.getInstance().bindPhone(phoneNumber, verifyCode, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // The success tip is shown before finish() so it appears as the screen closes.
                    tip(getString(com.ixvivel.face2.R.string.bind_success));
                    finish();
                }

                @Override
                public void onFailure(Object error) {
                    Tips.tipSysErr(PhoneActivity.this, error);
                }
            });

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    public Boolean isPhoneNumber(String phoneNumber) {
        // Matches exactly 11 digits: a leading 1, then a digit from 3 to 9, then 8 more digits. An
        // 11-digit string starting with 12 fails, while one starting with 19 passes.
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

}
