/*
 * Shows a bottom-anchored subscription dialog that offers the yearly and monthly products through
 * GoogleMgr. A static instance field lets show and hide act on a single dialog: show returns early
 * while one is tracked, and onDestroyView clears the field. onStart sizes the window and wires the
 * buttons and LiveData observers. Prices fill the labels by replacing the MONEY placeholder, and
 * any new purchase closes the dialog.
 */
package com.ixvivel.face2.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.DialogGoogleVipBinding;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.GoogleMgr;

//谷歌的VIP对话框
public class GoogleVipDialog extends DialogFragment {
    /**
     * The dialog currently tracked, or null; show sets it, and hide and onDestroyView clear it so
     * a later show can create a new dialog.
     */
    static GoogleVipDialog instance;
    DialogGoogleVipBinding binding;
    public GoogleVipDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding
                = DialogGoogleVipBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window only exists after the dialog is created, so the layout and listeners
        // are applied here rather than in onCreateView.
        initUI();
        initEvent();
    }

    @Override
    public int getTheme() {
        return R.style.google_vip_dialog;
    }

    /**
     * Pins the dialog to the bottom edge at full width, with its height sized to the content.
     */
    void initUI() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

    }

    void initEvent() {

        binding.btnContinuetrial.setOnClickListener((view) -> {
            // Each button starts the purchase flow for a fixed product id, passing the host
            // activity to the billing call.
            GoogleMgr.getInstance().buySku(getActivity(), "yearly_vip");
        });

        binding.btnSubscribeMonth.setOnClickListener((view) -> {
            GoogleMgr.getInstance().buySku(getActivity(), "monthly_vip");
        });

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Observers are bound to this fragment's lifecycle; any emitted purchase closes the
        // dialog, whichever button led to it.
        GoogleMgr.getInstance().newPurchases().observe(this, (it) -> {
            dismiss();

        });

        GoogleMgr.getInstance().getSkuPrice("yearly_vip").observe(this,price -> {
            // The resource text must contain the literal MONEY, which is replaced by the price
            // string; for example, a price of "$9.99" turns "only MONEY" into "only $9.99".
            String desc = getResources().getString(R.string.premium_trial_desc).replace("MONEY",price);
            binding.premiumTrialDesc.setText(desc);
        });

        GoogleMgr.getInstance().getSkuPrice("monthly_vip").observe(this,price -> {
            String desc = getResources().getString(R.string.premium_subs_monthly).replace("MONEY",price);
            binding.btnSubscribeMonth.setText(desc);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference here lets show work again after the dialog closes by any route,
        // such as the close button or a purchase.
        instance = null;
    }

    /**
     * Returns while a dialog is tracked, so repeated calls do not stack dialogs; the dialog is
     * created and shown inside the AppUtil.run task.
     */
    public static void show(BaseActivity a) {
        if (instance != null) {
            return;
        }
        AppUtil.run(() -> {
            instance = new GoogleVipDialog();
            instance.show(a.getSupportFragmentManager(), "google vip dialog");
        });

    }

    /**
     * Does nothing when no dialog is tracked; otherwise it dismisses the dialog and drops the
     * reference at once.
     */
    public static void hide(BaseActivity a) {
        if (instance == null) {
            return;
        }
        instance.dismiss();
        instance = null;
    }

}
