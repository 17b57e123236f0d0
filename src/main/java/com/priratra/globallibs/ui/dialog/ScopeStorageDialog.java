/*
 * Shows a non-cancelable sheet, anchored at the bottom and full width, that asks the user to allow
 * storage access and reports the choice to an IDialogListener. A static instance allows only one
 * at a time: show creates it, stores the listener and adds it to the activity's fragment manager,
 * and hide or onDestroy clears the slot. The allow image is given to ImageGif with two durations
 * and two drawables. Tapping the image or the allow button calls onOK, and the close button calls
 * onCancel.
 */
package com.priratra.globallibs.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.ImageGif;

import java.util.Arrays;

public class ScopeStorageDialog extends DialogFragment {
    private View view;
    IDialogListener listener;
    ImageGif imggif;
    static ScopeStorageDialog instance = null;

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart, once the dialog's window exists.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
        setCancelable(false);
        // The listener lives only in a field, so a dialog recreated by the system has none and is
        // dismissed at once.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the slot only when it still points here, so a newer dialog stays registered.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_scopestorage, null);

        // listener must be set before the view is built, as show() does; a recreated dialog without
        // one is dismissed.
        view.findViewById(R.id.img_allow).setOnClickListener(view -> listener.onOK());
        view.findViewById(R.id.btn_allow).setOnClickListener(view -> listener.onOK());
        view.findViewById(R.id.closebtn).setOnClickListener(view -> listener.onCancel());

        imggif = new ImageGif();
        imggif.start(this, view.findViewById(R.id.img_allow),
                Arrays.asList(1000, 3000), Arrays.asList(R.drawable.scopestoragedialog_btn_close,
                        R.drawable.scopestoragedialog_btn_open));

        return view;
    }

    void setListener(IDialogListener listener) {
        this.listener = listener;
    }

    public static void show(AppCompatActivity activity, IDialogListener listener) {
        if (instance != null) {
            return;
        }

        instance = new ScopeStorageDialog();
        // The listener must be set before show, since onCreate dismisses a dialog that has none.
        instance.setListener(listener);
        instance.show(activity.getSupportFragmentManager(), "scopestorage dialog");
    }

    public static void hide() {
        if (instance == null) {
            return;
        }

        instance.dismiss();
        // Cleared right away, so show can create a new dialog even before this one is destroyed.
        instance = null;
    }
}
