/*
 * Shows one non-cancelable loading spinner as a DialogFragment, tracked in a static instance.
 * Calls to show while it is up are ignored, and any hide call can dismiss it. The delayed variants
 * schedule show or hide through AppUtil.runDelay.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;

public class Loading extends DialogFragment {

    static Loading instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment manager recreated this fragment, so it registers
        // itself as instance again to stay reachable by hide.
        if (savedInstanceState != null) {
            instance = this;
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.loading_dialog);
        // The back button cannot dismiss it; only hide does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, null);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return view;
    }

    public static void show(AppCompatActivity activity) {
        if (instance != null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        instance = new Loading();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(instance, "loading dialog");
        // commitAllowingStateLoss lets show work even after the activity has saved its state,
        // where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public static void hide(AppCompatActivity activity) {
        if (instance == null) {
            return;
        }
        // instance is cleared right away, so the next show creates a new fragment.
        instance.dismissAllowingStateLoss();
        instance = null;
    }

    public static void hide() {
        hide(null);
    }

    public static void hide(int duration) {
        AppUtil.runDelay(duration, () -> hide(null));
    }

    public static void show(AppCompatActivity activity, int duration) {
        AppUtil.runDelay(activity, duration, () -> show(activity));
    }

    public static void showWithDuration(AppCompatActivity activity, int duration) {
        show(activity);
        // A duration of 0 or less leaves the spinner up until some hide call.
        if (duration <= 0) {
            return;
        }
        AppUtil.runDelay(activity, duration, () -> {
            hide();
        });
    }
}
