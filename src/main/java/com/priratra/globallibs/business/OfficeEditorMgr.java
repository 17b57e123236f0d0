/*
 * Finds the address of an editor upload service, uploads a file there and builds the URL that
 * opens the file in the editor. The upload address comes from the cached static editorUploader,
 * else the logged-in user's editorURL, else a server request that also fills editorPreloader. Both
 * static fields are shared by all callers and reused once set. Uploads carry the uid when a user
 * is logged in, else the device UUID.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.langlibs.R;

import org.json.JSONObject;

public class OfficeEditorMgr {
    public static String editorPreloader;
    static String editorUploader;

    private static OfficeEditorMgr _instance;
    public static OfficeEditorMgr getInstance() {
        if(_instance == null) _instance = new OfficeEditorMgr();
        return _instance;
    }

    public String getEditURL(String path) {
        return MainService.getInstance().getEditURL(path);
    }

    public String getViewURL(String path) {
        return MainService.getInstance().getViewURL(path);
    }

    public void getEditorPreloader(IExecListener listener) {
        // A cached preloader means the server request already succeeded once, so no new request is
        // made.
        if (editorPreloader != null) {
            listener.onSuccess(null);
            return;
        }

        MainService.getInstance().getEditorUploadURL(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // 读取链接
                editorPreloader = response.optString("preloader");
                // A value shorter than 5 characters counts as failure, including the empty string
                // optString returns for a missing key. It is reset to null so the next call
                // requests again.
                if (editorPreloader == null || editorPreloader.length() < 5) {
                    editorPreloader = null;
                    listener.onFailure(null);
                    return;
                }

                // editorUploader is taken from the same reply only when the preloader passed the
                // length check.
                editorUploader = response.optString("editor");
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    public void getEditorUrl(String filePath, String action, IExecListener<String> listener) {
        // A cached upload address skips both the user info lookup and the server request.
        if(editorUploader != null) {
            editorUpload(filePath, action, listener);
            return;
        }

        if(MainMgr.getInstance().isLogin()) {
            UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
            // The user's own editor address is used before any server request and is cached for
            // later calls.
            if(!StringUtil.isEmpty(userinfo.editorURL)) {
                editorUploader = userinfo.editorURL;
                editorUpload(filePath, action,listener);
                return;
            }
        }

        getEditorPreloader(new IExecListener() {
            @Override
            public void onSuccess(Object o) {
                editorUpload(filePath, action, listener);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    void editorUpload(String filePath, String action, IExecListener<String> listener) {
        MainService.getInstance().editorUploadFile(editorUploader, filePath, getAppUserID(), action, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                String fileID = response.optString("fileID");
                String fileURL = response.optString("url");
                // An empty fileID is reported as a localized read failure. Otherwise the "url"
                // field is passed on as is to build the editor URL, together with the same action
                // and user ID.
                if(StringUtil.isEmpty(fileID)) {
                    listener.onFailure(AppInfo.appContext.getString(R.string.lb_failed_to_read));
                    return;
                }

                String editorUrl = MainService.getInstance().getEditorURL(fileURL, fileID, action, getAppUserID());
                listener.onSuccess(editorUrl);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure(response);
            }
        });
    }

    String getAppUserID() {
        if(MainMgr.getInstance().isLogin()) {
            return String.valueOf(MainMgr.getInstance().getUID());
        }
        return AppInfo.getUUID();
    }
}
