/*
 * Shows a full-width subscription dialog at the bottom of the screen, whose two buttons start
 * purchases of the yearly_vip and monthly_vip products through GoogleMgr. Once the dialog starts,
 * onStart sizes the window and wires the buttons and the LiveData observers. The observed prices
 * fill the labels, and any new purchase dismisses the dialog. On each dismissal, onDismiss reports
 * onOK or onCancel from MainMgr's VIP state when a listener was given. show() returns early while
 * the static instance is set, and hide() and onDestroyView clear it.
 */
package com.ixvivel.face2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.DialogGoogleVipBinding;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IDialogListener;

/**
 * Google弹窗
 */
public class GoogleVipDialog extends DialogFragment {

    /**
     * Assigned inside the task passed to AppUtil.run in show(), and cleared by hide() or
     * onDestroyView; show() returns early while it is non-null.
     */
    static GoogleVipDialog instance;

    DialogGoogleVipBinding binding;
    private IDialogListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogGoogleVipBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(), which shows the dialog, so the window attributes set in
        // initUI apply to the window that is shown.
        initUI();
        initEvent();
    }

    void initUI() {
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is used without a dialog, and then the window is
        // left unchanged.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 位置设定在底部
        params.gravity = Gravity.BOTTOM;
        // 宽度全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 高度自适应
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    void initEvent() {
        binding.btnContinuetrial.setOnClickListener(v -> {
            GoogleMgr.getInstance().buySku((AppCompatActivity) getActivity(), "yearly_vip");
        });
        binding.btnSubscribeMonth.setOnClickListener(v -> {
            GoogleMgr.getInstance().buySku((AppCompatActivity) getActivity(), "monthly_vip");
        });
        binding.btnClose.setOnClickListener(v -> {
            dismiss();
        });

        // 有新的购买时关闭弹窗
        GoogleMgr.getInstance().newPurchases().observe(this, purchases -> {
            // Fires after a purchase from either button and closes the dialog, so onDismiss can
            // report the new VIP state.
            dismiss();
        });

        GoogleMgr.getInstance().getSkuPrice("yearly_vip").observe(this, price -> {
            String lblFormat = getResources().getString(R.string.premium_trial_desc);
            // The price replaces the MONEY placeholder in the resource text; a format such as 'X
            // MONEY' with price 9.99 becomes 'X 9.99'.
            String lbl = lblFormat.replace("MONEY", price);
            binding.premiumTrialDesc.setText(lbl);
        });

        GoogleMgr.getInstance().getSkuPrice("monthly_vip").observe(this, price -> {
            String lblFormat = getResources().getString(R.string.premium_subs_monthly);
            String lbl = lblFormat.replace("MONEY", price);
            binding.btnSubscribeMonth.setText(lbl);
        });
    }

    /**
     * A close calls onOK only when a purchase made the user VIP, otherwise onCancel. A listener is
     * set only by the two-argument show().
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            if (MainMgr.getInstance().isVIP())
                listener.onOK();
            else
                listener.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    public static void show(BaseActivity activity) {
        if (instance != null)
            return;

        AppUtil.run(() -> {
            instance = new GoogleVipDialog();
            instance.show(activity.getSupportFragmentManager(), "google vip dialog");
        });
    }

    public static void show(BaseActivity activity, IDialogListener listener) {
        if (instance != null)
            return;

        AppUtil.run(() -> {
            instance = new GoogleVipDialog();
            instance.listener = listener;
            instance.show(activity.getSupportFragmentManager(), "google vip dialog");
        });
    }

    public static void hide() {
        if (instance == null)
            return;
        // dismiss() triggers onDismiss, so a listener still receives onOK or onCancel when the
        // caller hides the dialog.
        instance.dismiss();
        instance = null;
    }

    @Override
    public int getTheme() {
        // DialogFragment applies this style when it builds the dialog, without any setStyle()
        // call.
        return R.style.google_vip_dialog;
    }
}
