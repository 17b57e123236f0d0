/*
 * Shows a web page in a full-screen dialog with a title bar and a close icon, using a lazily
 * created singleton that keeps one Dialog per activity. The agreement, privacy and service helpers
 * look up a link and show nothing when it is null. The two static helpers instead hand a URL to an
 * external app with an ACTION_VIEW intent.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.UIUtil;

public class H5Dialog {

    private static H5Dialog instance;
    private Dialog h5Dialog;
    private Activity activity;

    public static H5Dialog getInstance() {
        if (instance == null) {
            instance = new H5Dialog();
        }
        return instance;
    }

    public void showDialog(Activity activity, String url, int resTitleId) {

        // A new Dialog is created when the activity changes or the previous one was dismissed. For
        // the same activity the Dialog is reused, but its content and WebView are rebuilt on every call.
        if (this.activity == null || this.activity != activity) {
            this.activity = activity;
            h5Dialog = new Dialog(activity, R.style.full_screen_dialog);
            // Fields are cleared only if the dismissed dialog is still the current one, so
            // dismissing an older dialog does not reset the state held for a newer activity.
            h5Dialog.setOnDismissListener(d -> {
                if (h5Dialog == d) {
                    h5Dialog = null;
                    this.activity = null;
                }
            });
        } else {
            h5Dialog.show();
        }

        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.h5_dialog, null, false);

        // Replacing the content view on every call builds a fresh layout and WebView, so no
        // earlier page state carries over.
        h5Dialog.setContentView(dialogLayout);
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();

        // 解决背景不能占满全屏问题
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The root is set to the display's pixel size, e.g. 1080 by 2340.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.heightPixels;
        dialogLayout.setLayoutParams(layoutParams);

        h5Dialog.getWindow().setGravity(Gravity.BOTTOM);
        h5Dialog.setCanceledOnTouchOutside(false);
        ImageView imageView = dialogLayout.findViewById(R.id.img_log_dialog);
        TextView textView = dialogLayout.findViewById(R.id.tv_head);
        textView.setText(resTitleId);
        h5Dialog.show();

        // Touches outside are ignored, so this icon is the on-screen way to close. Closing also
        // fires the dismiss listener above.
        imageView.setOnClickListener(v -> {
            UIUtil.closeDialog(h5Dialog);
        });

        WebView webView = dialogLayout.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript and DOM storage are on so that pages relying on script and local storage work
        // inside the dialog.
        webSettings.setJavaScriptEnabled(true);

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

        // 注意：开发模式下，允许H5调试
        if (AppUtil.isDebug()) {
            // This static switch enables remote debugging for every WebView in the process, so it
            // is set only in debug builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 设置防劫持
        HelperFunc.secureWebview(webView);
    }

    public void showAgreement(Activity activity) {
        String link = AppInfo.getAgreementLink();
        // Nothing is shown when no link is configured.
        if (link == null) {
            return;
        }
        showDialog(activity, link, R.string.user_agreement);
    }

    public void showPrivacy(Activity activity) {
        String link = AppInfo.getPrivacyLink();
        if (link == null) {
            return;
        }
        showDialog(activity, link, R.string.privacy_policy);

    }

    public void showService(Activity activity) {
        String link = AppInfo.getServiceLink();
        if (link == null) {
            return;
        }
        showDialog(activity, link, com.priratra.langlibs.R.string.btn_member_agreement);
    }

    public static void openBroswer(String url, Activity activity) {
        // Opens the URL in whichever app handles ACTION_VIEW for it. startActivity throws
        // ActivityNotFoundException if no app does.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    public static void openBeian(Activity activity) {
        openBroswer("https://beian.miit.gov.cn", activity);
    }
}
