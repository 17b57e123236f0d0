/*
 * Shows a non-cancelable alert dialog in one of three layouts chosen by alertType, filling a
 * title, a description and optional button captions from public fields set before it is shown. The
 * type and text fields are saved to the instance state and read back in onCreate, so a dialog
 * recreated through the no-argument constructor keeps its content. The listener is not saved. Both
 * buttons close the dialog and then call listener.onOK or onCancel. error builds a TYPE_3 alert
 * from any error object and pops it over an activity.
 */
package com.priratra.globallibs.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.UIUtil;

public class DialogAlert extends BaseFragmentDialog {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    int alertType;
    View view;

    public String titleStr;
    public String descStr;
    public IDialogListener listener;
    public boolean isSingleDesc;

    public String okStr;
    public String cancelStr;

    /**
     * The empty constructor lets the framework recreate the fragment; alertType then starts at 0,
     * which picks the type-1 layout unless onCreate restores a saved type.
     */
    public DialogAlert() {
    }

    public DialogAlert(int aAlertType) {
        alertType = aAlertType;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("alertType", alertType);
        outState.putString("titleStr", titleStr);
        outState.putString("descStr", descStr);
        outState.putString("okStr", okStr);
        outState.putString("cancelStr", cancelStr);
        outState.putBoolean("isSingleDesc", isSingleDesc);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current alertType is the fallback when the key is absent.
            alertType = savedInstanceState.getInt("alertType", alertType);
            titleStr = savedInstanceState.getString("titleStr");
            descStr = savedInstanceState.getString("descStr");
            okStr = savedInstanceState.getString("okStr");
            cancelStr = savedInstanceState.getString("cancelStr");
            isSingleDesc = savedInstanceState.getBoolean("isSingleDesc");
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.loading_dialog);
        // With setCancelable(false), back presses and taps outside do not dismiss the dialog.
        setCancelable(false);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any type other than 2 or 3 falls back to the type-1 layout.
        if (alertType == TYPE_2) {
            view = inflater.inflate(R.layout.dialog_alert_type2, null);
        } else if (alertType == TYPE_3) {
            // 弹出出错的提示
            view = inflater.inflate(R.layout.dialog_alert_err, null);
        } else {
            view = inflater.inflate(R.layout.dialog_alert_type1, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    void init() {
        TextView title = view.findViewById(R.id.txt_title);
        TextView desc = view.findViewById(R.id.txt_des);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView ok = view.findViewById(R.id.tv_ok);
        // A null or empty caption keeps the layout's default button text.
        if (!StringUtil.isEmpty(okStr)) {
            ok.setText(okStr);
        }

        desc.setText(descStr);
        // findViewById gives null when the inflated layout lacks that view, so title and cancel
        // are treated as optional, while desc and ok are used unchecked.
        if (title != null && titleStr != null) {
            title.setText(titleStr);
        }

        if (cancel != null) {
            if (!StringUtil.isEmpty(cancelStr)) {
                cancel.setText(cancelStr);
            }

            cancel.setOnClickListener((v) -> {
                close();
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }

        ok.setOnClickListener((v) -> {
            // The dialog is closed first and the listener is then called; with no listener set, a
            // tap only closes it.
            close();
            if (listener != null) {
                listener.onOK();
            }
        });

        initDesc();
    }

    void initDesc() {
        if (isSingleDesc) {
            TextView desc = view.findViewById(R.id.txt_des);
            // isSingleDesc sets the description to exactly one line.
            desc.setLines(1);
        }
    }

    public static void error(Activity activity, Object e) {
        // Nothing is shown once the activity reports as destroyed.
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        String errTips = Tips.getErrStr(e);

        DialogAlert dialog = new DialogAlert(TYPE_3);
        dialog.titleStr = activity.getString(com.priratra.langlibs.R.string.lb_err_tip);
        dialog.descStr = errTips;
        dialog.pop(activity);
    }

}
