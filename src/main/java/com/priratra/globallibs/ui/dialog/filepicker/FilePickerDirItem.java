/*
 * Builds a directory tab view from the filepicker_diritem layout and keeps the original label, so
 * the count can be rewritten any number of times without piling up. dirtype is what callers read
 * to know which directory a tapped tab stands for.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;

/**
 * One directory tab: icon, label with the file count once it is known, and a line under the
 * selected tab.
 */
public class FilePickerDirItem extends LinearLayout {
    /**
     * Package-private so the picker can tell which directory this tab stands for; it is never
     * changed after construction.
     */
    int dirtype;
    private final String label;
    private final TextView txtTitle;
    private final View line;

    public FilePickerDirItem(Context context, int dirtype, int labelRes, int iconRes) {
        super(context);
        this.dirtype = dirtype;
        LayoutInflater.from(context).inflate(R.layout.filepicker_diritem, this, true);
        ImageView imgIcon = findViewById(R.id.img_icon);
        imgIcon.setImageResource(iconRes);
        label = context.getString(labelRes);
        txtTitle = findViewById(R.id.tv_title);
        txtTitle.setText(label);
        line = findViewById(R.id.view_line);
    }

    public void setFileCount(int count) {
        // Always builds from the stored label, so a second call replaces the count rather than
        // appending to it: a label "Docs" with 12 then 3 ends as "Docs(3)".
        txtTitle.setText(label + "(" + count + ")");
    }

    public void toggleLine(boolean selected) {
        // INVISIBLE rather than GONE keeps the line's space, so tabs do not change height as the
        // selection moves.
        line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
