/*
 * Hosts a web-based document editor in a full-screen WebView and links it to native code through a
 * JSON message bridge. The page posts messages through the ReactNativeWebView interface. They are
 * moved to the UI thread, parsed and dispatched by their "action" field, and native code answers
 * by evaluating js_* functions on the page. Two shared flags, isDocLoaded and isDocChanged, decide
 * whether quitting goes through the page and whether a save must run before a deferred action.
 * setActivity and setListener must be called before any page message arrives, because dispatch,
 * dialogs, JavaScript calls and closing all dereference the activity, the listener and the touch
 * listener.
 */
package com.priratra.globallibs.doceditor;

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

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocEditor71View extends WebView implements ActivityTouchListener.OnUserEventListener {
    private String editorUrl;
    private String filename;
    private String save_filepath;

    /**
     * Set to true only by a "docloaded" message and reset by init. While it is false, quitEditor
     * closes natively without involving the page.
     */
    private boolean isDocLoaded = false;
    /**
     * Set by "changed" messages and cleared after a successful save or a discarded quit.
     * actionAfterSave reads it to decide whether a save round-trip is needed.
     */
    private boolean isDocChanged = false;
    private ActivityTouchListener activityTouchListener;

    private JSONObject menuData;
    /**
     * Callback parked by actionAfterSave. docSaved runs it once and clears it after a save that
     * does not quit succeeds.
     */
    IExecListener actionAfterSaveListener = null;

    /**
     * Request code matched in onActivityResultAboveL, so that only the image picker's result
     * answers the pending chooser callback.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;
    /**
     * Held between onShowFileChooser and onActivityResultAboveL. It is nulled after each reply so
     * that the WebView callback is answered only once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private AppCompatActivity mCurrentActivity;

    private EditorListener listener;


    public interface EditorListener {
        // 编辑器的相关事件
        void onEditorCmd(HashMap<String, String> data);

        // 文档编辑器的菜单溢出
        void onEditorMenu(String menu);

        // 关闭编辑器
        void onEditorClose();
    }

    public DocEditor71View(Context context) {
        super(context);
        // Set full-screen layout parameters
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(params);
        initCfg();
    }

    private void showCenterLoading() {
        showCenterLoading("");
    }

    /**
     * JavaScript interface for communication between JavaScript and Android
     */
    protected static final String JAVASCRIPT_INTERFACE = "ReactNativeWebView";


    /**
     * Initialization
     */
    void initCfg() {
        // Configure WebView settings
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setJavaScriptEnabled(true); // Enable JavaScript
        getSettings().setDomStorageEnabled(true); // Enable Local Storage

        //自定义加载编辑器对象
        setWebViewClient(new EditorWebViewClient());

        setWebChromeClient(new EditorChromeClient());

        // Add JavaScript bridge for communication
        addJavascriptInterface(new WebViewBridge(this), JAVASCRIPT_INTERFACE);
        // Remote inspection of WebView contents is a process-wide static setting, and it is
        // switched on only in debug builds.
        if (AppUtil.isDebug()) {
            // Enable debugging in debug mode
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Initialize the editor with URL, filename, save path, and file size
     */
    public void init(String url, String fileName, String save_filePath, int fileSize) {
        this.editorUrl = url;
        this.filename = fileName;
        this.save_filepath = save_filePath;

        // Stop any current loading and load the new URL
        stopLoading();
        loadUrl(this.editorUrl);
        showCenterLoading();


        // Resets state so that nothing from an earlier init carries over to the new document.
        isDocLoaded = false;
        isDocChanged = false;

        // Drops any callback that was waiting on a save of the previous document.
        actionAfterSaveListener = null;
        // Persists the session through DocEditorUtils so that getLastSession can report it after
        // the editor closes unexpectedly.
        DocEditorUtils.storeSession(url, fileName, save_filePath, fileSize);
    }

    /**
     * Preload the specified URL
     */
    public void preload(String url) {
        loadUrl(url);
    }

    public void setActivity(AppCompatActivity activity) {
        mCurrentActivity = activity;
        activityTouchListener = new ActivityTouchListener(activity, this);
    }

    /**
     * Set menu data
     */
    public void setMenu(JSONObject data) {
        this.menuData = data;
    }

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    /**
     * Handle messages from the web page
     */
    private void onPostMessage(String msg) {
        // Parse the JSON
        JSONObject o = null;
        String action = null;
        String menuType = null;
        String saveUrl = null;

        try {
            o = new JSONObject(msg);
            action = o.getString("action");
            saveUrl = o.has("url") ? o.getString("url") : null;
            menuType = o.has("type") ? o.getString("type") : null;
        } catch (JSONException e) {
            AppUtil.e(e);
        }

        AppUtil.d("action = " + action);

        if (o == null || action == null) {
            return;
        }

        // Handle JSON
        handleMsg(saveUrl, action, menuType);
    }

    /**
     * Handle message logic
     */

    private void handleMsg(String saveUrl, String action, String menuType) {
        // Every dispatch builds the same map, and "saveurl" may be null. Actions that match no
        // branch below are ignored.
        HashMap<String, String> data = new HashMap<>();
        data.put("saveurl", saveUrl);
        data.put("filename", filename);
        data.put("action", action);
        if (action.equals("init")) {
            listener.onEditorCmd(data);
        } else if (action.equals("docloaded")) {
            //这里文档控件就算加载成功了
            AppUtil.d("DocEditorView docloaded ---------------------------------");
            isDocLoaded = true;

            // The menu is pushed only once the page reports docloaded, so setMenu must have been
            // called before then.
            initMenu();
        } else if (action.equals("changed")) {
            docChanged(data);
        } else if (action.equals("menuclick")) {
            menuClick(menuType);
        } else if (action.equals("save")) {
            saveFile(saveUrl, false);
        } else if (action.equals("quit")) {
            // A quit without a valid save URL closes immediately. Otherwise the user is asked
            // whether to save first.
            if (!StringUtil.isURL(saveUrl)) {
                closeEditor();
            } else {
                showDialog(data);
            }
        }
    }

    private void initMenu() {
        js_initPopmenu(menuData.toString());
    }

    private void menuClick(String menu) {
        listener.onEditorMenu(menu);
    }

    /**
     * Runs the pending after-save callback at most once, then clears it.
     */
    private void docSaved() {
        // If there is a save action listener, execute it
        if (actionAfterSaveListener != null) {
            actionAfterSaveListener.onSuccess(null);
            actionAfterSaveListener = null;
        }
    }

    private void docChanged(HashMap<String, String> data) {
        isDocChanged = true;
    }

    /**
     * If the page never reported docloaded, the editor is closed natively. Otherwise closing is
     * handed to the page's js_closeEditor.
     */
    public void quitEditor() {
        if (!isDocLoaded) {
            closeEditor();
            return;
        }

        js_closeEditor();
    }

    /**
     * OK notifies the listener with the quit data and then saves with isquit set to true, so a
     * successful save re-enters quitEditor. Cancel discards the changed flag and closes without
     * saving.
     */
    private void showDialog(HashMap<String, String> data) {
        TipDialog.getInstance().show(
                mCurrentActivity.getString(R.string.SYS_HINT),
                mCurrentActivity.getString(R.string.SAVE_HINT),
                mCurrentActivity,
                new IDialogListener() {
                    @Override
                    public void onOK() {
                        listener.onEditorCmd(data);
                        saveFile((String) data.get("saveurl"), true);
                    }

                    @Override
                    public void onCancel() {
                        resetDocChanged();
                        closeEditor();
                    }
                }
        );
    }

    /**
     * Clears the stored session, releases the page editor, detaches the touch listener and finally
     * tells the host listener.
     */
    public void closeEditor() {
        AppUtil.d("closeEditor");
        DocEditorUtils.clearSession();
        js_ReleaseEditor();
        activityTouchListener.close();

        listener.onEditorClose();
    }


    /**
     * Handle image selection
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Ignores results from other request codes, or when no chooser callback is pending.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            // Collect selected images
            List<Uri> uris = DocEditorUtils.collectUrisFromData(data);

            // Config img processing
            ImageOption imageOption = new ImageOption();
            // Picked images are scaled to at most 1000 pixels wide at quality 80 before they are
            // handed to the page.
            imageOption.maxWidth = 1000;
            imageOption.quality = 80;

            // Transcode images
            Uri[] processList = DocEditorUtils.getProcessList(uris, imageOption, mCurrentActivity);

            // Return the processed list
            mUploadCallbackAboveL.onReceiveValue(processList);
            mUploadCallbackAboveL = null;
        } else {
            // On cancel or an empty result, null is still delivered, because the WebView expects
            // every chooser callback it handed out to be answered.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Execute the save action listener
     */
    public void actionAfterSave(IExecListener action) {
        // If the document was edited or no file exists at save_filepath, the page is asked to
        // start a download and the action waits until docSaved runs. Otherwise the action runs at
        // once.
        if (isDocChanged || !localfileExist()) {
            actionAfterSaveListener = action;
            js_startDownload(0);
        } else {
            actionAfterSaveListener = null;
            action.onSuccess(null);
        }
    }

    /**
     * Reset the document changed status
     */
    void resetDocChanged() {
        isDocChanged = false;
    }

    private void js_ReleaseEditor() {
        execJavascript("js_releaseEditor()");
    }

    private void js_startDownload(int nCmd) {
        execJavascript("js_startDownload(" + nCmd + ")");
    }

    private void js_initPopmenu(String initMenuData) {
        // The menu JSON is URI-encoded so that quotes or newlines in it cannot break the
        // single-quoted JavaScript string literal.
        execJavascript("js_initPopmenu('" + AppClient.encodeURIComponent(initMenuData) + "')");
    }

    private void js_inputHide() {
        execJavascript("js_inputHide()");
    }

    private void js_closeEditor() {
        execJavascript("js_closeEditor()");
    }

    private void execJavascript(String jsCode) {
        // Execute the given JavaScript code on the UI thread
        AppUtil.d(jsCode);
        // evaluateJavascript must run on the UI thread, and the result of the script is discarded.
        mCurrentActivity.runOnUiThread(() -> evaluateJavascript(jsCode, null));
    }

    protected class WebViewBridge {
        DocEditor71View editorView;

        public WebViewBridge(DocEditor71View view) {
            this.editorView = view;
        }

        // This method will be called by JavaScript
        @JavascriptInterface
        public void postMessage(String message) {
            // Handle the message from the web page
            mCurrentActivity.runOnUiThread(() -> onPostMessage(message));
        }

        @JavascriptInterface
        public String getClipboardData() {
            AppUtil.umEvent("get_clipboard");
            // Records a get_clipboard event, then returns the current clipboard text to the page.
            return HelperFunc.getClipboardContent(AppInfo.appContext);
        }
    }

    protected class EditorChromeClient extends WebChromeClient {

        /**
         * Handle file chooser actions for image selection
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer this callback, which happens
            // later in onActivityResultAboveL.
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            mCurrentActivity.startActivityForResult(Intent.createChooser(i, "图片选择"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // A font response from FontCache is served locally when it exists. Otherwise the
            // request goes through normal WebView loading.
            WebResourceResponse cache = FontCache.getCache(view.getContext(), url);
            if (cache != null) {
                return cache;
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideCenterLoading();
        }
    }


    private void showCenterLoading(String msg) {

    }

    public void hideCenterLoading() {

    }


    /**
     * Check if the file exists in local storage
     */

    boolean localfileExist() {
        // Checks existence only, and needs init to have set save_filepath.
        File file = new File(save_filepath);
        return file.exists();
    }


    /**
     * A null URL is ignored. Otherwise the page's file is downloaded to save_filepath, and the
     * outcome is reported after a 1000 ms delay.
     */
    private void saveFile(String saveUrl, boolean isquit) {
        if (saveUrl == null) {
            return;
        }

        Loading.show(mCurrentActivity, 300);

        HelperFunc.safedownload(saveUrl, save_filepath, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                AppUtil.runDelay(1000, () -> {
                    Loading.hide();
                    Tips.tip(mCurrentActivity, R.string.doc_saved_success);
                    // The flag is cleared before quitEditor runs, so the follow-up close is not
                    // treated as unsaved. On failure the flag and any pending after-save callback
                    // are left unchanged.
                    resetDocChanged();
                    if (isquit) {
                        quitEditor();
                    } else {
                        docSaved();
                    }
                });
            }

            @Override
            public void onFailure(Object result) {
                AppUtil.runDelay(1000,
                        () -> {
                            Loading.hide();
                            Tips.tip(mCurrentActivity, R.string.sys_failed);
                        });
            }
        });
    }

    @Override
    public void onUserLeave() {
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
    }

}
