/*
 * Builds a file type chip from the filepicker_typeitem layout; the caller keeps filetype to know
 * which filter a tapped chip selects.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;

/**
 * One file type chip. The selected chip gets the highlighted background.
 */
public class FilePickerTypeItem extends LinearLayout {
    /**
     * Set once in the constructor; callers read it to pick the filter.
     */
    int filetype;

    public FilePickerTypeItem(Context context, int labelRes, int filetype) {
        super(context);
        this.filetype = filetype;
        LayoutInflater.from(context).inflate(R.layout.filepicker_typeitem, this, true);
        TextView txtTitle = findViewById(R.id.tv_title);
        txtTitle.setText(labelRes);
    }

    public void toggleHigh(boolean high) {
        // Both branches set a background, so each call fully replaces the previous highlight
        // state.
        setBackgroundResource(high ? R.drawable.filepicker_type_bg : R.drawable.filepicker_type_bg_low);
    }
}
