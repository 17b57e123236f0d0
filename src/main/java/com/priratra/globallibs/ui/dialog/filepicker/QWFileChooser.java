/*
 * Shows a bottom sheet of source choices and forwards each tap to the listener it was given.
 * show() creates the sheet and stores it in the static instance; hide() and onDismiss() both clear
 * that reference, so a later show() can open a new sheet. A listener must be set before the
 * fragment is created, because the taps call it without a null check.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IQWSelectListener;
import com.priratra.globallibs.misc.DisplayUtils;

/**
 * FileChooser with a third choice: the in-app picker (0), the system picker (1) as there, and
 * WeChat (2), plus the cancel row. The static instance keeps at most one sheet open at a time.
 */
public class QWFileChooser extends BottomSheetDialogFragment {
    /**
     * Holds the open sheet; the lint warning is suppressed because the reference is cleared on
     * hide and dismiss.
     */
    @SuppressLint("StaticFieldLeak")
    static QWFileChooser instance;
    private View view;
    public IQWSelectListener<Integer> listener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be set in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NORMAL, R.style.FilePickerBottomSheet);
        // A sheet restored after the activity was recreated has no listener to answer.
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the bottom sheet dialog gives the view its container.
        view = inflater.inflate(R.layout.qw_filechooser, null);

        initUI();

        return view;
    }


    void initUI() {
        // The three choices only notify the listener; the sheet stays open until the listener or a
        // caller calls hide().
        view.findViewById(R.id.ll_chooser0).setOnClickListener(v -> listener.onBrowser());
        view.findViewById(R.id.ll_chooser1).setOnClickListener(v -> listener.onSystem());
        view.findViewById(R.id.ll_chooser2).setOnClickListener(v -> listener.onQW());
        view.findViewById(R.id.ll_cancel).setOnClickListener(v -> {
            // The sheet is hidden before onCancel runs, so a listener that calls show() from
            // onCancel finds instance already null and can open a new sheet.
            hide();
            listener.onCancel();
        });
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Catches closes by back press or swipe as well as hide(), so the next show() is not
        // ignored.
        instance = null;
    }


    public static void show(AppCompatActivity activity, IQWSelectListener<Integer> listener) {
        // A second call while a sheet is open is ignored, and its listener is dropped.
        if (instance != null) return;
        instance = new QWFileChooser();
        instance.listener = listener;

        DisplayUtils.safeShow(activity, instance);
    }

    public static void hide() {
        if (instance == null) return;
        DisplayUtils.safeHide(instance);
        // Cleared here as well as in onDismiss, so show() works again at once even before the
        // dismiss callback arrives.
        instance = null;
    }
}
