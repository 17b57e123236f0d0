/*
 * Turns a File into a content uri through FileProvider, using the authority from
 * AppUtil.getFileProviderAuthority. The file must lie under a path that provider shares, or
 * FileProvider throws.
 */
package com.priratra.globallibs.file;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

import java.io.File;

public class FilePathUtil {

    // 应用内文件通过 FileProvider 转为 content uri
    public static Uri file2Uri(File file) {
        return FileProvider.getUriForFile(AppInfo.appContext, AppUtil.getFileProviderAuthority(), file);
    }
}
