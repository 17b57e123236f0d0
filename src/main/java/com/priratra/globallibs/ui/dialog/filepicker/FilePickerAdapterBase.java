/*
 * Backs a RecyclerView of files with a full list, a filtered view of it and a list of selected
 * files. setData replaces the full list and clears the selection, while setKeyword and setExts
 * change the filter. Each of them reruns searchList, which rebuilds filterlist, reports its size
 * to the CallBack and refreshes the view. The CallBack must be set before any of these runs, since
 * searchList calls it without a null check.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class FilePickerAdapterBase extends RecyclerView.Adapter<FilePickerAdapterBase.MyViewHolder> {
    static final String EMPTY_STRING = "";


    protected Context context;
    protected List<FileInfo> selectedlist;
    protected CallBack callBack;

    protected String keyword = EMPTY_STRING;
    protected String[] exts = null;

    public int maxSelected = 1;

    protected List<FileInfo> flist = new ArrayList<>();
    protected List<FileInfo> filterlist = new ArrayList<>();


    @Override
    public int getItemCount() {
        return filterlist.size();
    }


    public void setData(List<FileInfo> flist) {
        this.flist = flist;
        // Until a filter is active, filterlist is the same list object as flist, not a copy.
        filterlist = flist;
        selectedlist = new ArrayList<>();
        searchList();
    }

    public void setCallBack(CallBack listener) {
        callBack = listener;
    }

    public void setKeyword(String keyword) {
        if (keyword == null) {
            keyword = EMPTY_STRING;
        }

        // Null counts as the empty keyword, and an unchanged keyword skips the rebuild.
        if (keyword.equals(this.keyword)) return;
        this.keyword = keyword;
        searchList();
    }

    public void setExts(String[] exts) {
        // Clearing a filter that is already empty does nothing; any other call rebuilds, even when
        // passed the same array again.
        if (this.exts == null && exts == null) {
            return;
        }

        this.exts = exts;
        searchList();
    }

    private void searchList() {
        if (exts == null && keyword.equals(EMPTY_STRING)) {
            filterlist = flist;
        } else {
            filterlist = new ArrayList<>();
            for (int i = 0; i < flist.size(); i++) {
                FileInfo fileInfo = flist.get(i);
                // A file is kept only if it passes the extension filter and, when a keyword is
                // set, its name contains the keyword ignoring case; for example "Rep" keeps
                // "report.pdf" but drops "memo.txt".
                if (!matchMime(fileInfo)) continue;

                if (keyword.length() > 0) {
                    if (fileInfo.fileName.toLowerCase().indexOf(keyword.toLowerCase()) >= 0) {
                        filterlist.add(fileInfo);
                    }
                } else {
                    filterlist.add(fileInfo);
                }
            }

            for (int i = 0; i < filterlist.size(); i++) {
                AppUtil.d("file=" + filterlist.get(i).fileName + "-" + filterlist.get(i).fileExt);
            }
        }

        callBack.onItemCountChange(filterlist.size());
        notifyDataSetChanged();
    }

    boolean matchMime(FileInfo fileInfo) {
        if (exts == null) return true;

        if (!FileMIME.isExt(fileInfo.fileExt, exts)) return false;

        return true;
    }


    public List<FileInfo> getSelected() {
        return selectedlist;
    }

    void addSelected(FileInfo fileInfo) {
        selectedlist.add(fileInfo);
    }

    void removeSelected(FileInfo info) {
        selectedlist.remove(info);
    }


    boolean isSelected(FileInfo fileInfo) {
        // Membership goes through indexOf and so through equals: a different FileInfo object
        // counts as selected only if its equals says so.
        return selectedlist.indexOf(fileInfo) >= 0;
    }

    void onSelected(FileInfo fileInfo) {
        List<FileInfo> list = new ArrayList<>();
        list.add(fileInfo);
        // A single pick is wrapped in a one-element list so the CallBack has one signature for any
        // number of files.
        callBack.onSelected(list);
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each row spans the full width of the list and wraps its content height.
            ViewGroup.LayoutParams fullRow = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(fullRow);

            this.itemView = itemView;
        }
    }

    public interface CallBack {
        void onSelected(List<FileInfo> list);

        void onItemCountChange(int size);
    }
}
