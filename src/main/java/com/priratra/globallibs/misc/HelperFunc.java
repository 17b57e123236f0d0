/*
 * Static helpers for channel-based config lookup, a reversible Base64-plus-character-substitution
 * encoding, array joining and locale-dependent date strings. They also cover asynchronous HTTP
 * through one shared OkHttpClient, store and installed-package checks, and small parsers. The HTTP
 * paths build on each other: getURLJson wraps getURLTxt and turns its text into JSON, and the
 * downloadFile variants and safedownload end in saveResponse2File. OkHttp enqueue callbacks run on
 * its worker threads, so listeners passed here are called off the main thread. Helpers without a
 * Context parameter read AppInfo.appContext, which must be set before they run.
 */
package com.priratra.globallibs.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.service.ServiceCode;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperFunc {

    /**
     * Bounds of the six-digit random suffix used by getRandName and getSpecialUUID.
     */
    static final int RAND_MIN = 100000;
    static final int RAND_MAX = 999999;

    /**
     * The character at index i of SRC encodes as the one at index i of DST. Both arrays must stay
     * the same length, with each character present once, or decrypt stops inverting encrypt.
     * Characters absent from SRC, such as Base64's '+', '/' and '=', pass through unchanged.
     */
    static char[] ENCRYP_RULES_SRC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    static char[] ENCRYP_RULES_DST = "STUefghijkVWXYZaABCDEKLMHIJ34567NOPQ829Rbcdlmnopqrstuvwxyz01FG".toCharArray();

    /**
     * One client serves every request here, so all calls share its connection pool and threads.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    // 根据渠道id取指定值
    public static String getValueByChannel(HashMap<String, String> map) {
        // Falls back to the "default" key when the current channel has no entry, e.g. {default:a,
        // x:b} gives b for channel x and a for any other. Because containsKey is used, a channel
        // mapped to null returns null rather than falling back.
        if (map == null) {
            return null;
        }
        if (map.containsKey(AppInfo.appChannel)) {
            return map.get(AppInfo.appChannel);
        }
        return map.get("default");
    }

    /**
     * Linear lookup in SRC that returns the DST character at the same index; used by encrypt.
     */
    private static char search_dst(char ch) {
        for (int i = 0; i < ENCRYP_RULES_SRC.length; ++i) {
            if (ch == ENCRYP_RULES_SRC[i]) {
                return ENCRYP_RULES_DST[i];
            }
        }
        return ch;
    }

    /**
     * Inverse lookup of search_dst, used by decrypt.
     */
    private static char search_src(char ch) {
        for (int i = 0; i < ENCRYP_RULES_DST.length; ++i) {
            if (ch == ENCRYP_RULES_DST[i]) {
                return ENCRYP_RULES_SRC[i];
            }
        }
        return ch;
    }

    /**
     * Reverses the substitution and then Base64-decodes; malformed input makes Base64.decode throw
     * IllegalArgumentException. Bytes become text in the platform default charset, as in encrypt.
     */
    public static String decrypt(String src) {
        char[] ch_arr = src.toCharArray();
        char[] new_ch = new char[ch_arr.length];
        for (int i = 0; i < ch_arr.length; ++i) {
            new_ch[i] = search_src(ch_arr[i]);
        }
        String out = new String(new_ch);
        return new String(Base64.decode(out.getBytes(), Base64.NO_WRAP));
    }

    /**
     * NO_WRAP keeps the Base64 output on one line before each character is substituted; e.g. "A"
     * becomes "QQ==" first, and the == padding survives unchanged.
     */
    public static String encrypt(String src) {
        byte[] data = src.getBytes();
        data = Base64.encode(data, Base64.NO_WRAP);
        String b64 = new String(data);
        char[] ch_arr = b64.toCharArray();
        char[] new_ch = new char[ch_arr.length];
        for (int i = 0; i < ch_arr.length; ++i) {
            new_ch[i] = search_dst(ch_arr[i]);
        }
        return new String(new_ch);
    }

    public static String arr2str(Object[] arr) {
        return arr2str(arr, ",");
    }

    public static String arr2str(int[] arr) {
        return arr2str(arr, ",");
    }

    /**
     * Puts delim between elements but not after the last: [1, 2, 3] gives "1,2,3". An empty array
     * gives "", a null delim concatenates, and null elements print as null.
     */
    public static String arr2str(Object[] arr, String delim) {
        String res = new String();
        for (int i = 0; i < arr.length; ++i) {
            res += arr[i];
            if (delim != null) {
                if (i < arr.length - 1) {
                    res +=delim;
                }
            }
        }
        return res;
    }

    /**
     * The same join for int arrays.
     */
    public static String arr2str(int[] arr, String delim) {
        String res = new String();
        for (int i = 0; i < arr.length; ++i) {
            res += arr[i];
            if (delim != null) {
                if (i < arr.length - 1) {
                    res +=delim;
                }
            }
        }
        return res;
    }

    /**
     * Today's date in the default time zone, year-first for Chinese language settings and
     * month-first otherwise.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNowDateStr() {
        SimpleDateFormat dateFormat;
        if (AppUtil.isZhLanguage()) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        }
        return dateFormat.format(new Date());
    }

    /**
     * Unix time in seconds plus offset seconds, as a string; offset 60 gives one minute ahead.
     */
    public static String getTimestamp(int offset) {
        long now = System.currentTimeMillis();
        now = now / 1000;
        now = now + offset;
        return String.valueOf(now);
    }

    public static String getTimestamp() {
        long now = System.currentTimeMillis();
        now = now / 1000;
        return String.valueOf(now);
    }

    /**
     * Takes milliseconds since the epoch, unlike getTimestamp and Now, which give seconds, so
     * their values must be multiplied by 1000 first.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getLocalDateTimeStr(long timestamp) {
        SimpleDateFormat dateFormat;
        if (AppUtil.isZhLanguage()) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        } else {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        }
        Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalDateStr(long timestamp) {
        SimpleDateFormat dateFormat;
        if (AppUtil.isZhLanguage()) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        } else {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        }
        Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

    /**
     * Parses a millisecond count; non-numeric text throws NumberFormatException.
     */
    public static String getLocalDateStr(String timestamp) {
        return getLocalDateStr(Long.parseLong(timestamp));
    }

    /**
     * Current Unix time in whole seconds.
     */
    public static long Now() {
        Date date = new Date();
        long ts = date.getTime();
        return ts / 1000;
    }

    /**
     * True when strictly more than diff seconds have passed since time, both in seconds: with time
     * 120 seconds ago, diff 60 gives true and diff 120 gives false.
     */
    public static boolean isTimeDiffAllowed(long time, long diff) {
        long nowtime = Now();
        return nowtime - time > diff;
    }

    /**
     * The seconds timestamp is followed directly by a suffix: randen itself when nonzero,
     * otherwise a random value from 100000 to 999999 inclusive, since Math.random() stays below 1
     * and the range width is 900000.
     */
    public static String getRandName(int randen) {
        int suffix = 0;
        if (randen == 0) {
            double temp = Math.random() * (RAND_MAX - RAND_MIN + 1);
            suffix = RAND_MIN + (int) temp;
        } else {
            suffix = randen;
        }
        return getTimestamp() + suffix;
    }

    /**
     * Fetches the body as text asynchronously, and any status code delivers its body to onSuccess.
     * A transport failure reports a ServiceErr with NETWORK_ERR, and a failure reading the body
     * reports its message string. A URL OkHttp cannot parse throws from the builder on the calling
     * thread.
     */
    public static void getURLTxt(String urlstr, IGetDataListener<String> listener) {
        final Request request = new Request.Builder()
                .url(urlstr)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;

                try {
                    result = response.body().string();
                    AppUtil.d(result);
                } catch (Exception e) {
                    listener.onFailure(e.getLocalizedMessage());
                    return;
                }
                listener.onSuccess(result);
            }
        });
    }

    /**
     * Parses the fetched text as a JSON object; onFailure may receive a ServiceErr from getURLTxt
     * or a String from a parse error.
     */
    public static void getURLJson(String urlstr, IGetDataListener<JSONObject> listener) {
        getURLTxt(urlstr, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsObj = null;
                try {
                    jsObj = new JSONObject(data);
                } catch (JSONException e) {
                    AppUtil.e(e);
                    listener.onFailure(e.getLocalizedMessage());
                    return;
                }
                listener.onSuccess(jsObj);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    /**
     * Same as above for a JSON array; options is not read and only selects this overload.
     */
    public static void getURLJson(String urlstr, int options, IGetDataListener<JSONArray> listener) {
        getURLTxt(urlstr, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                JSONArray jsObj = null;
                try {
                    jsObj = new JSONArray(data);
                } catch (JSONException e) {
                    AppUtil.e(e);
                    listener.onFailure(e.getLocalizedMessage());
                    return;
                }
                listener.onSuccess(jsObj);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    /**
     * Downloads into the cache directory under the name and extension FileUtil.getFileInfo takes
     * from the URL.
     */
    public static void downloadFile(String urlstr, IGetDataListener<String> listener) {
        downloadFile(urlstr, null, null, listener);
    }

    /**
     * Caller-given names can contain path parts, so the resolved path is checked to stay inside
     * the cache directory. A name such as ../x would otherwise land outside it; such a call fails
     * with onFailure(null) before any request.
     */
    public static void downloadFile(String urlstr, String fileName, String fileExt, IGetDataListener<String> listener) {
        FileInfo fileInfo = FileUtil.getFileInfo(urlstr);
        String finalName = fileName != null ? fileName : fileInfo.fileName;
        String fileNamet = fileExt != null ? finalName + "." + fileExt : fileInfo.getFullName();
        String fpath = FileUtil.getCachePath() + "/" + fileNamet;
        if (!isInsideDir(new File(FileUtil.getCachePath()), new File(fpath))) {
            listener.onFailure(null);
            return;
        }
        downloadFile(urlstr, fileName, fileExt, fpath, listener);
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and appends a separator so
     * that a sibling such as cache2 is not taken as inside cache. The directory itself does not
     * count as inside, and errors resolving either path count as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            AppUtil.e(e);
            return false;
        }
    }

    /**
     * Streams the response to fpath and reports fpath on success; only fpath decides where the
     * bytes go.
     */
    public static void downloadFile(String urlstr, String fileName, String fileExt, String fpath, IGetDataListener<String> listener) {
        Request request = new Request.Builder()
                .url(urlstr)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppUtil.e(e);
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (saveResponse2File(response, new File(fpath))) {
                    listener.onSuccess(fpath);
                } else {
                    listener.onFailure(null);
                }
            }
        });
    }

    /**
     * An unparsable URL is caught here and reported through onFailure(null) on the calling thread;
     * success passes null, since the caller already holds the file.
     */
    public static void downloadFile(String urlstr, File file, IGetDataListener<String> listener) {
        Request request = null;
        try {
            request = new Request.Builder()
                    .url(urlstr)
                    .build();
        } catch (IllegalArgumentException e) {
            AppUtil.e(e);
        }

        if (request != null) {
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppUtil.e(e);
                    listener.onFailure(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (saveResponse2File(response, file)) {
                        listener.onSuccess(null);
                    } else {
                        listener.onFailure(null);
                    }
                }
            });
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * fpath is written only after the whole body has arrived, so a failed download leaves it
     * untouched.
     */
    public static void safedownload(String urlstr, String fpath, IGetDataListener<String> listener) {
        // 先下载到临时文件，成功后再复制到目标路径
        final File tmpfile = FileUtil.createTmpFile("tmp");
        downloadFile(urlstr, tmpfile, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                boolean ret = FileUtil.copyFile(tmpfile, fpath);
                // The temporary file is deleted whether or not the copy worked.
                tmpfile.delete();
                if (ret) {
                    listener.onSuccess(null);
                } else {
                    listener.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    /**
     * Accepts only status 200; every other code, including other 2xx codes, closes the response
     * and returns false. An exception while writing can leave a partial file at dst, which is why
     * safedownload writes to a temporary file first.
     */
    public static boolean saveResponse2File(Response response, File dst) {
        if (response.code() != 200) {
            response.close();
            return false;
        }

        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(dst));
            ResponseBody body = response.body();
            sink.writeAll(body.source());
        } catch (Exception e) {
            AppUtil.e(e);
            return false;
        } finally {
            // Closing the sink on every path flushes its buffer and releases the file handle.
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    AppUtil.e(e);
                }
            }
        }
        return true;
    }

    /**
     * Opens this app's store page through the market scheme, pinned to the Play Store package when
     * AppUtil.isGoogle(). FLAG_ACTIVITY_NEW_TASK is needed because an application context, not an
     * activity, starts it. If that throws, Google builds fall back to the web page, and other
     * builds only log.
     */
    public static void openMarket() {
        final Context ctx = AppInfo.appContext;
        try {
            if (ctx.getPackageName() != null) {
                Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                if (AppUtil.isGoogle()) {
                    it.setPackage("com.android.vending");
                }
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(it);
            }
        } catch (Exception e) {
            AppUtil.e(e);
            if (AppUtil.isGoogle()) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.getPackageName());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(it);
            }
        }
    }

    /**
     * Launches the store app by package name through startApp.
     */
    public static void launchGooglePlay() {
        final Context ctx = AppInfo.appContext;
        String packname = "com.android.vending";
        startApp(ctx, packname);
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launch entry; any failure to
     * start is logged and swallowed.
     */
    public static void startApp(Context ctx, String pack) {
        try {
            ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(pack));
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    /**
     * Shares the web store link for this app's package through ShareUtil.
     */
    public static void shareGooglePlay(Activity activity) {
        String str = "https://play.google.com/store/apps/details?id=" + AppInfo.appContext.getPackageName();
        ShareUtil.shareText(activity, str);
    }

    /**
     * True when some installed activity resolves a VIEW intent for this custom-scheme URI.
     */
    public static boolean isAlipayInstalled() {
        final Context ctx = AppInfo.appContext;
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = it.resolveActivity(ctx.getPackageManager());
        return componentName != null;
    }

    /**
     * Scans every installed package for one fixed package name.
     */
    public static boolean isWeixinInstalled() {
        final Context ctx = AppInfo.appContext;
        PackageManager pManager = ctx.getPackageManager();
        List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The seconds timestamp, a dash and a random six-digit number; two calls in the same second
     * differ only in the random part.
     */
    public static String getSpecialUUID() {
        int suffix = 0;
        double temp = Math.random() * (RAND_MAX - RAND_MIN + 1);
        suffix = RAND_MIN + (int) temp;
        return getTimestamp() + "-" + suffix;
    }

    /**
     * Returns null unless the token has the fixed prefix and suffix; it then strips them and
     * splits the rest on "O0", so prefix + 12O0ab + suffix gives [12, ab]. replace removes every
     * occurrence of the markers, not only the ones at the ends.
     */
    public static String[] getTokenInfo(String token) {
        if (!token.startsWith("UID0AUTHSTRO")) {
            return null;
        }

        if (!token.endsWith("@vendor.example")) {
            return null;
        }
        token = token.replace("UID0AUTHSTRO", "");
        token = token.replace("@vendor.example", "");
        return token.split("O0");
    }

    /**
     * Takes the extension after the last dot of the URL path, so query and fragment are ignored: a
     * path ending in b.tar.gz gives gz. Returns null when the path has no dot or the URL is
     * malformed.
     */
    public static String getExtFromURL(String urlstr) {
        String fileext = null;
        try {
            URL url = new URL(urlstr);
            String path = url.getPath();
            int dot = path.lastIndexOf(".");
            if (dot >= 0) {
                fileext = path.substring(dot + 1);
            }
        } catch (MalformedURLException e) {
            AppUtil.e(e);
        }
        return fileext;
    }

    /**
     * Seconds from now until 23:59:59 today in the default time zone. The millisecond field is not
     * reset, and the division truncates the leftover, so at 23:00:00 it gives 3599.
     */
    public static long getDayRemain() {
        long res = 0;
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long end = calendar.getTimeInMillis();
        res = (end - now) / 1000;
        return res;
    }

    /**
     * Debug builds are left unchanged. Otherwise saved passwords are turned off for this WebView,
     * and remote debugging is turned off for every WebView in the process, because
     * setWebContentsDebuggingEnabled is static.
     */
    public static void secureWebview(WebView webview) {
        if (AppUtil.isDebug()) {
            return;
        }

        WebSettings settings = webview.getSettings();
        settings.setSavePassword(false);

        WebView.setWebContentsDebuggingEnabled(false);

    }

    /**
     * Accepts exactly 11 digits: one of the listed three-digit prefixes followed by eight digits.
     * matches() needs the whole string to match, so spaces or a country code fail; null throws.
     */
    public static boolean isMobile(String number) {

        Pattern p = Pattern.compile("^(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57]|19[89]|166)[0-9]{8}");
        Matcher m = p.matcher(number);
        if (!m.matches()) {
            return false;
        }

        return true;
    }

    /**
     * Returns the text of the first clip item, or null when there is no clipboard service, no
     * clip, or the item holds no text.
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            ClipData.Item clip = clipData.getItemAt(0);
            CharSequence text = clip.getText();
            return text != null ? text.toString() : null;
        }
        return null;
    }
}
