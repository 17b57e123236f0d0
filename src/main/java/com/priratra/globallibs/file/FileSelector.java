/*
 * Launches system pickers (camera capture, gallery pick and document open) from an activity and
 * delivers the chosen files to a FilePickListener as FileInfo lists. Each open method stores the
 * listener on the instance and starts an activity for result with its own request code, and the
 * host activity must forward its result to onResult on the same instance. onResult converts the
 * returned URIs to FileInfo, resizes album and camera images through ImageUtil, and reports null
 * on cancel or missing data. A later open call replaces the stored listener, so each instance
 * tracks only one pending request.
 */
package com.priratra.globallibs.file;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.permission.PermissionTool;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileSelector {
    /**
     * Only these request codes are accepted by onResult; any other code is ignored, so unrelated
     * results can pass through the same forwarding.
     */
    private static final int OPEN_FILE = 11002;
    private static final int OPEN_CAMERA = 11005;
    private static final int OPEN_ALBUM = 11007;
    private FilePickListener listener;
    /**
     * Output URI of the latest camera request, reset to null before each launch. It stays null if
     * the file or provider URI could not be created, and a camera result then reports null.
     */
    Uri cameraImageUri;

    private File createImageFile(AppCompatActivity activity, String imgExt) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a unique number between prefix and suffix, so two captures in the
        // same second still get distinct files in the app's external pictures folder.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                "." + imgExt,         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    public void openCamera(AppCompatActivity activity, String imgExt, FilePickListener listener) {
        PermissionTool.requestCamera(activity, (grand) -> {
            // On denial, null goes to the listener passed here, and that listener is not stored.
            if (!grand) {
                listener.onOpenFile(null);
                return;
            }
            this.listener = listener;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageUri = null;
            // If the file or provider URI cannot be created, the error is logged and the camera is
            // still launched, without EXTRA_OUTPUT.
            try {
                cameraImageUri = FileProvider.getUriForFile(activity, AppUtil.getFileProviderAuthority(), createImageFile(activity, imgExt));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            } catch (Exception e) {
                AppUtil.e(e);
            }
            activity.startActivityForResult(intent, OPEN_CAMERA);
        });

    }

    public void openFrontCamera(AppCompatActivity activity, String imgExt, FilePickListener listener) {
        PermissionTool.requestCamera(activity, (grand) -> {
            if (!grand) {
                listener.onOpenFile(null);
                return;
            }
            this.listener = listener;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageUri = null;
            try {
                cameraImageUri = FileProvider.getUriForFile(activity, AppUtil.getFileProviderAuthority(), createImageFile(activity, imgExt));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                // These three extras request the front lens; a camera app that does not read them
                // opens its default lens.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            } catch (Exception e) {
                AppUtil.e(e);
            }
            activity.startActivityForResult(intent, OPEN_CAMERA);
        });
    }

    public void openAlbum(AppCompatActivity activity, String mediaType, FilePickListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Picks from the images collection, with mediaType as the type filter; the result is
        // resized in onResult like a camera photo.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaType);
        activity.startActivityForResult(intent, OPEN_ALBUM);
    }

    public void openMultipleFiles(AppCompatActivity activity, String[] exts, FilePickListener listener) {
        this.listener = listener;
        // Multiple types
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, exts);

        activity.startActivityForResult(intent, OPEN_FILE);
    }

    public void openFile(AppCompatActivity activity, String[] mimeTypes, FilePickListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        //多个筛选
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        activity.startActivityForResult(intent, OPEN_FILE);
    }

    public void openFile(AppCompatActivity activity, String mimeTypes, FilePickListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes);

        // The string may hold several types separated by '|'. For example,
        // "image/png|application/pdf" becomes two filter entries, while the whole string is also
        // set as the intent type.
        String[] mimeTypeArr = mimeTypes.split("\\|");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeArr);
        activity.startActivityForResult(intent, OPEN_FILE);
    }

    public void openAllFile(AppCompatActivity activity, FilePickListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String mimeTypes = "*/*";
        intent.setType(mimeTypes);
        String[] mimeTypeArr = mimeTypes.split("\\|");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeArr);
        activity.startActivityForResult(intent, OPEN_FILE);
    }

    public void onResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode != OPEN_FILE && requestCode != OPEN_ALBUM && requestCode != OPEN_CAMERA) return;

        // Returns without any callback when no open method has stored a listener. The listener is
        // kept after delivery, so a later matching result reports to it again.
        if (listener == null) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.onOpenFile(null);
            return;
        }
        List<FileInfo> fileArr = getFiles(resultData, requestCode);
        if (fileArr != null) {
            // resize image.
            if (requestCode == OPEN_ALBUM || requestCode == OPEN_CAMERA) {
                List<FileInfo> arr2 = new ArrayList<>(fileArr.size());
                for (int i = 0; i < fileArr.size(); i++) {
                    FileInfo f = fileArr.get(i);
                    // Each image goes through ImageUtil.resizeImage, and a new FileInfo is built
                    // from the URI it returns, replacing the picked entry.
                    f = FileUtil.getFileInfo(ImageUtil.resizeImage(f.fileUri, f));
                    arr2.add(f);
                }
                fileArr = arr2;
            }
            listener.onOpenFile(fileArr);
        } else {
            listener.onOpenFile(null);
        }
    }


    private List<FileInfo> getFiles(Intent resultData, int reqCode) {
        List<FileInfo> fileArr = new ArrayList<>();
        // Camera results are read from cameraImageUri, not from resultData.
        if (reqCode == OPEN_CAMERA) {
            if (cameraImageUri == null) return null;
            fileArr.add(FileUtil.getFileInfo(cameraImageUri));
            return fileArr;
        }
        if (resultData == null) return null;
        ClipData clipData = resultData.getClipData();
        // A multiple selection arrives as ClipData and a single pick through getData, so ClipData
        // is checked first.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                fileArr.add(FileUtil.getFileInfo(uri));
            }
            return fileArr;
        }
        Uri fileUri = resultData.getData();
        if (fileUri == null) return null;
        fileArr.add(FileUtil.getFileInfo(fileUri));
        return fileArr;
    }
}
