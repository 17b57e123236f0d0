/*
 * Shows a bottom sheet with two numbered choices and a cancel row, and reports the pick through an
 * ISelectListener. The static instance field keeps at most one sheet open. show creates and shows
 * a sheet only when none is held, and hide, onDismiss and onCancel all clear the field so the next
 * show can open a new one. The listener is set on the new instance before it is shown, since every
 * click handler calls it without a null check.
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
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.DisplayUtils;

public class FileChooser extends BottomSheetDialogFragment {
    private static final String TAG = "filechooser_dialog";
    @SuppressLint("StaticFieldLeak")
    static FileChooser instance;
    private View view;
    public ISelectListener<Integer> listener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = R.style.FilePickerBottomSheet;
        setStyle(STYLE_NORMAL, theme);
        // A sheet restored after the activity was recreated has no listener to answer.
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root does not get layout parameters from a
        // container.
        view = inflater.inflate(R.layout.filechooser, null);

        initUI();

        return view;
    }


    void initUI() {
        view.findViewById(R.id.ll_chooser0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking an option does not close the sheet; closing it is left to the listener,
                // for example by calling hide.
                listener.onOK(0);
            }
        });

        view.findViewById(R.id.ll_chooser1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOK(1);
            }
        });

        view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is hidden and the field cleared before the listener runs, so a
                // listener that calls show again gets a fresh sheet instead of the early return.
                hide();
                listener.onCancel();
            }
        });
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        instance = null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        instance = null;
    }


    public static void show(AppCompatActivity activity, ISelectListener<Integer> listener) {
        // A second call while a sheet is held is ignored, and its listener is never used.
        if (instance != null) return;
        instance = new FileChooser();
        instance.listener = listener;

        DisplayUtils.safeShow(activity, instance);
    }

    public static void hide() {
        if (instance == null) return;
        DisplayUtils.safeHide(instance);
        instance = null;
    }
}
