/*
 * Returns content URIs of external-storage files whose MIME type matches one of a given list,
 * newest first and capped at a count, and checks whether an extension belongs to the Word, Excel
 * or PowerPoint extension tables in FileMIME. getDocList returns an empty list without querying
 * when read-storage permission is not held.
 */
package com.priratra.globallibs.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.permission.PermissionTool;

import java.util.ArrayList;
import java.util.List;

public class DocsUtil {
    /**
     * Checked by getDocList before any MediaStore query; only read access to external storage is
     * required.
     */
    final static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * maxsArr caps the result, so zero or a negative value yields an empty list; filedir is not
     * read.
     */
    public static List<Uri> getDocList(int maxsArr, String filedir, String[] mimes) {
        List<Uri> arr = new ArrayList<>();
        if (!PermissionTool.check(permissions)) return arr;
        Uri fileUri = MediaStore.Files.getContentUri("external");
        ContentResolver resolver = AppInfo.appContext.getContentResolver();
        Cursor cursor;
        String searchStr = "";
        // Adds one "mime_type= ?" placeholder per entry, joined by " or ", and the placeholders
        // are bound in order to mimes. For example, two mimes give "mime_type= ? or mime_type= ?".
        // An empty array leaves both the selection and its arguments null, so every file row is
        // returned.
        for (int i = 0; i < mimes.length; i++) {
            searchStr += MediaStore.Files.FileColumns.MIME_TYPE + "= ?";
            if (i < mimes.length - 1) {
                searchStr += " or ";
            }
        }
        cursor = resolver.query(fileUri,
                new String[]{
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.TITLE},
                searchStr.isEmpty() ? null : searchStr,
                searchStr.isEmpty() ? null : mimes, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        int num = 0;
        while (cursor.moveToNext()) {
            // Rows come sorted by modification date, newest first, so stopping at maxsArr keeps
            // the most recent matches.
            if (num >= maxsArr) {
                break;
            }
            int columnID = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            long id = cursor.getLong(columnID);
            // Each URI is the external Files collection URI with the row _ID appended.
            Uri contentUri = ContentUris.withAppendedId(fileUri, id);
            arr.add(contentUri);
            ++num;
        }
        cursor.close();
        return arr;
    }

    /**
     * This is an exact, case-sensitive match against FileMIME.WORD_EXT. A null ext throws
     * NullPointerException, and isExcel and isPPT behave the same way.
     */
    public static boolean isWord(String ext) {
        for (int j = 0; j < FileMIME.WORD_EXT.length; j++) {
            if (ext.equals(FileMIME.WORD_EXT[j])) return true;
        }
        return false;
    }

    public static boolean isExcel(String ext) {
        for (int j = 0; j < FileMIME.XLSX_EXT.length; j++) {
            if (ext.equals(FileMIME.XLSX_EXT[j])) return true;
        }
        return false;
    }

    public static boolean isPPT(String ext) {
        for (int j = 0; j < FileMIME.PPTX_EXT.length; j++) {
            if (ext.equals(FileMIME.PPTX_EXT[j])) return true;
        }
        return false;
    }

}
