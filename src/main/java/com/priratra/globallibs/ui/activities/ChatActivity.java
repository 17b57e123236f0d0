/*
 * Shows an in-app customer-service chat page in a WebView and lets that page attach images from
 * the device. initChat adds the visitor id and app name to the chat address, sets up the WebView
 * and loads the page. When the page asks for a file, EditorChromeClient stores the page's callback
 * in mUploadCallbackAboveL and starts an image picker. onActivityResult passes every result to
 * onActivityResultAboveL, which processes the picked images, answers the stored callback once and
 * clears it.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.doceditor.DocEditorUtils;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseActivity {
    /**
     * Base chat address; buildHttp in initChat adds the visitor query parameters to it.
     */
    static final String CHAT_URL = "https://www.vendor.example/chat/kefuchat.html";
    /**
     * Request code for the image picker; onActivityResultAboveL uses it to tell the picker's
     * result apart from any other activity result.
     */
    private static final int FILECHOOSER_RESULTCODE = 1101;
    /**
     * The WebView's pending file callback, held from onShowFileChooser until the activity result
     * arrives; null when no chooser is open.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static void open(Activity context) {
        context.startActivity(new Intent(context, ChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        init();
    }

    void init() {
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            this.finish();
        });
        initChat();
    }

    void initChat() {
        // Identifies the visitor to the chat page: the id comes from MainMgr's unique id and the
        // name is the app name.
        HashMap<String, String> params = new HashMap<>();
        params.put("visitor_id", MainMgr.getInstance().getUniqueID());
        params.put("visitor_name", AppInfo.appName);
        String url = CommonMgr.getInstance().buildHttp(CHAT_URL, params);
        WebView webView = findViewById(R.id.webview1);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The chat page needs JavaScript and DOM storage enabled to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new EditorChromeClient());
        webView.loadUrl(url);

        // Remote debugging of web contents is switched on only in debug builds.
        if (AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        HelperFunc.secureWebview(webView);
    }

    protected class EditorChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Stored so the result can be returned later; a new request replaces any callback that
            // is still stored.
            mUploadCallbackAboveL = filePathCallback;

            // fileChooserParams is never read, so the picker always offers images, whatever file
            // types the page accepts.
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "图片选择"), FILECHOOSER_RESULTCODE);

            // Returning true tells the WebView that the app will answer filePathCallback itself,
            // which onActivityResultAboveL does.
            return true;
        }
    }

    /**
     * For a different request code, or when no callback is pending, the field is cleared and
     * nothing is sent to the page.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            mUploadCallbackAboveL = null;
            return;
        }
        // On cancel or with no result data, the callback is answered with null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Gathers the picked URIs from the result intent, then getProcessList applies the
            // image options (maxWidth 1000, quality 80) and returns the array given to the page.
            List<Uri> result = DocEditorUtils.collectUrisFromData(intent);
            ImageOption option = new ImageOption();
            option.maxWidth = 1000;
            option.quality = 80;
            Uri[] list = DocEditorUtils.getProcessList(result, option, this);
            mUploadCallbackAboveL.onReceiveValue(list);
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared after answering, so a later result cannot reach the same callback a second time.
        mUploadCallbackAboveL = null;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; onActivityResultAboveL itself filters by request code.
        onActivityResultAboveL(requestCode, resultCode, data);
    }
}
