/*
 * Shows a bottom-anchored phone login sheet. The user enters an 11-character phone number and a
 * 4-character code, requests an SMS code through MainMgr, and logs in through
 * AccountMgr.PhoneLoginV2. The TextWatchers store the inputs and call checkLogin, which enables
 * the buttons. Requesting a code and submitting both go through confirmPrivacy: it runs the action
 * at once when the agreement is ticked, and otherwise asks in the small privacy dialog, ticking
 * the box on OK. Each waitTime call runs its own countdown thread, which updates the code button
 * through the UI thread.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.priratra.globallibs.R;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.databinding.PhoneLoginDialogBinding;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;

public class PhoneLoginDialog {
    private static PhoneLoginDialog instance;

    /**
     * Creates the instance on first use. Every later caller shares it, so its fields describe the
     * most recently shown dialog.
     */
    public static PhoneLoginDialog getInstance() {
        if (instance == null) {
            instance = new PhoneLoginDialog();
        }
        return instance;
    }

    private Dialog phoneLoginDialog;
    private PhoneLoginDialogBinding binding;
    private IDialogListener loginListener;
    private Boolean isPhone;
    private Activity context;
    /**
     * Copied into each countdown as its starting value. Nothing here changes it, so every
     * countdown begins at 60.
     */
    private int index = 60;
    /**
     * Set by the agreement button and by confirmPrivacy's OK. Consent given once is therefore
     * remembered until showDialog rebuilds the dialog.
     */
    private Boolean rb_agrment = false;
    private String phone = "";
    private String vCode = "";
    public static boolean PrivacyAgreed = false;

    /**
     * The activity and listener are stored before wiring, because the handlers read them later.
     * The binding is freshly inflated on each call.
     */
    public void showDialog(Activity activity, IDialogListener listener) {
        context = activity;
        loginListener = listener;
        //获取对话框对象
        phoneLoginDialog = new Dialog(activity, R.style.PhoneLoginDialog);
        binding = PhoneLoginDialogBinding.inflate(activity.getLayoutInflater());
        ViewGroup root = binding.getRoot();
        phoneLoginDialog.setContentView(binding.getRoot());
        //获取当前屏幕宽度
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The root gets layout params only once setContentView has attached it. Widening them to
        // the screen width makes the sheet fill the display horizontally.
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.width = width; //设置布局的宽度
        root.setLayoutParams(lp);
        //设置对话框的位置，底部
        phoneLoginDialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置点击边缘不消失
        phoneLoginDialog.setCanceledOnTouchOutside(false);

        // 初始化界面
        initView(activity);
        //退出登录
        exitPhoneLogin();
        //获取验证码
        clickGetCode(activity);
        //点击登录
        clickLogin();
        //触发隐私政策
        clickPrivacyPolicy();
        //隐私政策勾选
        initRadioButton();

        //显示对话框
        phoneLoginDialog.show();
    }

    //点击响应事件
    private void initRadioButton() {
        // The flag drives the toggle, so a second click unchecks the button.
        binding.rbLoginPage.setOnClickListener(e -> {
            if (rb_agrment) {
                binding.rbLoginPage.setChecked(false);
                rb_agrment = false;
            } else {
                binding.rbLoginPage.setChecked(true);
                rb_agrment = true;
            }
        });
        // Each newly built dialog starts unchecked.
        binding.rbLoginPage.setChecked(false);
        rb_agrment = false;
    }

    //点击登录
    private void clickLogin() {
        binding.btnLogin.setOnClickListener(v -> {
            if (binding.rbLoginPage.isChecked()) {
                login();
            } else {
                // Without the box ticked, confirmPrivacy shows the popup. Its OK ticks the box and
                // then logs in.
                confirmPrivacy(data -> login());
            }
        });
        // This must follow setOnClickListener, which makes the view clickable again. checkLogin
        // enables it later.
        binding.btnLogin.setClickable(false);
    }

    private void login() {
        // The activity must be an AppCompatActivity for this cast. Success closes the dialog, then
        // notifies. Failure passes the failure data on and shows a fixed toast.
        AccountMgr.getInstance().PhoneLoginV2((AppCompatActivity) context, phone, vCode, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                UIUtil.closeDialog(phoneLoginDialog);
                loginListener.onOK();
            }

            @Override
            public void onFailure(Object data) {
                loginListener.onFailed(data);
                Tips.tip(context, "验证码或手机号错误");
            }
        });
    }

    //触发隐私政策
    private void clickPrivacyPolicy() {
        binding.tvPrivacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(context));
        binding.tvUserAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(context));
    }

    //退出登录
    private void exitPhoneLogin() {
        // Dismisses the dialog without calling the listener.
        binding.closebtn.setOnClickListener(v -> UIUtil.closeDialog(phoneLoginDialog));
    }

    //初始化view
    private void initView(Activity activity) {
        //监听手机号输入
        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the complete new text. Every edit to either field re-runs checkLogin.
                phone = s.toString();
                checkLogin();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听验证码输入
        binding.editVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vCode = s.toString();
                checkLogin();
            }

            @Override


            public void afterTextChanged(Editable s) {

            }
        });

    }

    //判断登录
    private void checkLogin() {
        // The code button needs exactly 11 phone characters. Login needs that plus exactly 4 code
        // characters. For example, 11 and 4 enables both; 10 disables both, whatever the code
        // length.
        if (isPhoneNumber(phone)) {
            binding.btnGetvcode.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_bg_bule));
            // Context.getColor(int) needs API 23. Below that the colour is not changed.
            if (Build.VERSION.SDK_INT >= 23) {
                binding.btnGetvcode.setTextColor(context.getColor(R.color.white));
            }
            binding.btnGetvcode.setClickable(true);
            if (vCode.length() == 4) {
                binding.btnLogin.setClickable(true);
                binding.btnLogin.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_login));
            } else {
                binding.btnLogin.setClickable(false);
                binding.btnLogin.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_login_grey));
            }
        } else {
            binding.btnGetvcode.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_shape_gray));
            binding.btnLogin.setClickable(false);
            binding.btnGetvcode.setClickable(false);
            if (Build.VERSION.SDK_INT >= 23) {
                binding.btnGetvcode.setTextColor(context.getColor(R.color.white));
            }
            binding.btnLogin.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_login_grey));
        }
    }

    //获取验证码
    private void clickGetCode(Activity activity) {
        binding.btnGetvcode.setOnClickListener(v -> {
            // Reads the field again. This local shadows the phone field within the lambda.
            String phone = binding.editPhone.getText().toString();
            isPhone = isPhoneNumber(phone);
            if (isPhone) {
                // An SMS code is requested only after the privacy step succeeds, either at once if
                // already agreed or after the popup's OK.
                confirmPrivacy(data -> getCode(phone, activity));
            } else {
                Tips.tip(activity, "您输入的手机号不正确");
            }
        });
    }

    //获取验证码 函数
    private void getCode(String phone, Activity context) {
        // Success starts the countdown. A null failure is ignored; otherwise the failure text is
        // shown with the fixed suffix.
        MainMgr.getInstance().requestSMSCode(phone, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                waitTime(context);

            }

            @Override
            public void onFailure(Object data) {
                if (data == null) return;
                Tips.tip(context, data.toString() + "手机号不合法");
            }
        });
    }

    //验证码60s时间
    public void waitTime(Activity activity) {
        // Posted to the UI thread, so the button is disabled and labelled before the countdown's
        // first tick.
        activity.runOnUiThread(() -> {
            binding.btnGetvcode.setEnabled(false);
            binding.btnGetvcode.setText("60s");
        });
        // Ticks once per second from index (60) to 0, about 60 s. Then the button is re-enabled on
        // the UI thread. Each countdown keeps its own counter and button.
        final PhoneLoginDialogBinding countdownBinding = binding;
        Thread thread = new Thread(() -> {
            // A private copy of the counter. Overlapping countdowns therefore never share state,
            // though each one writes to the same captured button.
            int left = index;
            while (left > 0) {
                try {
                    Thread.sleep(1000);
                    left--;
                    final int shown = left;
                    // shown is a fixed copy, so each label has the value from its own tick. From
                    // 60 that is 59s down to 0s.
                    activity.runOnUiThread(() -> countdownBinding.btnGetvcode.setText(shown + "s"));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs after the counter hits 0 and restores the button's label and enabled state.
            activity.runOnUiThread(() -> {
                //计时器结束
                countdownBinding.btnGetvcode.setEnabled(true);
                countdownBinding.btnGetvcode.setText("获取验证码");
            });
        });
        thread.start();
    }

    //触发隐私协议
    private void confirmPrivacy(IExecListener listener) {
        // If the box is already ticked, the action runs at once with no popup.
        if (rb_agrment) {
            listener.onSuccess(null);
            return;
        }
        PrivacyConfirm.getInstance().showSmallDialog(context, new IPrivacyDialogListener() {
            @Override
            public void onOK() {
                // Accepting in the popup ticks the box and sets the flag, so later actions skip
                // the popup.
                binding.rbLoginPage.setChecked(true);
                rb_agrment = true;
                listener.onSuccess(null);
            }

            @Override
            public void onFailed(Object data) {

            }

            @Override
            public boolean onAgreement() {
                H5Dialog.getInstance().showAgreement(context);
                return false;
            }

            @Override
            public boolean onPrivacy() {
                H5Dialog.getInstance().showPrivacy(context);
                return false;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //判断手机号位数
    public Boolean isPhoneNumber(String phone) {
        // Only the length counts: any 11 characters pass.
        return phone.length() == 11;
    }

}
