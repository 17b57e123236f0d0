/*
 * Shows a non-cancelable dialog that offers album, camera or close, and tracks it in the static
 * instance field. The dialog is opened and closed through the base class's pop() and close(). Each
 * button calls hide() first and then its listener method, so the static slot is free before the
 * caller reacts. onDestroyView also clears instance, which covers closes that do not go through
 * hide().
 */
package com.ixvivel.face2.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.DialogFaceTipBinding;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragmentDialog;

public class FaceTipDialog extends BaseFragmentDialog {
    static FaceTipDialog instance;
    /**
     * Callbacks for the three buttons; each press of a button fires the one method that belongs to
     * it.
     */
    public interface FaceTipDialogListener {
        void selectToAlbum();
        void toCamera();
        void onCancel();
    }
    public FaceTipDialogListener listener;
    private DialogFaceTipBinding binding;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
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

    public static void show(BaseActivity activity, FaceTipDialogListener listener) {
        // Ignored while a dialog is already tracked, and the new listener is dropped with it.
        if (instance != null) return;
        instance = new FaceTipDialog();
        instance.listener = listener;
        instance.pop(activity);
    }

    public static void hide() {
        if (instance == null) return;
        instance.close();
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        instance.binding = DialogFaceTipBinding.inflate(inflater);
        // Held locally because hide() sets instance to null before the listener is called.
        FaceTipDialogListener listener = instance.listener;
        instance.binding.close.setOnClickListener(v -> {
            hide();
            listener.onCancel();
        });
        instance.binding.selectToAlbum.setOnClickListener(v -> {
            hide();
            listener.selectToAlbum();
        });
        instance.binding.toCamera.setOnClickListener(v -> {
            hide();
            listener.toCamera();
        });

        return instance.binding.getRoot();
    }
}
