/*
 * Builds a row of file-type filter items: one leading item for type 0, then one per entry in the
 * given list, labelled from FileMIME.EXT_NAME_LIST. Clicking an item highlights the items with
 * that type and reports the type to the listener, and reset selects type 0 again.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.Context;
import android.widget.LinearLayout;

import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.listener.ISelectListener;

import java.util.ArrayList;
import java.util.List;

public class FilePickerTypeController {
    LinearLayout container;
    int[] fileTypeList;
    ISelectListener<Integer> listener;

    List<FilePickerTypeItem> typeItems = new ArrayList<>();

    public FilePickerTypeController(LinearLayout container, int[] filetypes, ISelectListener<Integer> listener) {
        this.container = container;
        this.fileTypeList = filetypes;
        this.listener = listener;

        initUI();
    }

    private void initUI() {
        // With a single type no items are built and the listener is not called, not even for type
        // 0.
        if (fileTypeList.length == 1) return;

        Context ctx = container.getContext();
        FilePickerTypeItem item = new FilePickerTypeItem(ctx, FileMIME.EXT_NAME_LIST[0], 0);
        item.setOnClickListener(view -> clickItem(0));
        container.addView(item);
        typeItems.add(item);

        for (int i = 0; i < fileTypeList.length; i++) {
            int filetype = fileTypeList[i];
            int str = FileMIME.EXT_NAME_LIST[filetype];

            item = new FilePickerTypeItem(ctx, str, filetype);
            item.setOnClickListener(view -> clickItem(filetype));


            container.addView(item);
            typeItems.add(item);
        }

        // Type 0 is reported during construction, so the listener must be ready before the
        // constructor runs.
        clickItem(0);
    }

    public void reset() {
        clickItem(0);
    }

    void clickItem(int filetype) {
        for (int i = 0; i < typeItems.size(); i++) {
            FilePickerTypeItem item = typeItems.get(i);
            item.toggleHigh(item.filetype == filetype);
        }

        listener.onOK(filetype);
    }
}
