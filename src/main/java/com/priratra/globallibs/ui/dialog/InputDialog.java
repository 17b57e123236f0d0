/*
 * Shows a text-input dialog prefilled with the given content and reports the edited text, or a
 * cancel, through an ISelectListener. getInstance returns one shared instance that keeps no state
 * between calls.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.DisplayUtils;
import com.priratra.globallibs.ui.UIUtil;

public class InputDialog {
    private static InputDialog instance;

    public static InputDialog getInstance() {
        if (instance == null) {
            instance = new InputDialog();
        }
        return instance;
    }

    public void showDialog(Activity activity, int titleResId, String content, ISelectListener<String> listener) {
        AlertDialog.Builder BottomDialog = new AlertDialog.Builder(activity, R.style.MyDialog);
        BottomDialog.setView(R.layout.dialog_input);
        AlertDialog dialog = BottomDialog.create();
        // show comes before the window changes and the findViewById calls, because the AlertDialog
        // builds its views only when it is first shown.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 86% of screen width, truncated: a 1080 px screen gives 928 px.
        params.width = (int) (DisplayUtils.getScreenWidth(activity) * 0.86);
        window.setAttributes(params);

        TextView txt_title = dialog.findViewById(R.id.txt_title);
        // An id of 0 or below keeps the layout's own title.
        if (titleResId > 0) {
            txt_title.setText(titleResId);
        }

        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        EditText edt_input = dialog.findViewById(R.id.txt_input);
        edt_input.setText(content);

        UIUtil.focusEditText(edt_input);

        tv_ok.setOnClickListener(v -> {
            // Closes first, then passes the current text, which may be empty, to onOK.
            UIUtil.closeDialog(dialog);
            String input = edt_input.getText().toString();
            listener.onOK(input);
        });

        tv_cancel.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            listener.onCancel();
        });
    }
}
