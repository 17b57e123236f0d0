/*
 * Hosts a web-based document editor in a WebView and links it with native dialogs, saving and
 * image picking. The page sends JSON messages through the ReactNativeWebView bridge; onPostMessage
 * parses them on the UI thread and handleMsg dispatches by action. The js_ methods call page
 * functions back through execJavascript. setActivity and setListener must be called before init or
 * any page message, since those paths use the activity, touch listener and listener without null
 * checks. setMenu must come before the docloaded message, and the host must forward activity
 * results to onActivityResultAboveL.
 */
package com.priratra.globallibs.doceditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.DialogAlert;
import com.priratra.globallibs.ui.dialog.DialogAlert_DocErr;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocEditor2View extends WebView implements ActivityTouchListener.OnUserEventListener {
    /**
     * Page scripts reach WebViewBridge as a global object under this name.
     */
    protected static final String JAVASCRIPT_INTERFACE = "ReactNativeWebView";
    private static final int FILECHOOSER_RESULTCODE = 101;
    private String filename;
    /**
     * isDocChanged tracks unsaved edits. isDocLoaded turns true only on the page's docloaded
     * message and gates setVIP and quitEditor.
     */
    private boolean isDocChanged = false, isDocLoaded = false, isVIP = false;
    private AppCompatActivity mCurrentActivity;
    private EditorListener listener;
    private JSONObject menuData;
    private ActivityTouchListener activityTouchListener;

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        if(!visible){
            js_inputHide();
        }
    }

    public void setActivity(AppCompatActivity activity) {
        mCurrentActivity = activity;
        activityTouchListener = new ActivityTouchListener(mCurrentActivity, this);
    }

    public void setMenu(JSONObject menu) {
        menuData = menu;
    }

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public DocEditor2View(@NonNull Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initCfg();
    }

    private void showCenterLoading() {
        showCenterLoading("");
    }

    void initCfg() {
        WebSettings webSettings = this.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        this.setWebViewClient(new EditorWebViewClient());
        this.setWebChromeClient(new EditorChromeClient(this));

        addJavascriptInterface(new WebViewBridge(this), JAVASCRIPT_INTERFACE);

        if (AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private String savefilepath, editorUrl;
    private int filesize;

    public void init(String url, String filename, String path, int filesize) {
        this.filename = filename;
        savefilepath = path;
        this.filesize = filesize;

        // The literal "last_open" reopens the URL stored by the previous storeSession call and
        // marks the document changed, so onDocLoaded notifies the page.
        if (url.equals("last_open")) {
            editorUrl = DocEditorUtils.getLastEditorURL();
            isDocChanged = true;
        } else {
            editorUrl = url;
            isDocChanged = false;
        }
        stopLoading();
        loadUrl(editorUrl);
        showCenterLoading();
        // Reset so that setVIP and quitEditor treat the new page as unloaded until its docloaded
        // message arrives.
        isDocLoaded = false;

        // Drops any pending post-save action left from a previous document.
        actionAfterSaveListener = null;

        // Stored so a later init with "last_open" can restore this session; closeEditor clears it.
        DocEditorUtils.storeSession(this.editorUrl, this.filename, savefilepath, filesize);
    }

    public void preload(String url) {
        loadUrl(url);
    }

    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Font requests are served from FontCache when it has an entry; a null result falls
            // through to a normal load.
            WebResourceResponse response = FontCache.getCache(view.getContext(), url);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideCenterLoading();
        }
    }

    protected class EditorChromeClient extends WebChromeClient {
        DocEditor2View editorView;

        public EditorChromeClient(DocEditor2View view) {
            editorView = view;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // filesize is the document size passed to init, not the image's. Documents over
            // 94371840 bytes refuse image insertion, and returning false tells the WebView no
            // chooser was shown.
            if (filesize > MAX_INSERT_IMG_FILESIZE) {
                Tips.tipErr(editorView.mCurrentActivity, R.string.msg_doc_cannot_insert_img);
                return false;
            }
            // Held until the pick ends; each ending path calls onReceiveValue once and then clears
            // the field.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            mCurrentActivity.startActivityForResult(Intent.createChooser(intent, "图片选择"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Expects a JSON object with a required "action" and optional "url" and "type". For example,
     * {"action":"menuclick","type":"share"} becomes handleMsg(null, "menuclick", "share").
     * Malformed JSON or a missing action is logged and dropped.
     */
    private void onPostMessage(String msg) {
        JSONObject json = null;
        String action = null, saveUrl = null, operaType = null;
        try {
            json = new JSONObject(msg);
            action = json.getString("action");
            saveUrl = json.has("url") ? json.getString("url") : null;
            operaType = json.has("type") ? json.getString("type") : null;
        } catch (JSONException e) {
            AppUtil.e(e);
        }

        AppUtil.d("action = " + action);

        if (json != null) {
            if (action != null) {
                handleMsg(saveUrl, action, operaType);
            }
        }
    }

    /**
     * The page's "url" field travels as saveurl. For the "err" action it carries a JSON error
     * object instead, and "type" arrives as menuItem.
     */
    private void handleMsg(String saveUrl, String action, String menuItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("saveurl", saveUrl);
        params.put("filename", filename);
        params.put("action", action);

        if (action.equals("init")) {
            listener.onEditorCmd(params);
        } else if (action.equals("docloaded")) {
            AppUtil.d("DocEditorView docloaded ---------------------------------");
            onDocLoaded();
        } else if (action.equals("changed")) {
            docChanged(params);
        } else if (action.equals("menuclick")) {
            menuClick(menuItem);
        } else if (action.equals("err")) {
            handleEditorErr(params);
        } else if (action.equals("save")) {
            listener.onEditorCmd(params);
            saveFile(saveUrl, false);
        } else if (action.equals("quit")) {
            // A quit whose url is not a URL closes at once; a URL means an export exists, so the
            // user is asked to save first.
            if (!StringUtil.isURL(saveUrl)) {
                closeEditor();
            } else {
                showUnsaveDialog(params);
            }
        }
    }

    private void handleEditorErr(HashMap<String, String> params) {
        String msg = params.get("saveurl");
        JSONObject json = null;

        try {
            json = new JSONObject(msg);
        } catch (JSONException e) {
            AppUtil.e(e);
        }

        if (json == null) {
            return;
        }

        // Only errorCode -82 opens a dialog. Choice 2 asks the listener to restore the scene and
        // choice 1 closes the editor; other values do nothing.
        int errCode = json.optInt("errorCode");
        if (errCode == -82) {
            DialogAlert_DocErr d = new DialogAlert_DocErr();
            d.listener = it -> {
                if (it == 2) {
                    listener.goRestoreScene();
                } else if (it == 1) {
                    listener.onEditorClose();
                }
            };
            d.pop(mCurrentActivity);
        }
    }

    private void initMenu() {
        // menuData must be set by setMenu first, or toString throws NullPointerException. The JSON
        // is URI-encoded so it fits inside the single-quoted script string.
        js_initPopmenu(menuData.toString());
        js_updateVIP();
    }

    private void onDocLoaded() {
        isDocLoaded = true;

        initMenu();

        if (isDocChanged) {
            js_docChanged();
        }
    }

    private void menuClick(String type) {
        listener.onEditorMenu(type);
    }

    /**
     * A one-shot action run after a save that does not quit. actionAfterSave sets it, and it is
     * cleared once it runs or on init.
     */
    IExecListener actionAfterSaveListener = null;

    private void docSaved() {
        if (actionAfterSaveListener != null) {
            actionAfterSaveListener.onSuccess(null);
            actionAfterSaveListener = null;
        }
    }

    private void docChanged(HashMap<String, String> params) {
        isDocChanged = true;
    }

    /**
     * Returns true when the page never loaded and the editor closed at once. Otherwise it asks the
     * page to close and returns false.
     */
    public boolean quitEditor() {
        if(!isDocLoaded) {
            closeEditor();
            return true;
        }

        js_closeEditor();
        return false;
    }

    private void showUnsaveDialog(HashMap<String, String> params) {
        if(UIUtil.isDestoryed(mCurrentActivity)) {
            return;
        }

        // OK saves the export and then closes. Cancel clears the change flag and closes without
        // saving.
        DialogAlert alert = new DialogAlert(2);
        alert.titleStr = mCurrentActivity.getString(R.string.lb_system_prompt);
        alert.descStr = mCurrentActivity.getString(R.string.lb_please_save_first);
        alert.pop(mCurrentActivity);
        alert.listener = new IDialogListener() {
            @Override
            public void onOK() {
                listener.onEditorCmd(params);
                saveFile(params.get("saveurl"), true);
            }

            @Override
            public void onCancel() {
                resetDocChanged();
                closeEditor();
            }
        };
    }

    /**
     * Releases the page editor, stops the keyboard and inactivity watchers, and clears the stored
     * session so "last_open" has nothing to restore.
     */
    private void closeEditor() {
        AppUtil.d("closeEditor");
        DocEditorUtils.clearSession();
        js_ReleaseEditor();
        activityTouchListener.close();
        listener.onEditorClose();
    }

    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with no pending chooser, are ignored.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            AppUtil.execAfterOpenAdComplete(() -> onImgsSelected(data));
        } else {
            // A cancelled or empty pick still answers with null, which releases the page's file
            // input.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    private void onImgsSelected(Intent data) {
        List<Uri> uris = DocEditorUtils.collectUrisFromData(data);
        ImageOption imageOption = new ImageOption();
        // Selected images are processed to at most 1920 px wide at quality 80 before their URIs
        // return to the page.
        imageOption.maxWidth = 1920;
        imageOption.quality = 80;
        Uri[] results = DocEditorUtils.getProcessList(uris, imageOption, mCurrentActivity);
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    public void actionAfterSave(IExecListener listener) {
        // Unchanged document already on disk: run the action right away, otherwise export first
        if(!isDocChanged && localfileExist()) {
            actionAfterSaveListener = null;
            listener.onSuccess(null);
        } else {
            // The listener waits here until saveFile succeeds with isquit false.
            actionAfterSaveListener = listener;
            js_startDownload(0);
        }
    }

    void resetDocChanged() {
        isDocChanged = false;
    }

    private void js_ReleaseEditor() {
        String command = "js_releaseEditor()";
        execJavascript(command);
    }

    private void js_startDownload(int type) {
        String command = "js_startDownload(" + type + ")";
        execJavascript(command);
    }

    private void js_initPopmenu(String json) {
        String command = "js_initPopmenu('" + AppClient.encodeURIComponent(json) + "')";
        execJavascript(command);
    }

    private void js_inputHide() {
        String command = "js_inputHide()";
        execJavascript(command);
    }

    private void js_closeEditor() {
        String command = "js_closeEditor()";
        execJavascript(command);
    }

    private void js_docChanged() {
        String command = "onDocDataChanged()";
        execJavascript(command);
    }

    private void js_updateVIP() {
        String command = "js_updateVIP(" + (isVIP ? 1 : 0) + ")";
        execJavascript(command);
    }

    private void execJavascript(String command) {
        AppUtil.d("execJavascript:" + command);
        // WebView calls must run on its UI thread; runOnUiThread runs the script directly there or
        // posts it from elsewhere.
        mCurrentActivity.runOnUiThread(() -> {
            this.evaluateJavascript(command, null);
        });
    }

    public void setVIP(boolean isvip) {
        isVIP = isvip;
        // Before docloaded the value is only stored, and onDocLoaded sends it through initMenu.
        if(!isDocLoaded) {
            return;
        }

        js_updateVIP();
    }

    public interface EditorListener {
        void onEditorCmd(HashMap<String, String> params);

        void onEditorMenu(String type);

        void goRestoreScene();

        void onEditorClose();
    }

    protected class WebViewBridge {
        DocEditor2View editorView;

        public WebViewBridge(DocEditor2View view) {
            editorView = view;
        }

        @JavascriptInterface
        public void postMessage(String msg) {
            // JavascriptInterface methods run off the UI thread, so each message is queued onto
            // it.
            mCurrentActivity.runOnUiThread(() -> onPostMessage(msg));
        }

        @JavascriptInterface
        public String getClipboardData() {
            AppUtil.umEvent("get_clipboard");
            return HelperFunc.getClipboardContent(AppInfo.appContext);
        }
    }

    boolean localfileExist() {
        File f = new File(savefilepath);
        return f.exists();
    }

    private void saveFile(String saveUrl, boolean isquit) {
        // With no export URL there is nothing to download.
        if (saveUrl == null) {
            return;
        }

        AppUtil.d("saveFile, isquit=" + isquit);

        Loading.show(mCurrentActivity, 300);

        HelperFunc.safedownload(saveUrl, savefilepath, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                // Both outcomes wait 1000 ms before hiding the loading indicator and showing a
                // tip. On success the change flag is cleared, then a quitting save closes the
                // editor and any other save runs the pending actionAfterSave listener.
                AppUtil.runDelay(1000, () -> {
                    Loading.hide();
                    Tips.tip(mCurrentActivity, com.priratra.globallibs.R.string.doc_saved_success);

                    resetDocChanged();

                    if (isquit) {
                        AppUtil.d("saveFile, isquit=" + isquit);
                        closeEditor();
                    } else {
                        docSaved();
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {
                // On failure isDocChanged stays true and any pending listener is kept.
                AppUtil.runDelay(1000, () -> {
                    Loading.hide();
                    Tips.tip(mCurrentActivity, com.priratra.globallibs.R.string.sys_failed);
                });
            }
        });
    }

    private void showCenterLoading(String msg) {

    }

    public void hideCenterLoading() {

    }

    private static final int MAX_INSERT_IMG_FILESIZE = 90 * 1024 * 1024;

    @Override
    public void onUserLeave() {

    }
}
