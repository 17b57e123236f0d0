/*
 * Reads the screen width in pixels and shows or hides dialog fragments without the saved-state
 * check that a plain commit or dismiss makes.
 */
package com.priratra.globallibs.misc;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.priratra.globallibs.ui.UIUtil;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Same as BaseFragmentDialog.safeShow, for dialogs that are not BaseFragmentDialogs.
     */
    public static void safeShow(AppCompatActivity ctx, DialogFragment df) {
        if (UIUtil.isDestoryed(ctx)) {
            return;
        }
        if (df == null) {
            return;
        }

        // Removing an already added dialog in the same transaction before adding it again lets one
        // instance be shown again without an already-added error.
        FragmentTransaction transaction = ctx.getSupportFragmentManager().beginTransaction();
        if (df.isAdded()) {
            transaction.remove(df);
        }
        transaction.add(df, df.getClass().getSimpleName());
        // Unlike commit, this does not throw after onSaveInstanceState, but the dialog is not
        // restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public static void safeHide(DialogFragment df) {
        if (UIUtil.isDestoryed(df)) {
            return;
        }
        df.dismissAllowingStateLoss();
    }
}
