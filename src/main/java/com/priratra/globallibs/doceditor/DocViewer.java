/*
 * Displays a web page in a WebView with JavaScript and DOM storage on, and covers it with a centre
 * loading overlay until the page finishes loading. Each resource request goes through FontCache,
 * so bundled or cached files are served locally and anything else comes from the network. Unlike
 * the editor view it has no JavaScript bridge, listener or session state.
 */
package com.priratra.globallibs.doceditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;

public class DocViewer extends WebView {
    private LinearLayout llLoading;
    private  String url;

    private AppCompatActivity mCurrentActivity;

    public void showCenterLoading() {
        showCenterLoading("");
    }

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
     * Inflates the loading layout once and adds it as a full-size child; later calls reuse that
     * copy.
     */
    private void addLoadingView() {
        if(llLoading == null) {
            View content = View.inflate(mCurrentActivity, R.layout.layout_global_center_loading, null);
            this.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            llLoading = findViewById(R.id.ll_global_center_loading);
        }
    }

    public DocViewer(Context context) {
        super(context);

        // Requires an AppCompatActivity context; any other Context makes the cast throw.
        mCurrentActivity = (AppCompatActivity) context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 初始化并加载url
    public void init(String url) {
        this.url = url;

        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);

        // Set before loadUrl so the first requests already go through FontCache.
        setWebViewClient(new EditorWebViewClient());
        loadUrl(this.url);

        showCenterLoading();

        if(AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            // An asset or disk-cache hit is returned directly, and null falls back to the network.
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

            // Hides the overlay shown in init.
            hideCenterLoading();
        }
    }


}
