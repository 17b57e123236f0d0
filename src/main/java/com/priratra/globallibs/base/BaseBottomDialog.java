/*
 * Base for dialog fragments pinned to the bottom edge. They are untitled, use the BottomDialog
 * style, and at start their window spans the full width with its height fitted to the content.
 */
package com.priratra.globallibs.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.priratra.globallibs.R;

//底部弹出的对话窗体
public class BaseBottomDialog extends BaseFragmentDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the fragment builds its dialog.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment shown without a dialog has no window, so sizing is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
