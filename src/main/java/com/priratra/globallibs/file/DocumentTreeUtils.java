package com.priratra.globallibs.file;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

public class DocumentTreeUtils {
    /**
     * absPath must lie under the external storage root, e.g. ".../Android/data/com.tencent.mm/"
     * gives the document "primary:Android/data/com.tencent.mm" inside a persisted folder grant that
     * contains it (FilePickerPermission asks for Android/data). Without such a grant the plain file
     * is returned; its listFiles() is empty where the system denies access.
     */
    public static DocumentFile getDoucmentTree(Context context, String absPath) {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String docId = "primary:" + absPath.substring(rootDir.length()).replaceAll("^/+|/+$", "");

        for (UriPermission perm : context.getContentResolver().getPersistedUriPermissions()) {
            Uri treeUri = perm.getUri();
            String treeId = DocumentsContract.getTreeDocumentId(treeUri);
            if (docId.equals(treeId) || docId.startsWith(treeId + "/")) {
                return DocumentFile.fromTreeUri(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, docId));
            }
        }
        return DocumentFile.fromFile(new File(absPath));
    }
}
