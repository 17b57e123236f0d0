/*
 * Each call builds and shows a new AlertDialog from the common_dialog layout and wires both
 * buttons to close it and then report to an IPrivacyDialogListener. Only onOK and onCancel of that
 * listener are called.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;

/**
 * Message with an OK and an optional cancel button.
 */
public class CommonConfirm {
    /**
     * Created on first getInstance and holds no per-dialog state, because everything for a dialog
     * lives in showDialog's locals.
     */
    private static CommonConfirm instance;

    public static CommonConfirm getInstance() {
        if (instance == null) {
            instance = new CommonConfirm();
        }
        return instance;
    }

    /**
     * An empty cancelText hides the cancel button, leaving OK as the only answer.
     */
    public void showDialog(Activity activity, String msg, String okText, String cancelText, IPrivacyDialogListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog, null);
        // The dialog stays cancelable, so back or a tap outside closes it without any listener
        // call.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();

        ((TextView) view.findViewById(R.id.msg)).setText(msg);
        TextView ok = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        ok.setText(okText);
        if (cancelText == null || cancelText.isEmpty()) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText);
        }

        ok.setOnClickListener(v -> {
            // Closes before calling the listener, so the callback can show another dialog.
            UIUtil.closeDialog(dialog);
            listener.onOK();
        });
        cancel.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            listener.onCancel();
        });

        dialog.show();
    }
}
