/*
 * Static Android file helpers that build FileInfo records from content or file URIs, DocumentFiles
 * or plain paths, then create, copy, rename, read and write files in the app's cache, files,
 * external and Download folders. Most methods read AppInfo.appContext, so it must be set before
 * they are called. Name collisions are avoided by probing the filesystem, as in getSaveFilePath
 * and getUniqueFolderPath. Saving to Download runs getDownloadPath, then getSaveFilePath, then
 * copyFile, then notifySystem4File. Remote sizes are memoised in the shared static fsizeInfo map,
 * and downloads are cached under a file name derived from the encoded URL.
 */
package com.priratra.globallibs.file;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 文件类型工具类
 */
public class FileUtil {
    /**
     * Delegates to the Uri overload and fills mtime from DocumentFile.lastModified only when the
     * provider returned 0; milliseconds are divided by 1000, so 5000 ms becomes 5.
     */
    public static FileInfo getFileInfo(DocumentFile documentFile) {
        FileInfo info = getFileInfo(documentFile.getUri());
        if (info.mtime == 0) {
            info.mtime = documentFile.lastModified() / 1000;
        }
        return info;
    }

    /**
     * 通过uri 获取文件的详细信息.
     */
    public static FileInfo getFileInfo(Uri returnUri) {
        // A null URI yields a record holding only fileUri. Content URIs take their mime type and
        // extension from the resolver, then name, size and modified time from a query; file URIs
        // use the last path segment. The chosen name is then split on its last dot.
        FileInfo ret = new FileInfo();
        ret.fileUri = returnUri;
        if (returnUri == null) {
            return ret;
        }
        String filename = null;
        String scheme = returnUri.getScheme();
        // Starting from null lets the later null checks decide which fallback (name suffix or
        // "unknown") supplies the extension.
        ret.fileExt = null;
        ret.mimeType = null;
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver resolver = AppInfo.appContext.getContentResolver();
            ret.mimeType = resolver.getType(returnUri);
            ret.fileExt =
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(ret.mimeType);
            // The query, since it only applies to a single document, will only
            // return
            // one row. There's no need to filter, sort, or select fields, since
            // we want all fields for one
            // document.
            Cursor cursor = null;
            try {
                cursor = resolver.query(returnUri, null, null, null, null);
                // moveToFirst() returns false if the cursor has 0 rows. Very
                // handy for
                // "if there's anything to look at, look at it" conditionals.
                // Note it's called "Display Name". This is provider-specific,
                // and
                // might not necessarily be the file name.
                int fileNameIndex = cursor == null ? -1 : cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int fileSizeIndex = cursor == null ? -1 : cursor.getColumnIndex(OpenableColumns.SIZE);
                int mtimeIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                if (cursor != null && cursor.moveToFirst()) {
                    if (fileNameIndex > -1) {
                        filename = cursor.getString(fileNameIndex);
                        // When the display name is null, the DATA column is tried instead; it can
                        // hold a full path, which the slash-stripping step below reduces.
                        if (filename == null) {
                            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (dataIndex > -1) {
                                filename = cursor.getString(dataIndex);
                            }
                        }
                    }
                    if (fileSizeIndex > -1) {
                        ret.fileSize = cursor.getLong(fileSizeIndex);
                    }
                    if (mtimeIndex > -1) {
                        ret.mtime = cursor.getLong(mtimeIndex);
                    }
                }
            } catch (SecurityException e) {
                // The exception is only logged, so the record keeps whatever mime type and
                // extension were already set and the name falls back to the last path segment.
                AppUtil.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (filename == null) {
                // Reached when the query gave no usable name, for example a URI ending in
                // document/abc gives "abc".
                filename = returnUri.getLastPathSegment();
            }
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            List<String> pathList = returnUri.getPathSegments();
            // For file URIs only the name is derived here; size and mtime stay at their defaults.
            filename = pathList.get(pathList.size() - 1);
        }
        if (filename != null) {
            // Only a slash after index 0 triggers stripping, so "/sdcard/a/b.mp3" becomes "b.mp3".
            int idx = filename.lastIndexOf('/');
            if (idx > 0) {
                filename = filename.substring(idx + 1);
            }
            // Requiring idx > 0 keeps a leading-dot name such as ".nomedia" whole; for "song.mp3"
            // fileName is "song", and "mp3" is used only if the mime type gave no extension.
            idx = filename.lastIndexOf(".");
            if (idx > 0) {
                ret.fileName = filename.substring(0, idx);
                if (ret.fileExt == null) {
                    ret.fileExt = filename.substring(idx + 1);
                }
            } else {
                ret.fileName = filename;
            }
        } else {
            ret.fileName = "unknown";
        }
        // Callers can rely on fileExt being non-null; "unknown" marks that neither the mime type
        // nor the name supplied one.
        if (ret.fileExt == null) {
            ret.fileExt = "unknown";
        }
        return ret;
    }

    /**
     * 通过本地路径创建 FileInfo
     *
     * @param path 本地文件的绝对路径
     * @return FileInfo
     */
    public static FileInfo getFileInfo(String path) {
        // For "/data/x/report.pdf" this yields fileDir "/data/x", fileName "report" and fileExt
        // "pdf"; without any slash fileDir stays unset.
        int i = path.lastIndexOf('/');
        String filename;
        if (i == -1) {
            filename = path;
        } else {
            filename = path.substring(i + 1);
        }
        FileInfo ret = new FileInfo();
        if (i > -1) {
            ret.fileDir = path.substring(0, i);
        }
        i = filename.lastIndexOf(".");
        if (i > 0) {
            ret.fileName = filename.substring(0, i);
            ret.fileExt = filename.substring(i + 1, filename.length());
        } else {
            ret.fileName = filename;
            ret.fileExt = "unknown";
        }
        File file = new File(path);
        ret.fileUri = Uri.fromFile(file);
        // Unlike the URI path, mtime here is File.lastModified in milliseconds; a missing file
        // gives 0 for both mtime and fileSize.
        ret.mtime = file.lastModified();
        ret.fileSize = file.length();
        return ret;
    }

    /**
     * Returns 0 unless the stored mime type contains "audio/" or "video/"; otherwise
     * MediaPlayer.create prepares the player, and its duration in milliseconds is read before
     * release. A null player or any exception also gives 0.
     */
    public static int getAudioDuration(Uri uri, FileInfo info) {
        if (info.mimeType == null) {
            return 0;
        }
        if (!(info.mimeType.contains("audio/") || info.mimeType.contains("video/"))) {
            return 0;
        }
        int res = 0;
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(AppInfo.appContext, uri);
            if (mediaPlayer != null) {
                res = mediaPlayer.getDuration();
                mediaPlayer.release();
            } else {
                AppUtil.e("读取文件错误" + info.fileName);
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return res;
    }

    /**
     * Prepares synchronously from a path and returns the duration in milliseconds, or -1 on
     * IOException; the player is released on both the success and the error path.
     */
    public static int getAudioDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            return duration;
        } catch (IOException e) {
            AppUtil.e(e);
            mediaPlayer.release();
        }
        return -1;
    }

    /**
     * Keeps the source extension and directory, so renaming "/d/a.txt" to "b" targets "/d/b.txt";
     * returns null when renameTo reports failure.
     */
    public static File rename(File src, String newFilename) {
        FileInfo info = getFileInfo(src.getAbsolutePath());
        newFilename += "." + info.fileExt;
        File dest = new File(info.fileDir, newFilename);
        boolean r = src.renameTo(dest);
        AppUtil.d("fileDir : " + info.fileDir + ", newFilename=" + newFilename);
        AppUtil.d("rename : " + r);
        return r ? dest : null;
    }

    /**
     * Joins extPath under the app files directory with "/"; the directory is not created here.
     */
    public static String getAppFilesPath(String extPath) {
        if (extPath == null || extPath.isEmpty()) {
            return AppInfo.appContext.getFilesDir().toString();
        }
        return AppInfo.appContext.getFilesDir().toString() + "/" + extPath;
    }

    /**
     * Same joining as getAppFilesPath but under the cache directory; an empty or null extPath
     * returns the cache root.
     */
    public static String getCachePath(String extPath) {
        if (StringUtil.isEmpty(extPath)) {
            return AppInfo.appContext.getCacheDir().getAbsolutePath();
        }
        return AppInfo.appContext.getCacheDir().getAbsolutePath() + "/" + extPath;
    }

    public static String getCachePath() {
        return getCachePath("");
    }

    /**
     * Builds the URI through file2uri, that is FilePathUtil.file2Uri, from the path.
     */
    public static Uri path2Uri(Context context, String path) {
        File f = new File(path);
        return file2uri(f);
    }

    /**
     * Writes the bytes to a randomly named cache file, replacing any content, and returns a URI
     * for that path; write errors are logged, and the URI is built either way.
     */
    public static Uri saveTmp(Activity activity, byte[] dt, String ext) {
        String fpath = getCachePath() + "/" + HelperFunc.getRandName(0) + "." + ext;
        File f = new File(fpath);
        FileOutputStream fp = null;
        try {
            fp = new FileOutputStream(f, false);
            fp.write(dt);
            fp.flush();
            fp.close();
        } catch (Exception e) {
            AppUtil.e(e);
        } finally {
            // Covers the case where write or flush throws before the explicit close ran.
            closeQuietly(fp);
        }
        return path2Uri(activity, fpath);
    }

    /**
     * Decodes the whole Base64 string into memory, then copies it to savePath in 4024-byte chunks;
     * the File is returned even when the write logged an IOException.
     */
    public static File base64ToFile(String code, String savePath) {
        File f = new File(savePath);
        OutputStream out = null;
        try {
            byte[] decoded = Base64.decode(code, Base64.DEFAULT);
            InputStream in = new ByteArrayInputStream(decoded);
            byte[] buff = new byte[4024];
            int ret_read;
            out = new FileOutputStream(f);
            while ((ret_read = in.read(buff)) != -1) {
                out.write(buff, 0, ret_read);
            }
        } catch (IOException e) {
            AppUtil.e(e);
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    AppUtil.e(e);
                }
            }
        }
        return f;
    }

    public static Uri file2uri(File file) {
        return FilePathUtil.file2Uri(file);
    }

    public static boolean isExist(String path) {
        File f = new File(path);
        return f.exists();
    }

    /**
     * The resolver opens the stream; FileNotFoundException reaches the caller, who must close the
     * stream.
     */
    public static InputStream getInputStream(Uri uri) throws FileNotFoundException {
        ContentResolver resolver = AppInfo.appContext.getContentResolver();
        return resolver.openInputStream(uri);
    }

    public static OutputStream getOutStream(Uri uri) throws FileNotFoundException {
        ContentResolver resolver = AppInfo.appContext.getContentResolver();
        return resolver.openOutputStream(uri);
    }

    /**
     * 创建一个临时文件
     *
     * @param ext 后缀名
     */
    public static File createTmpFile(String ext) {
        // A random UUID name makes clashes unlikely; createNewFile's result is ignored, and any
        // exception yields null.
        try {
            String filename = UUID.randomUUID() + "." + ext;
            File directory = AppInfo.appContext.getCacheDir();
            File file = new File(directory, filename);
            file.createNewFile();
            return file;
        } catch (Exception e) {
            AppUtil.e(e);
            return null;
        }
    }

    /**
     * With a caller-chosen name the same cache file can be returned again, existing content
     * untouched, because createNewFile's false result is not checked.
     */
    public static File createTmpFile(String name, String ext) {
        try {
            String filename = name + "." + ext;
            File directory = AppInfo.appContext.getCacheDir();
            File file = new File(directory, filename);
            file.createNewFile();
            return file;
        } catch (Exception e) {
            AppUtil.e(e);
            return null;
        }
    }


    /**
     * Returns null when the file already exists (createNewFile returns false) or creation throws,
     * so a non-null result is always a newly created file.
     */
    public static File createExternalFile(String name, String ext) {
        File f = getExternalFile(name, ext);
        try {
            if (!f.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            AppUtil.e(e);
            return null;
        }
        return f;
    }

    public static String getExternalCacheFilePath(String name, String ext) {
        return AppInfo.appContext.getExternalCacheDir() + "/" + name + "." + ext;
    }

    /**
     * Only builds the File in the app's external files directory; nothing is created on disk.
     */
    public static File getExternalFile(String name, String ext) {
        File dir = AppInfo.appContext.getExternalFilesDir(null);
        return new File(dir, name + "." + ext);
    }

    public static void clearExternalFile(String name, String ext) {
        File dir = AppInfo.appContext.getExternalFilesDir(null);
        File f = new File(dir, name + "." + ext);
        if (f.exists()) {
            f.delete();
        }
    }


    /**
     * Only ACTION_VIEW or ACTION_SEND intents with a non-null type are examined. The URI comes
     * from the intent data, then EXTRA_STREAM, then the first ClipData item, and the first
     * non-null one wins; anything else returns null.
     */
    public static Uri checkOpenFromExternal(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri ret = null;
        String action = intent.getAction();
        String type = intent.getType();

        if ((type != null) &&
                ((Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action)))) {

            ret = intent.getData();
            if (ret == null) {
                ret = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }

            if (ret == null) {
                ClipData c = intent.getClipData();
                if (c != null) {
                    ClipData.Item i = c.getItemAt(0);
                    if (i != null) {
                        ret = i.getUri();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The unit index is floor(log10(size)/log10(1024)); for 1536 that is 1, giving "1.5 KB", and
     * 1048576 gives "1 MB". Sizes of zero or less return "0" with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * Shared memo of URL to reported content length; successful lookups are stored even when the
     * server reports no length (-1), while failed requests are not stored and get retried.
     */
    public static HashMap<String, Long> fsizeInfo = new HashMap<>();

    /**
     * Sends a blocking HEAD request with a User-Agent header and returns Content-Length; Android
     * forbids network calls on the main thread, so this must run elsewhere. Null or empty URLs and
     * IOExceptions give 0.
     */
    public static long getFileSizeFromURL(String url) {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        //是否存在于缓存中
        if (fsizeInfo.containsKey(url)) {
            return fsizeInfo.get(url);
        }
        long ret = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows 7; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.73 Safari/537.36 YNoteCef/5.8.0.1 (Windows)");
            ret = conn.getContentLength();
            fsizeInfo.put(url, ret);
        } catch (IOException e) {
            // size unknown, report 0
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ret;
    }

    /**
     * Streams the content URI into dest in 4096-byte chunks. It returns true or throws a
     * RuntimeException whose message joins the IO error, source URI and destination path, so false
     * is never returned.
     */
    public static boolean copyUri2File(Context context, Uri src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Closing before returning makes close errors surface as IOException; the second close
            // in finally then has no effect.
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            String errs = "";
            String err = e.getMessage();
            if (err != null) {
                errs = err;
            }
            errs += src.toString() + "     ";
            errs += dest.getAbsolutePath();
            throw new RuntimeException(errs);
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Any existing destination is deleted and recreated empty, then the bytes are copied through
     * FileChannels. Failures are logged and return false, leaving whatever was written in place.
     */
    public static boolean copyFile(File src, String dstPath) {
        if (src == null || dstPath == null) {
            return false;
        }
        File dst = new File(dstPath);
        if (dst.exists()) {
            dst.delete();
        }
        try {
            dst.createNewFile();
        } catch (IOException e) {
            AppUtil.e(e);
            return false;
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            long size = inChannel.size();
            long pos = 0;
            while (pos < size) {
                // transferTo may move fewer bytes than asked, hence the loop; a call that moves
                // nothing raises an IOException so the loop cannot spin forever.
                long n = inChannel.transferTo(pos, size - pos, outChannel);
                if (n <= 0) {
                    throw new IOException("copy stopped at " + pos + " of " + size);
                }
                pos += n;
            }
        } catch (IOException e) {
            AppUtil.e(e);
            closeQuietly(inChannel);
            closeQuietly(outChannel);
            return false;
        }
        // Errors while closing are only logged, so the method still reports success once all bytes
        // were transferred.
        try {
            inChannel.close();
            outChannel.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }
        return true;
    }

    /**
     * Null-tolerant close that logs IOException instead of throwing, letting finally blocks
     * release several resources in turn.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                AppUtil.e(e);
            }
        }
    }

    /**
     * 把文本写入到文件中
     *
     * @param f   输出文件
     * @param txt 输出文本
     */
    public static void txt2File(File f, String txt) {
        // Overwrites the file with a UTF-8 byte-order mark followed by txt encoded in the platform
        // default charset, which is UTF-8 on Android.
        FileOutputStream fp = null;
        try {
            fp = new FileOutputStream(f);
            fp.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}); //utf-8 bom
            fp.write(txt.getBytes());
        } catch (IOException e) {
            AppUtil.e(e);
        } finally {
            if (fp != null) {
                try {
                    fp.close();
                } catch (IOException e) {
                    AppUtil.e(e);
                }
            }
        }
    }

    public static void txt2File(String path, String txt) {
        File f = new File(path);
        txt2File(f, txt);
    }

    /**
     * Reads line by line and concatenates without separators, so "a\nb" comes back as "ab"; a
     * missing file or read error yields null.
     */
    public static String getFileTxt(File f) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
            return null;
        }
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            AppUtil.e(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    AppUtil.e(e);
                }
            }
        }
        return null;
    }

    /**
     * Tries name.ext, then name(1).ext up to name(99).ext, returning the first path that does not
     * exist; if all 100 exist, name(99).ext is returned. parentPath is concatenated directly, so
     * it needs a trailing separator: with "/dl/" and an existing a.txt the result is
     * "/dl/a(1).txt".
     */
    public static String getSaveFilePath(String parentPath, String filename, String ext) {
        String ret = null;
        for (int i = 0; i < 100; i++) {
            if (i == 0) {
                ret = parentPath + filename + "." + ext;
            } else {
                ret = parentPath + filename + "(" + i + ")." + ext;
            }
            File f = new File(ret);
            if (!f.exists()) {
                break;
            }
        }
        return ret;
    }

    /**
     * Splits path into name and extension via getFileInfo, then probes for a free name in
     * parentPath.
     */
    public static String getSaveFilePath(String parentPath, String path) {
        FileInfo info = getFileInfo(path);
        return getSaveFilePath(parentPath, info);
    }

    public static String getSaveFilePath(String path, FileInfo info) {
        return getSaveFilePath(path, info.fileName, info.fileExt);
    }

    /**
     * Rebuilds name plus extension from a parsed path through FileInfo.getFullName.
     */
    public static String getFilenameByPath(String path) {
        FileInfo info = getFileInfo(path);
        return info.getFullName();
    }

    public static String getFilenameNoExt(String path) {
        FileInfo info = getFileInfo(path);
        return info.fileName;
    }

    public static boolean save2Download(FileInfo info) {
        return save2Download(info, null);
    }

    /**
     * Copies the file at info.getPath() to a non-colliding path in the public Download folder and,
     * only on success, asks the media scanner to index it.
     */
    public static boolean save2Download(FileInfo info, String filename) {
        String dpath = getDownloadPath(info, filename);
        boolean ret = copyFile(new File(info.getPath()), dpath);
        if (ret) { //通知系统扫描新文件
            FileUtil.notifySystem4File(dpath);
        }
        return ret;
    }

    /**
     * A given filename loses its own extension and takes info.fileExt, so "report.doc" with
     * fileExt "pdf" becomes "report.pdf" in Download, numbered if taken.
     */
    public static String getDownloadPath(FileInfo info, String filename) {
        if (filename == null) {
            filename = info.fileName;
        } else {
            filename = getFilenameNoExt(filename);
        }
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/";
        return getSaveFilePath(path, filename, info.fileExt);
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the system indexes the new
     * file.
     */
    public static void notifySystem4File(String filepath) {
        Uri uri = Uri.fromFile(new File(filepath));
        Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        AppInfo.appContext.sendBroadcast(it);
    }

    /**
     * Appends (1), (2) and so on until the path is free, with no upper bound; if "/x/dir" exists,
     * "/x/dir(1)" is tried next.
     */
    public static String getUniqueFolderPath(String path) {
        File f = new File(path);
        String ret = path;
        int i = 1;
        while (f.exists()) { //如果存在继续找
            ret = path + "(" + i + ")";
            f = new File(ret);
            i++;
        }
        return ret;
    }


    /**
     * Uses a free variant of path and returns null when mkdirs fails.
     */
    public static File createFolder(String path) {
        path = getUniqueFolderPath(path);
        File f = new File(path);
        if (!f.mkdirs()) {
            return null;
        }
        return f;
    }

    /**
     * 检测文件在缓存文件夹下 进行下载
     * 下载后循环访问
     */
    public static void downloadUniqueFile(String url, IExecListener<String> listener) {
        // Only the extension parsed from the URL is used; fileName is replaced below by the
        // encoded URL.
        FileInfo info = getFileInfo(url);
        String fname = info.fileName;
        try {
            // URL encoding turns characters such as "/" and ":" into percent escapes, so the whole
            // URL becomes one flat, distinct file name in the cache folder.
            fname = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
        }
        String filepath = getCachePath() + "/" + fname + "." + info.fileExt;
        File f = new File(filepath);
        // An existing cache file is reported at once, synchronously, without any network access.
        if (f.exists()) {  //如果文件存在就不下载了，直接使用
            AppUtil.d("使用缓存文件:" + filepath);
            listener.onSuccess(filepath);
            return;
        }
        //下载。
        HelperFunc.downloadFile(url, fname, info.fileExt, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String s) {
                AppUtil.d("下载文件:" + filepath);
                listener.onSuccess(filepath);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onSuccess(null);
            }
        });
    }
}
