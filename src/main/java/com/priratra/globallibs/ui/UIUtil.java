/*
 * Static helpers for Android screens: closing dialogs, showing and hiding the soft keyboard,
 * building image-style and resource URIs, checking whether an activity or fragment is still
 * usable, and building help and filing-number labels. Four click throttles with 3000, 2000, 1000
 * and 500 ms windows each keep their own last-click time, so a button only has to use the same
 * method on every click.
 */
package com.priratra.globallibs.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.dialog.H5Dialog;

public class UIUtil {
    /**
     * 关闭弹出框
     */
    public static void closeDialog(DialogInterface dialog) {
        if (dialog == null)
            return;
        try {
            // Exceptions are logged and swallowed, so this can be called on a dialog whose window
            // is already gone.
            dialog.dismiss();
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    /**
     * 获取焦点时弹出输入法
     */
    public static void focusEditText(final EditText editText) {
        // Focus and the keyboard request are deferred by 100 ms through AppUtil.runDelay.
        // SHOW_IMPLICIT lets the system decline to show the keyboard.
        AppUtil.runDelay(100, () -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) AppInfo.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    /**
     * 隐藏输入法
     * 窗口获焦时隐藏键盘
     */
    public static void hideInputmethod(Activity context) {
        InputMethodManager imm = (InputMethodManager) AppInfo.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = context.getCurrentFocus();
        // With nothing focused, the decor view supplies the window token that
        // hideSoftInputFromWindow needs.
        if (focus == null)
            focus = context.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String makeThumb3(String url) {
        // Adds the query with "?", so the url must not already carry a query string.
        return url + "?x-oss-process=style/img_0.33";
    }

    public static String makeThumb2(String url) {
        return url + "?x-oss-process=style/img_0.5";
    }

    public static Uri drawable2Uri(int id) {
        Resources r = AppInfo.appContext.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(id)
                + '/' + r.getResourceTypeName(id)
                + '/' + r.getResourceEntryName(id));
    }

    // 两次点击按钮之间的点击间隔不能少于3000毫秒
    static long MIN_CLICK_DELAY_3 = 3000;
    // 最近一次点击的时间
    static long lastClickTime_3;

    /**
     * The last-click time is updated even when the click is rejected. Calls at 0, 2000 and 4000 ms
     * return false, true and true: each one falls within 3000 ms of the one before.
     */
    public static boolean isFastClick_3() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime_3) < MIN_CLICK_DELAY_3) {
            flag = true;
        }
        lastClickTime_3 = curClickTime;
        return flag;
    }

    /**
     * Separate state from the other throttles, so a click checked here does not count toward them.
     */
    static long MIN_CLICK_DELAY_2 = 2000;
    // 最近一次点击的时间
    static long lastClickTime_2;

    public static boolean isFastClick_2() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime_2) < MIN_CLICK_DELAY_2) {
            flag = true;
        }
        lastClickTime_2 = curClickTime;
        return flag;
    }


    static long MIN_CLICK_DELAY_1 = 1000;
    // 最近一次点击的时间
    static long lastClickTime_1;

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    public static boolean isFastClick_1() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime_1) < MIN_CLICK_DELAY_1) {
            flag = true;
        }
        lastClickTime_1 = curClickTime;
        return flag;
    }


    static long MIN_CLICK_DELAY = 500;
    // 最近一次点击的时间
    static long lastClickTime;

    // 两次点击按钮之间的点击间隔不能少于500毫秒
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * 判断当前Activity是否已被销毁
     */
    public static boolean isDestoryed(Activity activity) {
        // A null activity, and one that is only finishing, both count as destroyed, so callers
        // skip UI work in either case.
        if (activity == null)
            return true;

        if (activity.isDestroyed()) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        return false;
    }

    public static boolean isDestoryed(Fragment fragment) {
        if (fragment == null)
            return true;

        // A fragment that is not attached to an activity is treated as destroyed.
        return !fragment.isAdded();
    }

    public static void initBeian(Activity activity, TextView tvBeian, String num) {
        tvBeian.setOnClickListener(v -> {
            H5Dialog.openBeian(activity);
        });
        // num is placed inside <u> markup, so it shows underlined; tapping the label opens the
        // filing page through H5Dialog.
        tvBeian.setText(Html.fromHtml("备案号：<u>" + num + "</u>"));
    }

    /**
     * 获取帮助超链接
     */
    public static String getHelpLink(String descStr) {
        // Name and description use URI-component encoding, so spaces arrive as %20; appID is
        // appended without encoding.
        String appName = AppClient.encodeURIComponent(AppInfo.appName);
        String desc = AppClient.encodeURIComponent(descStr);
        return "http://help.company.example/ui_res/excel/help/help.html?appid=" + AppInfo.appID + "&appname=" + appName + "&desc=" + desc;
    }

    /**
     * 一开始禁用自动弹出输入法
     */
    public static void disableAutoPopInputmethod(Activity context) {
        View content = context.findViewById(android.R.id.content);
        // A focusable content root can take the first focus instead of an EditText, so the
        // keyboard does not pop up when the screen opens.
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
    }

    /**
     * 添加下划线
     */
    public static void addUnderline(TextView tv) {
        // setFlags replaces every paint flag, which is why anti-aliasing has to be turned back on
        // in the next step.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }
}
