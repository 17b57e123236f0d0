package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.listener.IDialogListener;

/**
 * Confirmation dialog with a title, a message, an OK and a cancel button. Each show builds a new
 * dialog and makes it the instance, so getInstance() right after show reaches that dialog.
 */
public class TipDialog extends BaseFragmentDialog {
    private static TipDialog instance;

    private String okText;
    private String title;
    private String content;

    public static TipDialog getInstance() {
        if (instance == null) {
            instance = new TipDialog();
        }
        return instance;
    }

    public static void show(String content, Activity activity, IDialogListener listener) {
        show(null, null, content, activity, listener);
    }

    public static void show(String title, String content, Activity activity, IDialogListener listener) {
        show(null, title, content, activity, listener);
    }

    /**
     * A null title shows SYS_HINT; a null okText keeps the layout's button text.
     */
    public static void show(String okText, String title, String content, Activity activity, IDialogListener listener) {
        instance = new TipDialog();
        instance.okText = okText;
        instance.title = title;
        instance.content = content;
        instance.pop(activity, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_desc);
        TextView tvOk = view.findViewById(R.id.tv_ok);

        tvTitle.setText(title == null ? getString(R.string.SYS_HINT) : title);
        tvContent.setText(content);
        if (okText != null) {
            tvOk.setText(okText);
        }

        // Closed before the listener runs, so the callback can open another dialog.
        tvOk.setOnClickListener(v -> {
            close();
            if (listener != null) {
                listener.onOK();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            close();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }

    /**
     * Back or a tap outside counts as cancel, unless the caller made the dialog not cancelable.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
