/*
 * Shows a non-cancelable dialog with a close button and an OK button, and tracks it in the static
 * instance field. show() creates the fragment only when no instance is tracked, stores the
 * listener and adds the fragment to the activity's fragment manager. Each button first calls
 * hide() and then the matching listener method. onDestroyView clears instance so that a later
 * show() can open a new dialog.
 */
package com.ixvivel.face2.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.DialogAdVipBinding;
import com.priratra.globallibs.listener.IDialogListener;

public class AdDialog extends DialogFragment {
    static AdDialog instance;
    private IDialogListener listener;
    private DialogAdVipBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AdDialog);
        setCancelable(false);
        // A dialog restored after the activity was recreated has no listener; it closes at once.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    public static void show(AppCompatActivity activity, IDialogListener listener) {
        // A second call while a dialog is tracked is ignored, and so is its listener.
        if (instance != null) return;
        instance = new AdDialog();
        instance.listener = listener;
        instance.show(activity.getSupportFragmentManager(), "AdDialog");
    }

    public static void hide() {
        if (instance == null) return;
        instance.dismiss();
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        instance.binding = DialogAdVipBinding.inflate(inflater);
        // Copied to a local because hide() sets instance to null before the callback runs.
        IDialogListener listener = instance.listener;
        instance.binding.close.setOnClickListener(v -> {
            hide();
            listener.onCancel();
        });
        instance.binding.ok.setOnClickListener(v -> {
            hide();
            listener.onOK();
        });


        return instance.binding.getRoot();
    }
}
