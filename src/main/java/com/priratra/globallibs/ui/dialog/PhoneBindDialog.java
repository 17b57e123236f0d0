/*
 * Shows a bottom-anchored sheet where the user types an 11-character phone number and a
 * 4-character code, asks for an SMS code, and submits both to MainMgr.bindPhone. showDialog
 * inflates a fresh layout and wires each control. The two TextWatchers copy the inputs into phone
 * and vCode and call checkLogin, which turns the code and submit buttons on or off. One shared
 * instance holds the current dialog, binding, activity and listener, so each showDialog call
 * overwrites what the previous call stored. A successful code request starts waitTime, a
 * background countdown that relabels the button through the UI thread and restores it at the end.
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
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.databinding.PhoneLoginDialogBinding;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;

public class PhoneBindDialog {
    private static PhoneBindDialog instance;
    /**
     * Creates the instance on first use and returns it to every later caller, so all fields below
     * belong to whichever dialog was shown last.
     */
    public static PhoneBindDialog getInstance() {
        if (instance == null) {
            instance = new PhoneBindDialog();
        }
        return instance;
    }

    private Dialog phoneLoginDialog;
    private PhoneLoginDialogBinding binding;
    private IDialogListener loginListener;
    private Boolean isPhone;
    private Activity context;
    /**
     * Seconds left in the current countdown. It is read by the timer thread and by lambdas posted
     * to the UI thread, and set back to 60 at each start and finish.
     */
    private volatile int index = 60;
    /**
     * The only thread allowed to tick. A newer waitTime call replaces it, and the older thread
     * sees the mismatch and stops without touching index or the button.
     */
    private volatile Thread countdownThread;
    /**
     * Tracks the agreement button's checked state. The click handler flips this flag and the
     * button together, so a second click clears the check.
     */
    private  Boolean rb_agrment = false;
    /**
     * Written by the TextWatchers on every edit and sent by login() as they stand.
     */
    private String phone = "";
    private String vCode = "";

    /**
     * context and loginListener are stored first because the handlers wired below read them. The
     * binding is inflated anew on each call.
     */
    public void showDialog(Activity activity, IDialogListener listener) {
        context = activity;
        loginListener = listener;
        //获取对话框对象
        phoneLoginDialog = new Dialog(activity, R.style.PhoneLoginDialog);
        binding = PhoneLoginDialogBinding.inflate(activity.getLayoutInflater());
        binding.textView3.setText("绑定手机");
        binding.btnLogin.setText("绑定");

        ViewGroup root = binding.getRoot();
        phoneLoginDialog.setContentView(binding.getRoot());
        //获取当前屏幕宽度
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The inflated root only has layout params after setContentView attaches it. Widening them
        // to the screen width makes the sheet span the full display.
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
        // Toggles on each click using rb_agrment as the source of truth, rather than relying on
        // the widget's own click behaviour.
        binding.rbLoginPage.setOnClickListener(e -> {
            if (rb_agrment) {
                binding.rbLoginPage.setChecked(false);
                rb_agrment = false;
            } else {
                binding.rbLoginPage.setChecked(true);
                rb_agrment = true;
            }
        });
        // Each newly built dialog starts with the agreement unchecked.
        binding.rbLoginPage.setChecked(false);
        rb_agrment = false;
    }

    //点击登录
    private void clickLogin() {
        // If the agreement is checked, the bind request goes out at once. Otherwise the small
        // privacy dialog appears, and its OK runs login without ticking the box, so the next
        // submit asks again.
        binding.btnLogin.setOnClickListener(v -> {
            if (binding.rbLoginPage.isChecked()) {
                login();
            } else {
                confirmPrivacy();
            }
        });
        // This must come after setOnClickListener, which makes the view clickable. checkLogin
        // enables it once both inputs are valid.
        binding.btnLogin.setClickable(false);
    }

    private void login() {
        // The cast requires the activity passed to showDialog to be an AppCompatActivity. On
        // success the dialog is closed before the listener is told. On failure the listener
        // receives an empty string rather than the failure data, and then a toast is shown.
        Loading.show((AppCompatActivity) context);
        MainMgr.getInstance().bindPhone(phone, vCode, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Loading.hide();
                UIUtil.closeDialog(phoneLoginDialog);
                loginListener.onOK();
            }
            @Override
            public void onFailure(Object data) {
                Loading.hide();
                loginListener.onFailed("");
                Tips.tip(context, R.string.login_bind_failed);
            }
        });
    }

    //触发隐私政策
    private void clickPrivacyPolicy() {
        // Both links open their pages directly, whether or not the agreement is checked.
        binding.tvPrivacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(context));
        binding.tvUserAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(context));
    }

    //退出登录
    private void exitPhoneLogin() {
        // Closing with the button reports onCancel to the listener after dismissing the dialog.
        binding.closebtn.setOnClickListener(v -> {
            UIUtil.closeDialog(phoneLoginDialog);
            loginListener.onCancel();
        });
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
                // onTextChanged runs after the edit, so s is the whole new text. checkLogin then
                // re-evaluates both buttons on every keystroke in either field.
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
        // The code button needs a phone of exactly 11 characters. Submit needs that plus a vCode
        // of exactly 4. For example, an 11-character phone with a 3-character code leaves submit
        // grey, and a fourth character makes it clickable.
        if (isPhoneNumber(phone)) {
            binding.btnGetvcode.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_bg_bule));
            // Context.getColor(int) exists from API 23. On older devices the text colour is left
            // as it was.
            if (Build.VERSION.SDK_INT >=23) {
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
            if (Build.VERSION.SDK_INT >=23) {
                binding.btnGetvcode.setTextColor(context.getColor(R.color.white));
            }
            binding.btnLogin.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_login_grey));
        }
    }

    //获取验证码
    private void clickGetCode(Activity activity) {
        binding.btnGetvcode.setOnClickListener(v -> {
            // Reads the field again instead of the phone field, and the local name hides that
            // field inside this lambda.
            String phone =  binding.editPhone.getText().toString();
            isPhone = isPhoneNumber(phone);
            if (isPhone) {
                getCode(phone, activity);
            } else {
                Tips.tip(activity, "您输入的手机号不正确");
            }
        });
    }

    //获取验证码 函数
    private void getCode(String phone, Activity context) {
        // On success the countdown starts. A null failure shows nothing; any other failure shows
        // its text followed by the fixed message.
        MainMgr.getInstance().requestSMSCode(phone, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                waitTime(context);

            }

            @Override
            public void onFailure(Object data) {
                if (data == null) return;
                Tips.tip(context,  data.toString()+ "手机号不合法");
            }
        });
    }

    //验证码60s时间
    public void waitTime(Activity activity) {
        // Captures the current binding so that a later showDialog, which replaces binding, cannot
        // redirect this countdown's updates to another dialog's button.
        PhoneLoginDialogBinding countdownBinding = binding;
        activity.runOnUiThread(() -> {
            countdownBinding.btnGetvcode.setEnabled(false);
            countdownBinding.btnGetvcode.setText("60s");
        });
        Thread thread = new Thread(() -> {
            Thread self = Thread.currentThread();
            // Stops when index reaches 0 or another thread has taken over. Starting from 60, each
            // pass sleeps one second and decrements, so the label goes 59s … 0s over about a
            // minute.
            while (index > 0 && countdownThread == self) {
                try {
                    Thread.sleep(1000);
                    // The ownership check and the decrement share one lock. A thread replaced
                    // during its sleep therefore breaks out without decrementing the new
                    // countdown's counter.
                    synchronized (PhoneBindDialog.this) {
                        if (countdownThread != self) break;
                        index--;
                    }
                    // index is read when the UI thread runs this, so the label shows the value at
                    // that moment.
                    activity.runOnUiThread(() -> countdownBinding.btnGetvcode.setText(index + "s"));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Only the current owner re-enables the button and resets index to 60. A superseded
            // thread returns here and leaves the newer countdown alone.
            activity.runOnUiThread(() -> {
                synchronized (PhoneBindDialog.this) {
                    if (countdownThread != self) return;
                    //计时器结束
                    countdownBinding.btnGetvcode.setEnabled(true);
                    countdownBinding.btnGetvcode.setText("获取验证码");
                    index = 60;
                }
            });
        });
        // The new owner is published before start. The thread's first loop check compares
        // countdownThread with itself, and it would exit at once if it ran before this assignment.
        synchronized (this) {
            index = 60;
            countdownThread = thread;
        }
        thread.start();
    }

    //触发隐私协议
    private void confirmPrivacy() {
        // OK runs login directly. The other callbacks open the pages, and their return value goes
        // back to PrivacyConfirm.
        PrivacyConfirm.getInstance().showSmallDialog(context, new IPrivacyDialogListener() {
            @Override
            public void onOK() {
                login();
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
        // Only the length is checked, so any 11 characters pass, letters included.
        return phone.length() == 11;
    }
}
