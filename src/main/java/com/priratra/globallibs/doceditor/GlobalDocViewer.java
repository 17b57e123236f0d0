/*
 * Shows a remote document through the Google Docs viewer embedded in a WebView. init installs
 * pass-through clients and a fixed mobile browser user agent. goUrl wraps the document URL as the
 * viewer's url parameter and loads it, so init should run first for these settings to apply.
 * Nothing is intercepted or cached.
 */
package com.priratra.globallibs.doceditor;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.service.AppClient;

public class GlobalDocViewer extends WebView {
    static final String ViewerURL = "https://docs.google.com/viewer?embedded=true&url=";

    private String url;

    private AppCompatActivity mCurrentActivity;


    /**
     * The document address is encoded with AppClient.encodeField and appended to ViewerURL, so it
     * travels as one query value.
     */
    private String getPreviewURL(String targetURL) {
        return ViewerURL + AppClient.encodeField(targetURL);
    }

    public GlobalDocViewer(Context context) {
        super(context);

        this.mCurrentActivity = (AppCompatActivity) context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void init() {
        setWebViewClient(new EditorWebViewClient());
        setWebChromeClient(new WebChromeClient());

        if (AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        this.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.162 Mobile Safari/537.36 Edg/113.0.0.0");
    }

    public void goUrl(String s) {
        url = s;

        String target = getPreviewURL(url);
        AppUtil.d(target);

        this.loadUrl(target);
    }

    /**
     * Both overrides only call the superclass, so requests and page completion behave as in a
     * plain WebViewClient.
     */
    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);

        }
    }

}
