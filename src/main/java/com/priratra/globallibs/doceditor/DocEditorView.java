/*
 * Hosts a web document editor in a WebView and links it to the app through a JavaScript bridge.
 * init loads the editor page, registers WebViewBridge and starts an ActivityTouchListener. The
 * page then posts JSON messages, which onPostMessage parses and handleMsg routes by action, and
 * the view calls back into the page through execJavascript. Saving downloads the file the page
 * exposes at a URL into save_filepath. Closing clears the stored session, releases the page and
 * notifies the EditorListener. The isDocLoaded and isDocChanged flags, set by page messages,
 * decide whether quitting and saving go through the page.
 */
package com.priratra.globallibs.doceditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.StringFunc;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocEditorView extends WebView implements  ActivityTouchListener.OnUserEventListener{

    /**
     * Host-facing events: onEditorClose after teardown, and onEditorCmd with a map holding
     * saveurl, filename and action for the init, save and confirmed-quit steps.
     */
    public interface EditorListener {
        void onEditorClose();
        void onEditorCmd(HashMap<String, String> json);
    }

    /**
     * Loading overlay, inflated on the first showCenterLoading and hidden once the page finishes
     * loading.
     */
    private LinearLayout llLoading;
    private String url;
    /**
     * The constructor's Context cast to AppCompatActivity; used for inflating, dialogs, activity
     * results and posting work to the UI thread.
     */
    private AppCompatActivity mCurrentActivity;
    private EditorListener listener;

    /**
     * Created in init and closed in closeEditor; touch, key and change events report activity to
     * it, so init must run before any of them.
     */
    private ActivityTouchListener activityTouchListener;


    /**
     * Request code for the image picker; onActivityResultAboveL ignores results that carry any
     * other code.
     */
    private final static int FILECHOOSER_RESULTCODE = 101;
    /**
     * Pending file-chooser callback from the page, held from onShowFileChooser until the activity
     * result answers it, then cleared so it is used once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;



    private String filename;
    /**
     * Local path that saveFile downloads into and that docChanged records in the session.
     */
    private String save_filepath;

    /**
     * Set only when the page posts docloaded; until then quitEditor closes directly and saveDoc
     * does nothing.
     */
    private boolean isDocLoaded = false;

    /**
     * Set by the page's changed message and cleared by saveDoc or after a successful save, so
     * saveDoc only asks the page for a download when there are unsaved edits.
     */
    private boolean isDocChanged = false;

    public void showCenterLoading() {
        showCenterLoading("");
    }

    /**
     * Makes the overlay visible, inflating it on the first call; as a child of this WebView it
     * covers the page until onPageFinished hides it.
     */
    public void showCenterLoading(String msg) {
        addLoadingView();

        if(llLoading != null) {
            llLoading.setVisibility(VISIBLE);
        }
    }

    public void hideCenterLoading() {
        if(llLoading != null) {
            llLoading.setVisibility(GONE);
        }
    }

    /**
     * Inflates the centre-loading layout, adds it as a full-size child of this view and then looks
     * up the overlay inside it; the null check stops later calls from adding a second copy.
     */
    private void addLoadingView() {
        if(llLoading == null) {
            View content = View.inflate(mCurrentActivity, R.layout.layout_global_center_loading, null);
            this.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            llLoading = findViewById(R.id.ll_global_center_loading);
        }
    }

    public DocEditorView(Context context) {
        super(context);

        // The cast throws ClassCastException unless the view is created with an AppCompatActivity
        // context.
        mCurrentActivity = (AppCompatActivity) context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 初始化编辑器并加载url
    public void init(String url, String filename, String savepath, EditorListener listener) {
        // Stored before the page loads, because page messages read the listener, filename and
        // save_filepath.
        this.listener = listener;
        this.url = url;
        this.filename = filename;
        this.save_filepath = savepath;

        // JavaScript must be on for the bridge and the execJavascript calls to work.
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);

        setWebViewClient(new EditorWebViewClient());
        setWebChromeClient(new EditorChromeClient());
        /*添加桥接*/
        addJavascriptInterface(new WebViewBridge(this), JAVASCRIPT_INTERFACE);

        // The bridge is added before loadUrl because a WebView injects interface objects when a
        // page loads.
        loadUrl(this.url);

        showCenterLoading();

        // Only in debug builds; this static setting applies to every WebView in the process.
        if(AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        /*开始监听动作 在关闭前解除*/
        activityTouchListener = new ActivityTouchListener(mCurrentActivity, this);

        // Reset so a repeated init waits for a fresh docloaded before saving or quitting through
        // the page.
        isDocLoaded = false;
    }

    private void onPostMessage(String webViewMessage) {
        AppUtil.d(webViewMessage);

        JSONObject m = null;
        String action = null;
        String saveUrl = null;
        String type = null;

        try {
            m = new JSONObject(webViewMessage);
            action = m.getString("action");

            if(m.has("url")) {
                saveUrl = m.getString("url");
            }

            if(m.has("type")) {
                type = m.getString("type");
            }

        } catch (JSONException e) {
            AppUtil.e(e);
        }

        if(m == null || action == null) { //参数错误
            return;
        }


        handleMsg(saveUrl, action, type);
    }


    /**
     * Routes by action and ignores unknown ones; param carries saveurl, which may be null, plus
     * the current filename and the action for the listener.
     */
    private void handleMsg(String saveUrl, String action, String type) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("saveurl", saveUrl);
        param.put("filename", filename);
        param.put("action", action);


        // init goes to the host unchanged.
        if(action.equals("init")) {
            listener.onEditorCmd(param);
        } else if(action.equals("docloaded")) {
            AppUtil.d("DocEditorView docloaded ---------------------------------");

            // Marks the page ready, which enables saveDoc and makes quitEditor go through the
            // page, then sends the page its popup menu.
            isDocLoaded = true;
            initMenu();
        } else if(action.equals("changed")) {
            docChanged(param);
        } else if(action.equals("menuclick")) {
            menuClick(type);
        } else if(action.equals("save")) {
            // Starts downloading into save_filepath without quitting and tells the host at once;
            // the download finishes asynchronously.
            saveFile(saveUrl, false);

            docSaved(param);
        } else if (action.equals("quit")) {
            // 没有有效的保存地址时直接关闭
            if (!StringUtil.isURL(saveUrl)) {
                closeEditor();
                return;
            }

            // With a valid save URL the user chooses between saving before closing and closing
            // without saving.
            showDialog(param);
        }
    }

    private void menuClick(String type) {
    }





    //生成菜单
    private void initMenu() {
        // Builds {"list":[{"title":…,"type":"paste"},{"title":…,"type":"save"}]} with localised
        // titles; a JSONException is rethrown unchecked.
        JSONObject example = new JSONObject();
        String paste = StringFunc.getString(com.priratra.langlibs.R.string.btn_paste);
        String save = StringFunc.getString(com.priratra.langlibs.R.string.btn_save);

        try {
            JSONObject m1 = new JSONObject();
            m1.put("title", paste);
            m1.put("type", "paste");
            JSONObject m2 = new JSONObject();
            m2.put("title", save);
            m2.put("type", "save");

            JSONArray list = new JSONArray();
            list.put(m1);
            list.put(m2);
            example.put("list",list);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        js_initPopmenu(example.toString());
    }

    private void docSaved(HashMap<String, String> params) {
        listener.onEditorCmd(params);
    }


    private void docChanged(HashMap<String, String> params) {
        // Records the page URL, file name and save path as the open session, which clearSession
        // removes after a successful save or on close; each edit also counts as user activity.
        DocEditorUtils.storeSession(getUrl(), filename, save_filepath,0);

        isDocChanged = true;
        activityTouchListener.userActive();
    }

    //主动退出编辑器
    public void quitEditor() {
        //编辑状态未就绪
        if(!isDocLoaded) {
            closeEditor();

            return;
        }

        // Once the page is loaded it is asked to close; any quit message it posts back goes
        // through handleMsg.
        js_closeEditor();
    }


    /**
     * Cancel closes without saving. OK forwards params to the host and downloads with isquit true,
     * so a successful save ends in quitEditor, while a failed one leaves the editor open.
     */
    private void showDialog(HashMap<String, String> params) {
        TipDialog.getInstance().show(mCurrentActivity.getString(R.string.SYS_HINT), mCurrentActivity.getString(R.string.SAVE_HINT), mCurrentActivity,
                new IDialogListener() {
                    @Override
                    public void onCancel() {
                        closeEditor();
                    }

                    @Override
                    public void onOK() {
                        listener.onEditorCmd(params);
                        saveFile(params.get("saveurl"), true);
                    }
                });
    }

    /**
     * Drops the session, tells the page to release, stops activity tracking and then notifies the
     * host. Requires init, which creates activityTouchListener.
     */
    public void closeEditor() {
        DocEditorUtils.clearSession();

        js_ReleaseEditor();
        activityTouchListener.close();
        listener.onEditorClose();
    }


    //文件选择回调
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Must be called from the host activity's onActivityResult; other request codes, or a
        // result with no pending chooser, are left alone.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {

            return;
        }

        if (resultCode == Activity.RESULT_OK && intent != null) {
            List<Uri> uris = DocEditorUtils.collectUrisFromData(intent);

            // Picked images go through DocEditorUtils.getProcessList with maxWidth 1000 and
            // quality 80 before the page receives them.
            ImageOption options = new ImageOption();
            options.maxWidth = 1000;
            options.quality = 80;

            Uri[] results = DocEditorUtils.getProcessList(uris, options,mCurrentActivity);

            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // A cancelled or empty result still answers with null so the page's file input is
            // released; both branches clear the field, so a later result is ignored.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }






    //文档有改动时才保存
    public void saveDoc() {
        // The flag is cleared before the page is asked to download, so repeated calls start
        // nothing until another change arrives.
        if(isDocLoaded && isDocChanged) {
            isDocChanged = false;
            js_startDownload(0);
        }
    }

    public void resetDocChanged() {
        isDocChanged = false;
    }


    //键盘收起时通知编辑器
    @Override
    public void onKeyboardVisibilityChanged(boolean opened) {
        // Only the keyboard closing is passed to the page.
        if(!opened) {
            js_inputHide();
        }
    }
    @Override
    public void onUserLeave() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch and key event reports user activity before normal dispatch, so these events
        // also require init to have run.
        activityTouchListener.userActive();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        activityTouchListener.userActive();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Calls a global page function with no arguments, e.g. "save" becomes js_save(); method is
     * inserted into the script as given.
     */
    public void execJSMethod(String method) {
        execJavascript("js_" + method + "()");
    }

    private void js_ReleaseEditor() {
        execJavascript("js_releaseEditor()");
    }


    private void js_startDownload(int mode) {
        execJavascript("js_startDownload("+mode+")");
    }

    private void js_initPopmenu(String menu) {
        // The menu JSON is passed through AppClient.encodeField and wrapped in single quotes, so
        // it reaches the page as one string argument.
        execJavascript("js_initPopmenu('" + AppClient.encodeField(menu) + "')");
    }

    private void js_inputHide() {
        execJavascript("js_inputHide()");
    }

    private void js_closeEditor() {
        execJavascript("js_closeEditor()");
    }

    private void js_paste() {
        execJavascript("palmmobPlugin.PasteText(getClipboardData())");
    }

    /**
     * Runs on the UI thread because WebView methods must be called there and callers may be on
     * other threads; the script result is discarded.
     */
    private void execJavascript(String jscript) {
        AppUtil.d(jscript);

        final String methodCode = jscript;
        mCurrentActivity.runOnUiThread(() -> evaluateJavascript(methodCode, null));
    }

    /**
     * Returns at once for a null URL. Both outcomes wait 1000 ms before hiding the dialog and
     * showing a tip. Success also clears the session and the changed flag, and quits when isquit
     * is true; failure keeps both, so the edits still count as unsaved.
     */
    private void saveFile(String saveUrl, boolean isquit) {
        if (saveUrl == null) {
            return;
        }

        Loading.show(mCurrentActivity,300);
        HelperFunc.safedownload(saveUrl, save_filepath, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String info) {
                DocEditorUtils.clearSession();

                AppUtil.runDelay(1000, () -> {
                    Loading.hide();
                    Tips.tip(mCurrentActivity, R.string.doc_saved_success);
                    resetDocChanged();

                    if(isquit) {
                        quitEditor();
                    }
                });
            }

            @Override
            public void onFailure(Object desc) {
                AppUtil.runDelay(1000, () -> {
                    Loading.hide();
                    Tips.tip(mCurrentActivity, R.string.sys_failed);
                });
            }
        });
    }

    /**
     * Each request is offered to FontCache first, and a null lets the WebView load it normally.
     */
    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            WebResourceResponse cache = FontCache.getCache(view.getContext(), url);

            if(cache != null) {
                return cache;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);

            // Hides the overlay that init showed.
            hideCenterLoading();
        }
    }

    protected class EditorChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            // Kept until onActivityResultAboveL answers it; returning true tells the WebView that
            // the app will call this callback.
            mUploadCallbackAboveL = filePathCallback;

            // Always opens an image picker, whatever accept types fileChooserParams carries.
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            mCurrentActivity.startActivityForResult(
                    Intent.createChooser(i, "图片选择"),
                    FILECHOOSER_RESULTCODE);

            return true;
        }
    }

    /**
     * Global name under which page script reaches WebViewBridge, e.g.
     * ReactNativeWebView.postMessage(json).
     */
    protected static final String JAVASCRIPT_INTERFACE = "ReactNativeWebView";
    protected class WebViewBridge {
        DocEditorView editorView;

        public WebViewBridge(DocEditorView editorView) {
            this.editorView = editorView;
        }

        /**
         * Page script calls this on a WebView background thread, so the message is handed to the
         * UI thread before parsing.
         */
        @JavascriptInterface
        public void postMessage(String webViewMessage) {
            mCurrentActivity.runOnUiThread(() -> DocEditorView.this.onPostMessage(webViewMessage));
        }

        /**
         * Logs a usage event and returns the clipboard text to the calling script synchronously,
         * on the bridge thread.
         */
        @JavascriptInterface
        public String getClipboardData() {
            AppUtil.umEvent("get_clipboard");

            // 返回剪贴板内容给JavaScript
            Context ct = AppInfo.appContext;
            return HelperFunc.getClipboardContent(ct);
        }
    }


}
