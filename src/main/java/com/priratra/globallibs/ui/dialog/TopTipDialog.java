/*
 * Top banner dialog. newInstance puts the title and tip into arguments, onCreate picks the top-tip
 * style, onCreateView fills the two texts, and onStart places the window.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;

/**
 * Banner at the top of the screen that says why a permission is asked for, shown while the
 * system prompt is up. The caller closes it once the result arrives.
 */
public class TopTipDialog extends BaseFragmentDialog {

    public static TopTipDialog newInstance(String title, String tip) {
        TopTipDialog dialog = new TopTipDialog();
        // Kept in arguments so the texts survive the fragment being recreated.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tip", tip);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_top_tip);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_top_tip, container, false);
        TextView title = view.findViewById(R.id.title);
        TextView tip = view.findViewById(R.id.tip);
        title.setText(requireArguments().getString("title"));
        tip.setText(requireArguments().getString("tip"));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the top gravity, full width and animation are applied again each
        // time the dialog returns to the foreground.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP);
        // Full width with a wrap-content height makes a strip across the top instead of the
        // default centered box.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_top_tip_anim);
    }
}
