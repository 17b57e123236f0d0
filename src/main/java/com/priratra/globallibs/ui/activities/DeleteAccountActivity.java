/*
 * Account-deletion request screen. The user must tick the agreement checkbox and then confirm in a
 * TipDialog. After confirmation, the listener passed to open is called with null, a "request
 * received" tip is shown and the screen finishes. The listener cannot travel in the Intent, so it
 * is kept in a static field from open until onDestroy clears it when the screen is finishing.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.databinding.ActivityDeleteAccountBinding;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.dialog.TipDialog;

public class DeleteAccountActivity extends BaseActivity {
    private ActivityDeleteAccountBinding binding;
    /**
     * Static and shared by every instance; each call to open replaces it.
     */
    private static IExecListener<Object> mListener;

    public static void open(Activity context, IExecListener<Object> listener) {
        mListener = listener;
        Intent intent = new Intent(context, DeleteAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The checkbox's selected state serves as the agreement flag: each tap flips it.
        initStatusBar(true, R.id.bar, "#FFFFFFFF");
        setClick();
    }

    private void setClick() {
        //返回
        binding.back.setOnClickListener(v -> finish());
        //取消注销协议复选框
        binding.checkbox.setOnClickListener(v -> binding.checkbox.setSelected(!binding.checkbox.isSelected()));
        //申请注销
        binding.btnDeleteAccount.setOnClickListener(v -> {
            //如果取消注销协议复选框未勾选
            if (!binding.checkbox.isSelected()) {
                // With the box unticked, a tip is shown and no dialog opens.
                tip(com.priratra.langlibs.R.string.msg_account_cancel_toast_tip);
                return;
            }
            TipDialog.show(getString(com.priratra.langlibs.R.string.lb_system_prompt),
                    getString(com.priratra.langlibs.R.string.msg_account_deletion_warning),
                    this, () -> {
                        // Null-checked because the listener is cleared in onDestroy and is set
                        // only through open.
                        if (mListener != null) {
                            mListener.onSuccess(null);
                        }
                        tip(com.priratra.langlibs.R.string.msg_account_cancellation_request_received);
                        finish();
                    });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep the caller's listener after this screen is
        // finished; a screen recreated on rotation still needs it.
        if (isFinishing())
            mListener = null;
    }
}
