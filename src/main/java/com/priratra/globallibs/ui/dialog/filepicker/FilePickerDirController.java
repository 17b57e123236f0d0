/*
 * Builds a row of directory tabs from a list of type codes, each tab labelled and given an icon
 * from ResData. A click records selectedType, underlines the tabs of that type and reports the
 * type to the listener. setFileCount updates the count shown on a tab, and the whole row is hidden
 * when only one directory is given.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.view.View;
import android.widget.LinearLayout;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.ISelectListener;

import java.util.ArrayList;
import java.util.List;

public class FilePickerDirController {
    public static final int PHONE = 0;
    public static final int WECHAT = 1;
    public static final int QQ = 2;
    /**
     * Indexed by the type constants above, each row holding a string resource and a drawable, so
     * every code in dirlist must be 0, 1 or 2.
     */
    public static int[][] ResData = new int[][]{
            {R.string.filepicker_dir_phone, R.drawable.filepicker_publicicon},
            {R.string.filepicker_dir_weixin, R.drawable.filepicker_wxicon},
            {R.string.filepicker_dir_qq, R.drawable.filepicker_qqicon},
    };

    LinearLayout container;
    int[] dirlist;
    List<FilePickerDirItem> dirItemList = new ArrayList<>();
    ISelectListener<Integer> listener;
    public int selectedType = -1;

    public FilePickerDirController(LinearLayout container, int[] dirlist, ISelectListener<Integer> listener) {
        this.container = container;
        this.dirlist = dirlist;
        this.listener = listener;

        initUI();
    }

    public void setFileCount(int type, int count) {
        for (int i = 0; i < dirItemList.size(); i++) {
            FilePickerDirItem item = dirItemList.get(i);
            // Only the first tab with the given type is updated.
            if (item.dirtype != type) continue;

            item.setFileCount(count);
            break;
        }
    }


    private void initUI() {
        for (int i = 0; i < dirlist.length; i++) {
            int dirType = dirlist[i];
            int[] res = ResData[dirType];
            FilePickerDirItem item = new FilePickerDirItem(container.getContext(), dirType, res[0], res[1]);
            // dirType is a fresh local each pass, so each lambda reports its own tab's type.
            item.setOnClickListener(view -> clickItem(dirType));
            container.addView(item);
            dirItemList.add(item);
        }

        // Type 0 is selected during construction, so the listener is called before the constructor
        // returns and must already be usable.
        clickItem(0);

        if (dirlist.length == 1) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    void clickItem(int dirtype) {
        selectedType = dirtype;
        for (int i = 0; i < dirItemList.size(); i++) {
            FilePickerDirItem item = dirItemList.get(i);
            item.toggleLine(item.dirtype == dirtype);
        }

        listener.onOK(dirtype);
    }
}
