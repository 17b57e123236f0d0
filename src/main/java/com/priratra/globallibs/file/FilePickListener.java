package com.priratra.globallibs.file;

import java.util.List;

public interface FilePickListener {

    // 取消或无权限时 files 为 null
    void onOpenFile(List<FileInfo> files);
}
