/*
 * Finds files on shared storage in two ways. MediaStore queries match files either by extension or
 * through the audio and video collections with a minimum duration; DocumentFile listings cover
 * fixed folders under the external storage root. It can also ask the media scanner to index
 * folders and notify a listener once every path has been reported. Each result is turned into a
 * FileInfo through FileUtil. useManageStorage decides whether getFiles runs one extension query or
 * separate queries per type.
 */
package com.priratra.globallibs.file;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.listener.IExecListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FileSearcher {
    /**
     * Sorts by modification date, newest first, and is shared by all three MediaStore queries.
     */
    static final String SORT_STR = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
    /**
     * Relative folder paths in the form getDocumentFiles(String[], String[]) expects, which
     * prefixes each with the external storage root; QQ_DIR has the same form.
     */
    public static final String[] WX_DIR = new String[]{"/Android/data/com.tencent.mm/MicroMsg/Download/"};
    public static final String[] QQ_DIR = new String[]{"/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/"};

    /**
     * Only the row _ID is fetched, and FileUtil.getFileInfo resolves the remaining fields from the
     * content URI built from it.
     */
    final static String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID
    };

    final static String[] AUDIO_PROJECTION = new String[]{
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
    };

    /**
     * Minimum DURATION for rows in getAudioFiles (and MinVideoLength for getVideoFiles). Zero or
     * less drops the filter entirely.
     */
    public static int MinAudioLength = 5;
    public static int MinVideoLength = 5;
    /**
     * When true, getFiles resolves all requested types to extensions and runs one LIKE query over
     * the Files collection, instead of using the audio and video collections.
     */
    public static boolean useManageStorage = false;

    static String[] getDocsDir() {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return new String[]{
                rootDir + "/documents",
                rootDir + "/download",
        };
    }

    static String[] getAudioDir() {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return new String[]{
                rootDir + "/sounds",
                rootDir + "/download",
        };
    }

    static String[] getImageDir() {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return new String[]{
                rootDir + "/dcim",
                rootDir + "/pictures",
        };
    }

    public static void scanFilesByExt(String[] extList, IExecListener listener) {
        String[] paths = null;
        // An image extension list scans the dcim and pictures folders; any other list scans the
        // documents and download folders.
        if (FileMIME.isImageByExt(extList)) {
            paths = getImageDir();
        } else {
            paths = getDocsDir();
        }
        scanFiles(paths, listener);
    }

    public static void scanRoot(IExecListener listener) {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        scanFiles(rootDir, listener);
    }

    public static void scanFiles(String path, IExecListener listener) {
        scanFiles(new String[]{path}, listener);
    }

    public static void scanFiles(String[] paths, IExecListener listener) {
        for (int i = 0; i < paths.length; i++) {
            AppUtil.d("scan path = " + paths[i]);
        }
        // The callback runs once per scanned path and may run off the caller's thread, hence the
        // atomic counter. The listener fires when the count reaches paths.length.
        final AtomicInteger num = new AtomicInteger();
        MediaScannerConnection.scanFile(AppInfo.appContext, paths, null, (path, uri) -> {
            num.getAndIncrement();
            AppUtil.d("scaned  = " + path + ", num = " + num);
            if (num.get() >= paths.length) {
                listener.onSuccess(null);
            }
        });
    }

    /**
     * Elements index into FileMIME.EXT_LIST, except 5, 6 and 7, which are handled here. Results
     * are appended per type in the order given, so in this branch the list is sorted newest first
     * only within each type.
     */
    public static List<FileInfo> getFiles(int[] fileTypeEnums) {
        boolean useApi30 = useManageStorage;
        if (useApi30) {
            String[] exts = FileMIME.getExts(fileTypeEnums);
            // A single combined query, so the whole list is ordered newest first across all types.
            return FileSearcher.queryFiles(exts);
        } else {
            List<FileInfo> arr = new ArrayList<>();
            for (int i = 0; i < fileTypeEnums.length; i++) {
                int typeEnumId = fileTypeEnums[i];
                if (typeEnumId == 5) {//audio
                    arr.addAll(getAudioFiles());
                } else if (typeEnumId == 7) {//video
                    arr.addAll(getVideoFiles());
                } else if (typeEnumId == 6) {//ignored
                } else {
                    String[] exts = FileMIME.EXT_LIST[typeEnumId];
                    arr.addAll(FileSearcher.queryFiles(exts));
                }
            }
            return arr;
        }
    }

    private static List<FileInfo> queryFiles(String[] exts) {
        ContentResolver resolver = AppInfo.application.getContentResolver();
        Uri filedir = MediaStore.Files.getContentUri("external");
        String searchStr = createQueryExt(exts);
        AppUtil.d("filedir = " + filedir);
        AppUtil.d("searchStr = " + searchStr);
        Cursor cursor = resolver.query(filedir, PROJECTION, searchStr, null, SORT_STR);
        // Returns null rather than an empty list when the resolver gives no cursor.
        if (cursor == null) return null;
        List<FileInfo> arr = new ArrayList<>();
        while (cursor.moveToNext()) {
            //获取文件ID
            int columnID = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            Long id = cursor.getLong(columnID);
            // Appending the _ID to the collection URI gives a per-file content URI, which FileUtil
            // opens to fill in the FileInfo.
            Uri contentUri = ContentUris.withAppendedId(filedir, id);
            FileInfo info = FileUtil.getFileInfo(contentUri);
            arr.add(info);
        }
        cursor.close();
        return arr;
    }

    private static List<FileInfo> getAudioFiles() {
        ContentResolver resolver = AppInfo.application.getContentResolver();
        Uri filedir;
        // Android Q and later use getContentUri("external"); earlier releases use the
        // EXTERNAL_CONTENT_URI constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filedir = MediaStore.Audio.Media.getContentUri("external");
        } else {
            filedir = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        String searchStr;
        if (MinAudioLength > 0) {
            // With the default of 5, this gives "duration > 5". The value is concatenated into the
            // selection rather than bound as an argument.
            searchStr = MediaStore.Audio.Media.DURATION + " > " + MinAudioLength;
        } else {
            searchStr = null;
        }
        AppUtil.d("filedir = " + filedir);
        AppUtil.d("searchStr = " + searchStr);
        Cursor cursor = resolver.query(filedir, PROJECTION, searchStr, null, SORT_STR);
        if (cursor == null) return null;
        List<FileInfo> arr = new ArrayList<>();
        while (cursor.moveToNext()) {
            //获取文件ID
            int columnID = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            Long id = cursor.getLong(columnID);
            Uri contentUri = ContentUris.withAppendedId(filedir, id);
            final FileInfo info = FileUtil.getFileInfo(contentUri);
            // Rows whose FileInfo has no MIME type are skipped, whereas queryFiles keeps every
            // row.
            if (info.mimeType == null) {
                continue;
            }

            arr.add(info);
        }
        cursor.close();
        return arr;
    }

    /**
     * Same flow as getAudioFiles, but over the video collection with MinVideoLength as the
     * threshold.
     */
    private static List<FileInfo> getVideoFiles() {
        ContentResolver resolver = AppInfo.application.getContentResolver();
        Uri filedir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filedir = MediaStore.Video.Media.getContentUri("external");
        } else {
            filedir = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        String searchStr;
        if (MinVideoLength > 0) {
            searchStr = MediaStore.Audio.Media.DURATION + " > " + MinVideoLength;
        } else {
            searchStr = null;
        }
        AppUtil.d("filedir = " + filedir);
        AppUtil.d("searchStr = " + searchStr);

        Cursor cursor = resolver.query(filedir, PROJECTION, searchStr, null, SORT_STR);
        if (cursor == null) return null;
        List<FileInfo> arr = new ArrayList<>();
        while (cursor.moveToNext()) {
            //获取文件ID
            int columnID = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            Long id = cursor.getLong(columnID);
            Uri contentUri = ContentUris.withAppendedId(filedir, id);
            final FileInfo info = FileUtil.getFileInfo(contentUri);
            if (info.mimeType == null) {
                continue;
            }

            arr.add(info);
        }
        cursor.close();
        return arr;
    }

    private static List<FileInfo> getDocumentFiles(String[] exts, String dir) {
        String[] dirs = new String[]{dir};
        return getDocumentFiles(exts, dirs);
    }

    /**
     * Lists each folder, relative to the storage root, through its DocumentFile tree and keeps
     * plain files whose extension is in exts. Subfolders are not descended into.
     */
    public static List<FileInfo> getDocumentFiles(String[] exts, String[] dirs) {
        List<FileInfo> arr = new ArrayList<>();
        for (int i = 0; i < dirs.length; i++) {
            DocumentFile[] files = getDocumentFiles(dirs[i]);
            for (int k = 0; k < files.length; k++) {
                DocumentFile file = files[k];
                AppUtil.d("fname = " + file.getName() + "-" + file.isFile());
                if (file.isFile()) {
                    FileInfo info = FileUtil.getFileInfo(file);
                    if (FileMIME.isExt(info.fileExt, exts)) {
                        arr.add(info);
                    }
                }
            }
        }


        try {
            // List.sort needs API 24 (N); on older releases the list stays in listing order. A
            // failing sort is logged, and the unsorted list is still returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Comparing d2 to d1 puts the largest mtime first.
                arr.sort((d1, d2) -> Long.compare(d2.mtime, d1.mtime));
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return arr;
    }

    private static DocumentFile[] getDocumentFiles(String dirname) {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // dirname is concatenated directly, so it must begin with a separator; for example,
        // "/Download" becomes the root path followed by "/Download".
        String targetDir = rootDir + dirname;
        AppUtil.d("targetdir = " + targetDir);
        return DocumentTreeUtils.getDoucmentTree(AppInfo.appContext, targetDir).listFiles();
    }

    /**
     * Inlines each MIME type in single quotes, joined by OR. For example, {"a/b","c/d"} gives
     * "mime_type ='a/b'  OR mime_type ='c/d' ". An empty array yields an empty string.
     */
    static String createQueryMIME(String[] mimes) {
        String searchStr = "";
        for (int i = 0; i < mimes.length; i++) {
            searchStr += "mime_type ='" + mimes[i] + "' ";
            if (i < mimes.length - 1) {
                searchStr += " OR ";
            }
        }

        return searchStr;
    }

    /**
     * Matches on the DATA path column. For example, {"pdf","doc"} gives "_data LIKE '%.pdf'  OR
     * _data LIKE '%.doc' ". An empty array yields an empty string.
     */
    static String createQueryExt(String[] exts) {
        String searchStr = "";
        for (int i = 0; i < exts.length; i++) {
            searchStr += MediaStore.Files.FileColumns.DATA + " LIKE " + "'%." + exts[i] + "' ";
            if (i < exts.length - 1) {
                searchStr += " OR ";
            }
        }

        return searchStr;
    }


}
