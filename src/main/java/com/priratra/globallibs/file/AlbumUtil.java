/*
 * Loads a thumbnail of a content uri at the requested size through ContentResolver.loadThumbnail,
 * which exists only from Android 10 (Q). Older systems, a null uri and any exception all give
 * null.
 */
package com.priratra.globallibs.file;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

public class AlbumUtil {

    // 取相册图片的缩略图，取不到时返回 null
    public static Bitmap getImgThumb(Uri uri, Size size) {
        if (uri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            return AppInfo.appContext.getContentResolver().loadThumbnail(uri, size, null);
        } catch (Exception e) {
            AppUtil.e(e);
            return null;
        }
    }
}
