/*
 * Shows a non-cancelable document-error dialog with three actions. Cancel closes it and passes 1
 * to listener.onSuccess, restore passes 2 and leaves the dialog open, and the underlined help link
 * opens FeedbackActivity from the hosting activity. The listener must be set before a button is
 * tapped, because cancel and restore call it without a null check.
 */
package com.priratra.globallibs.ui.dialog;

import android.graphics.Paint;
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
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.activities.FeedbackActivity;

public class DialogAlert_DocErr extends BaseFragmentDialog {
    View view;
    public IExecListener<Integer> listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.loading_dialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_alert_doc_err, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    void init() {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView restore = view.findViewById(R.id.btn_go_restore);
        TextView help = view.findViewById(R.id.btn_go_help);
        // OR-ing in UNDERLINE_TEXT_FLAG underlines the help text while keeping the paint's other
        // flags.
        help.getPaint().setFlags(help.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        cancel.setOnClickListener((v) -> {
            close();
            listener.onSuccess(1);
        });

        restore.setOnClickListener((v) -> {
            // Unlike cancel, this does not call close, so the dialog stays up unless something
            // else dismisses it.
            listener.onSuccess(2);
        });

        help.setOnClickListener((v) -> {
            FeedbackActivity.open(aActivity());
        });
    }
}
