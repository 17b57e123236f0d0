/*
 * A WebView that hosts a web document editor page and relays between that page and an
 * EditorListener. init configures JavaScript, registers WebViewBridge, loads the page and shows a
 * loading overlay. The page posts JSON messages with an action and an optional url; postMessage
 * moves each one to the UI thread, where onPostMessage parses it and handleMsg either calls the
 * listener, hides loading, or asks about quitting. Native code drives the page by running its
 * doSave()/doSaveQuit() functions. Touch, key and edit events count as user activity for
 * ActivityTouchListener, and image uploads go through an activity-result round trip.
 */
package com.priratra.globallibs.doceditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Progress;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebOfficeDocEditorView extends WebView implements ActivityTouchListener.OnUserEventListener {
    /**
     * Request code for the image chooser; onActivityResultAboveL ignores results carrying any
     * other code.
     */
    private final static int FILECHOOSER_RESULTCODE = 101; // 表单的结果回调
    /**
     * Name the bridge is exposed under, so page scripts call ReactNativeWebView.postMessage(json)
     * to reach onPostMessage.
     */
    protected final static String JAVASCRIPT_INTERFACE = "ReactNativeWebView";
    private ActivityTouchListener activityTouchListener;
    /**
     * Pending upload callback, set in onShowFileChooser and answered then cleared in
     * onActivityResultAboveL, which makes each chooser request answered at most once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String url, filename;
    private EditorListener listener;
    /**
     * Set by casting the constructor's context, so the view must be created with a BaseActivity or
     * construction throws ClassCastException.
     */
    private BaseActivity mCurrentActivity;
    private LinearLayout llLoading;
    /**
     * Reset to false by init and set true when the page reports "docloaded".
     */
    private boolean isDocLoaded = false;

    public WebOfficeDocEditorView(Context context) {
        super(context);
        mCurrentActivity = (BaseActivity) context;

    }

    public void showCenterLoading() {
        showCenterLoading("");
    }

    /**
     * The text argument is not displayed; this lazily adds the overlay, makes it visible and also
     * shows the Progress dialog, both of which hideCenterLoading reverses.
     */
    public void showCenterLoading(String s) {
        AppUtil.run(() -> {
            addLoadingView();
            if (llLoading != null) {
                llLoading.setVisibility(VISIBLE);
            }
            Progress.show(mCurrentActivity, 4);
        });
    }

    public void hideCenterLoading() {
        AppUtil.run(() -> {
            if (llLoading != null) {
                llLoading.setVisibility(GONE);
            }
            Progress.hide();
        });
    }

    /**
     * Inflates the overlay only on first call and caches it in llLoading, so repeated show calls
     * never stack layers; findViewById finds the id inside the just-added child.
     */
    private void addLoadingView() {
        if (llLoading == null) {
            View aboveLayer = View.inflate(mCurrentActivity, R.layout.layout_global_center_loading, null);
            FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(aboveLayer, pp);
            llLoading = findViewById(R.id.ll_global_center_loading);
        }
    }

    /**
     * Must run before the view receives touch or key events, because those handlers use
     * activityTouchListener, which is created here. Settings, clients and the bridge are set up
     * before loadUrl so the first page load already sees them.
     */
    public void init(String url, String filename, EditorListener listener) {
        this.listener = listener;
        this.url = url;
        this.filename = filename;

        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        setWebViewClient(new EditorWebViewClient());
        setWebChromeClient(new EditorChromeClient());

        addJavascriptInterface(new WebViewBridge(), JAVASCRIPT_INTERFACE);
        loadUrl(this.url);
        showCenterLoading();

        if (AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Created after the page load starts; closeEditor, docChanged and the quit dialog also use
        // it, so they depend on init having run.
        activityTouchListener = new ActivityTouchListener(mCurrentActivity, this);
        isDocLoaded = false;
    }

    /**
     * onEditorCmd receives a map with the keys saveurl (may be null), filename and action;
     * onEditorClose signals that the host should close the editor.
     */
    public static interface EditorListener {
        void onEditorCmd(HashMap<String, String> map);
        void onEditorClose();
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so the message is handed to
     * the UI thread before it touches views or the listener.
     */
    protected class WebViewBridge {
        @JavascriptInterface
        public void postMessage(String json) {
            mCurrentActivity.runOnUiThread(() -> onPostMessage(json));
        }
    }

    /**
     * The action is required and the url is optional: malformed JSON or a missing action leaves
     * action null and nothing is dispatched. For example {"action":"quit"} reaches handleMsg with
     * url null, so the editor closes without a dialog.
     */
    private void onPostMessage(String json) {
        Log.e("ContentValues", json);
        JSONObject dataobj = null;
        String url = null;
        String action = null;
        try {
            dataobj = new JSONObject(json);
            action = dataobj.getString("action");
            if (dataobj.has("url")) url = dataobj.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataobj != null && action != null) {
            handleMsg(url, action);
        }
    }

    /**
     * Unknown actions are ignored. "init" and "save" forward the map to the listener, "docloaded"
     * ends the loading state, "changed" counts as activity, and "quit" either closes or asks the
     * user.
     */
    private void handleMsg(String url, String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("saveurl", url);
        map.put("filename", filename);
        map.put("action", action);
        if (action.equals("init")) {
            listener.onEditorCmd(map);
        } else if (action.equals("docloaded")) {
            isDocLoaded = true;
            hideCenterLoading();
        } else if (action.equals("changed")) {
            docChanged(map);
        } else if (action.equals("save")) {
            docSaved(map);
        } else if (action.equals("quit")) {
            // A quit with no url closes at once; a quit carrying a save url goes through the
            // dialog so the user chooses what happens to the edits.
            if (url == null) {
                closeEditor();
            } else {
                // 可能是编辑了的
                showDialog(map);
            }
        }
    }

    private void docSaved(HashMap<String, String> map) {
        listener.onEditorCmd(map);
    }

    /**
     * An edit in the page counts as user activity, the same as a native touch or key press.
     */
    private void docChanged(HashMap<String, String> map) {
        activityTouchListener.userActive();
    }

    /**
     * Asks the page to run doSaveQuit(); whatever the page replies comes back through postMessage
     * and handleMsg.
     */
    public void quitEditor() {
        // 走保存流程
        js_quitEditor();
    }

    /**
     * The quit button forwards the map, whose action is "quit" and which has a save url, to
     * onEditorCmd after stopping activity tracking, or closes directly if saveurl is null. The
     * cancel button closes without forwarding anything.
     */
    private void showDialog(HashMap<String, String> map) {
        //初始化Dialog
        View inflate = LayoutInflater.from(mCurrentActivity).inflate(R.layout.doc_editor_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(mCurrentActivity)
                .setView(inflate)
                .create();

        // Dialog外侧设为不可取消
        dialog.setCanceledOnTouchOutside(false);

        inflate.findViewById(R.id.quit).setOnClickListener((v) -> {
            UIUtil.closeDialog(dialog);
            String url = map.get("saveurl");
            if (url == null) {
                closeEditor();
            } else {
                activityTouchListener.close();
                listener.onEditorCmd(map);
            }
        });
        inflate.findViewById(R.id.cancel).setOnClickListener((v) -> {
            UIUtil.closeDialog(dialog);
            closeEditor();
        });

        //展示对话框
        dialog.show();
    }

    /**
     * Stops activity tracking before notifying the listener, so no activity callbacks follow the
     * close.
     */
    public void closeEditor() {
        activityTouchListener.close();
        listener.onEditorClose();
    }

    /**
     * Both overrides only delegate, so requests and page loads keep WebViewClient defaults;
     * loading is hidden by the page's "docloaded" message, not by onPageFinished.
     */
    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    protected class EditorChromeClient extends WebChromeClient {

        /**
         * Returning true means this view takes ownership of filePathCallback and must answer it
         * later in onActivityResultAboveL. The picker is limited to images regardless of
         * fileChooserParams.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;

            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            mCurrentActivity.startActivityForResult(Intent.createChooser(i, "图片选择"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }


    /**
     * The host activity must forward its onActivityResult here. A cancel or missing data delivers
     * null, which ends the page's pending upload. On success the picked URIs are processed with a
     * 1000x1000 maximum size and quality 80 before being returned. The callback is cleared either
     * way, so a repeated result is dropped by the first check.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || intent == null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
            return;
        }

        List<Uri> uriList = DocEditorUtils.collectUrisFromData(intent);
        ImageOption imageOption = new ImageOption();
        imageOption.maxWidth = 1000;
        imageOption.maxHeight = 1000;
        imageOption.quality = 80;

        Uri[] uris = DocEditorUtils.getProcessList(uriList, imageOption, mCurrentActivity);
        mUploadCallbackAboveL.onReceiveValue(uris);
        mUploadCallbackAboveL = null;

    }

    /**
     * Runs the page's doSave(); the type argument does not change the script.
     */
    public void saveDoc() {
        js_startDownload(0);
    }

    /**
     * Every touch refreshes user activity before normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        activityTouchListener.userActive();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Leaving and keyboard changes need no action from this view.
     */
    @Override
    public void onUserLeave() {

    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisable) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        activityTouchListener.userActive();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Prefixes the name and appends a call, so execJSMethod("foo") runs js_foo() in the page.
     */
    public void execJSMethod(String js) {
        execJavascript("js_" + js + "()");
    }

    private void js_startDownload(int type) {
        execJavascript("doSave()");
    }

    private void js_quitEditor() {
        execJavascript("doSaveQuit()");
    }
    /**
     * loadUrl is posted to the UI thread because this can be called from other threads. The script
     * is URL-encoded, so "doSave()" becomes "javascript:doSave%28%29". UTF-8 is a charset every
     * Java platform must support, so the catch only satisfies the checked exception.
     */
    private void execJavascript(final String script) {
        mCurrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadUrl("javascript:" + URLEncoder.encode(script, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
