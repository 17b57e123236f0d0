package com.priratra.globallibs.listener;

import com.priratra.globallibs.file.FileInfo;

import java.util.List;

public interface IFilePickerListener {

    /**
     * files is null when the storage permission was refused.
     */
    void onSelected(List<FileInfo> files);
}
