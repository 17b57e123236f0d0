package com.priratra.globallibs.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

/**
 * Access to the WeChat and QQ download folders (FileSearcher.WX_DIR, QQ_DIR). Both lie under
 * Android/data, which from Android 11 on can only be read through a folder the user grants in the
 * system's folder picker. The grant is persisted, so it is asked for once.
 */
public class FilePickerPermission {
    /**
     * Must differ from PermissionTool's codes and any other request code the host activity
     * forwards.
     */
    private final static int REQ_RootStorage_PERMISSION = 21291;

    private final static String AUTHORITY = "com.android.externalstorage.documents";
    private final static String ROOT_DOC_ID = "primary:Android/data";

    public static boolean needRootStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasRootStoragePermission(Activity activity) {
        Uri treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT_DOC_ID);
        for (UriPermission perm : activity.getContentResolver().getPersistedUriPermissions()) {
            if (perm.getUri().equals(treeUri) && perm.isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    public static void requestRootStoragePermission(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // The picker opens on Android/data, so the user only has to allow it.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(AUTHORITY, ROOT_DOC_ID));
        activity.startActivityForResult(intent, REQ_RootStorage_PERMISSION);
    }

    /**
     * Keeps the granted folder. True only when Android/data itself is now granted; another picked
     * folder is kept but does not count.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_RootStorage_PERMISSION) return false;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return false;

        activity.getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return hasRootStoragePermission(activity);
    }
}
