/*
 * Opens Android share choosers for plain text, single files, batches of images and files
 * downloaded from a URL. The file, path and URL variants all end in shareFile(Activity, Uri),
 * which looks up the MIME type, grants URI access to every matching receiver and starts the
 * chooser for a result under SHARE_CODE. Several methods cast the activity to BaseActivity to
 * dismiss the loading indicator, so callers must pass one.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Loading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {


    /**
     * Request code for the chooser results; the caller's onActivityResult can match on it.
     */
    public static final int SHARE_CODE = 1234;

    public static void shareText(Activity activity, String shareInfo) {
        // Dismisses any loading indicator before the chooser appears; the cast fails at runtime if
        // the activity is not a BaseActivity.
        Loading.hide((BaseActivity) activity);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo);
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, null));
    }

    public static void shareFile(Activity activity, File shareFile) {
        // The file is converted through FileUtil and passed to the Uri overload, so the MIME
        // lookup and the per-package grants apply here too.
        Uri uri = FileUtil.file2uri(shareFile);
        shareFile(activity, uri);
        Loading.hide((BaseActivity) activity);
    }

    public static void shareFile(Activity activity, String path) {
        File f = new File(path);
        shareFile(activity, f);
    }

    public static void shareFile(Activity activity, Uri uri) {
        Loading.hide((BaseActivity) activity);

        FileInfo fi = FileUtil.getFileInfo(uri);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The type comes from the FileInfo lookup rather than a fixed value, so the chooser offers
        // apps that accept that type.
        shareIntent.setType(fi.mimeType);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(shareIntent, null);

        // Besides the intent flags, read/write is granted directly to every package this share
        // intent resolves to.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Started for a result under SHARE_CODE, unlike shareText, which uses plain startActivity.
        activity.startActivityForResult(chooser, SHARE_CODE);
    }

    public static void shareImages(Activity activity, ArrayList<Uri> uris) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // All uris travel in one EXTRA_STREAM list; the wildcard image type and the read-only flag
        // cover the whole batch, and no per-package grants are made here.
        share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        share_intent.setType("image/*");
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(share_intent, null), SHARE_CODE);
    }

    public static void shareURL(final Activity context, String url){
        // Passes null for both the target and the file name, leaving those choices to
        // HelperFunc.downloadFile.
        shareURL(context, url, null, null);
    }

    public static void shareURL(final Activity context, String url, String to, String fName) {
        // The download runs first; only on success is the local path turned into a Uri and shared,
        // while a failure is just logged and no chooser opens.
        HelperFunc.downloadFile(url, to, fName, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String path) {
                Uri uri = FileUtil.path2Uri(context, path);
                ShareUtil.shareFile(context, uri);
            }

            @Override
            public void onFailure(Object msg) {
                AppUtil.d(msg.toString());
            }
        });
    }
}
