/*
 * Serves web resources to the editor WebViews from local copies where it can. getCache first looks
 * for the URL's path under the office_editor assets folder. Failing that, for a URL containing a
 * url_match fragment, it reads a file from the app cache directory, downloading it once from a
 * rewritten host if it is absent. The stream is wrapped in a WebResourceResponse whose MIME type
 * is guessed from the URL, and null tells the caller to load normally.
 */
package com.priratra.globallibs.doceditor;

import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import com.priratra.globallibs.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class FontCache {
    /**
     * The asset layout mirrors URL paths, e.g. the path /a/b.js is looked up as
     * office_editor/a/b.js.
     */
    private static final String local_asset_dir ="office_editor";

    /**
     * Fragments that make a URL eligible for disk caching in isMatchCDN.
     */
    private static String[] url_match = {"/6.3.1-32/fonts/", "/6.3.0-111/fonts/", "/sdkjs/common/AllFonts.js"};
    /**
     * download replaces the first match of url_prefix with cache_url_prefix to build the fetch
     * address, e.g. x.docvendor.example/f becomes x-cache.docvendor.example/f.
     */
    private static String url_prefix = ".docvendor.example/";
    private static String cache_url_prefix = "-cache.docvendor.example/";
    private static String fontdir = "webviewfontcache_oo64_gloabl";

    final static String JS_MIME = "application/javascript";
    final static String WASM_MIME = "application/wasm";
    final static String HTML_MIME = "text/html";
    final static String CSS_MIME = "text/css";
    final static String COMMON_MIME = "application/octet-stream";
    final static String PNG_MIME = "image/png";
    final static String SVG_MIME = "image/svg+xml";

    /**
     * True if any fragment occurs after index 0 of url; a match at the very start does not count.
     */
    static boolean isMatchCDN(String url) {
        for (int i =0; i < url_match.length; i++) {
            if (url.indexOf(url_match[i]) > 0){
                return true;
            }
        }

        return false;
    }

    static String getLocalFilePath(String url) {
        // 解析URL
        URL parsedUrl = null;

        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            AppUtil.e(e);

            return null;
        }

        //获取网址的路径部分
        String path = parsedUrl.getPath();

        return path;
    }

    /**
     * Lookup order is bundled asset, then the disk cache or a download for eligible URLs; anything
     * else returns null.
     */
    public static WebResourceResponse getCache(Context context, String sourceURI) {
        InputStream inputStream = getLocalAsset(context, sourceURI);

        if(inputStream == null && isMatchCDN(sourceURI)) {
            inputStream = preloadAsset(context, sourceURI);
        }

        if(inputStream == null) {
            AppUtil.e("not found:" + sourceURI);

            return null;
        }

        //根据后缀确定文件类型
        try {
            // The whole URL is searched, and .json is tested before .js because a .js test would
            // also match plugins.json; unmatched URLs are served as application/octet-stream.
            String mimeType = COMMON_MIME;
            if(sourceURI.indexOf(".wasm") > 0) {
                mimeType = WASM_MIME;
            } else if(sourceURI.indexOf(".json") > 0) {
                mimeType = "application/json";
            } else if(sourceURI.indexOf(".js") > 0) {
                mimeType = JS_MIME;
            } else if(sourceURI.indexOf(".png") > 0) {
                mimeType = PNG_MIME;
            } else if (sourceURI.indexOf(".css") > 0) {
                mimeType = CSS_MIME;
            } else if (sourceURI.indexOf(".svg") > 0) {
                mimeType = SVG_MIME;
            } else if (sourceURI.indexOf(".htm") > 0) {
                mimeType = HTML_MIME;
            }

            WebResourceResponse response = new WebResourceResponse(
                    mimeType,
                    "UTF-8",
                    inputStream);

            // plugins.json responses are held for 1600 ms on the calling thread before being
            // returned.
            if (sourceURI.indexOf("/plugins.json") > 0) {
                AppUtil.d("plugins.json 11111111111111");
                Thread.sleep(1600);
                AppUtil.d("plugins.json 22222222222222");
            }

            return response;
        } catch (Exception e) {
            AppUtil.e(e);
        }

        return null;
    }

    static InputStream preloadAsset(Context context, String url) {
        String key = null;
        try {
            key = URLEncoder.encode(url,"utf-8" );
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
        }


        if(key == null) {
            return null;
        }

        String dir = context.getCacheDir() + "/"+ fontdir + "/";
        String target = dir + key;


        //先判断是否存在缓存
        File dirFile = new File(dir);
        // mkdir creates only this last level inside the app cache directory.
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }


        File  saveFile = new File(target);
        if(!saveFile.exists()) {
            download(url, target);
        } else {
            AppUtil.d("use local cache:"+target +", size:"+saveFile.length());
        }

        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(target);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);

            return null;
        }

        return inputStream;
    }

    static InputStream getLocalAsset(Context context, String url) {
        //解析网址，获取路径
        String path = getLocalFilePath(url);

        if(path == null) {
            return null;
        }

        String local_path = local_asset_dir + path;

        AssetManager assetManager = context.getAssets();
        InputStream sr = null;
        try {
            sr = assetManager.open(local_path);

            if(sr != null) {
                AppUtil.d("found local asset:" + local_path);
            }
        } catch (IOException e) {
            AppUtil.e("local asset has not : " + e.getMessage());

            return null;
        }

        return sr;
    }

    /**
     * Writes the body to savepath plus "_downloading" and renames it to savepath only after the
     * whole body is written, so a failed download leaves nothing under the final name and the next
     * request tries again. Errors are logged, not thrown, and finally closes both streams on every
     * path.
     */
    static void download(String url, String savepath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            //把 url 前缀替换为缓存地址
            String target_url = url.replaceFirst(url_prefix, cache_url_prefix);
            AppUtil.d("download url:" + target_url);

            URL urlTarget = new URL(target_url);
            inputStream = urlTarget.openConnection().getInputStream();

            String tempfile = savepath+"_downloading";

            //先删除缓存文件
            File  tmpFile = new File(tempfile);
            // A temp file left by an earlier failed attempt is removed before writing.
            if(tmpFile.exists()) {
                tmpFile.delete();
            }

            File  saveFile = new File(savepath);


            byte[] buffer = new byte[4096];
            int bytesRead;
            outputStream = new FileOutputStream(tempfile);
            while((bytesRead=inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.close();
            inputStream.close();

            //下载成功后改变文件名
            tmpFile.renameTo(saveFile);

            AppUtil.d("move sucessed : " + savepath+", size:"+saveFile.length());
        } catch (Exception e) {
            AppUtil.e(e);
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                AppUtil.e(e);
            }
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                AppUtil.e(e);
            }
        }
    }
}
