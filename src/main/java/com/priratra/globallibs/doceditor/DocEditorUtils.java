/*
 * Static helpers for the editor: they gather picked image URIs from a result Intent, resize the
 * images, and keep the last editor session in AppStorage under four keys. storeSession writes all
 * four keys through AppUtil.run. getLastSession returns null when the URL key is absent.
 * clearSession removes only that URL key, so afterwards the session reads as gone while
 * getLastSessionFilSize can still return the old size.
 */
package com.priratra.globallibs.doceditor;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.file.ImageUtil;
import com.priratra.globallibs.misc.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocEditorUtils {
    private static final String SESSION_KEY = "DocEditorView_SESSION";
    private static final String SESSION_FILENAME_KEY = "DocEditorView_FILENAME_SESSION";
    private static final String SESSION_SAVEPATH_KEY = "DocEditorView_SAVEPATH_SESSION";
    private static final String SESSION_FILESIZE_KEY = "DocEditorView_FILESIZE_SESSION";
    private static final int SESSION_EXPIRE = 7200;

    // Collect URIs from the intent's ClipData
    public static List<Uri> collectUrisFromData(Intent data) {
        // A single pick arrives through getData. Multiple picks arrive as ClipData items.
        if (data.getClipData() == null) {
            // If no ClipData, return the single URI in a list
            return Collections.singletonList(data.getData());
        }
        // Collect multiple URIs
        ClipData clipData = data.getClipData();
        List<Uri> result = new ArrayList<>(clipData.getItemCount());
        for (int i = 0; i < clipData.getItemCount(); i++) {
            result.add(clipData.getItemAt(i).getUri());
        }
        return result;
    }

    // Resize the images in the list, skipping entries that are not images
    public static Uri[] getProcessList(List<Uri> imgList, ImageOption imageOption, Context ctx) {
        // Entries that are not images are dropped, so the result can be shorter than the input;
        // for example, three picks that include one PDF yield two URIs.
        List<Uri> list = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            Uri uriImageFile = imgList.get(i);
            if (ImageUtil.isImageType(uriImageFile, ctx)) {
                Uri uriImgResized = ImageUtil.resizeImage(uriImageFile, FileUtil.getFileInfo(uriImageFile), imageOption);
                list.add(uriImgResized);
            }
        }
        return list.toArray(new Uri[0]);
    }

    // Storing document editor sessions in storage
    public static void storeSession(String editorURL, String filename, String savePath, int filesize) {
        AppUtil.d("storeSession");
        AppUtil.run(() -> {
            // Only the URL entry is written with SESSION_EXPIRE, and it alone decides whether
            // getLastSession finds a session.
            AppStorage.putString(SESSION_KEY, editorURL, SESSION_EXPIRE);
            AppStorage.putString(SESSION_FILENAME_KEY, filename);
            AppStorage.putString(SESSION_SAVEPATH_KEY, savePath);
            AppStorage.putString(SESSION_FILESIZE_KEY, filesize + "");
        });
    }

    // Get the last session information
    public static String[] getLastSession() {
        String s = AppStorage.getString(SESSION_KEY);
        // Once the URL key is present, the other three entries are read as stored and may
        // individually be null.
        if(s == null) return null;

        String[] session = new String[]{
                s,
                AppStorage.getString(SESSION_FILENAME_KEY),
                AppStorage.getString(SESSION_SAVEPATH_KEY),
                AppStorage.getString(SESSION_FILESIZE_KEY)
        };
        return session;
    }

    public static long getLastSessionFilSize() {
        int fileSize = 0;
        String str = AppStorage.getString(SESSION_FILESIZE_KEY);
        // A missing or empty value gives 0. An unparsable value is logged and also gives 0, and a
        // parsed int is widened to long.
        if (StringUtil.isEmpty(str)) {
            return 0;
        }
        try {
            fileSize = Integer.parseInt(str);
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return fileSize;
    }

    public static String getLastEditorURL() {
        return AppStorage.getString(SESSION_KEY);
    }

    // Clear the current session data
    public static void clearSession() {
        AppUtil.d("clearSession");
        AppStorage.remove(SESSION_KEY);
    }
}
