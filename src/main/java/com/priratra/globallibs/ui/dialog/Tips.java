/*
 * Shows short user messages as toasts and turns mixed error values into readable text. Every
 * activity-based entry point first skips destroyed activities, then posts to the UI thread, where
 * one shared toast is replaced by each new message. tipErr picks the text in priority order: a
 * string resource id, a plain string, a ServiceErr's own message, the message of the ServiceCode
 * mapped from the error, and finally a fallback resource id. The many tipXxx helpers only supply
 * that fallback.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.R;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.service.ServiceCode;
import com.priratra.globallibs.ui.UIUtil;

public class Tips {
    /**
     * Last toast shown, kept so the next one can cancel it.
     */
    private static Toast mToast;

    public static void tip(final Activity cx, final String msg) {
        if (UIUtil.isDestoryed(cx)) {
            return;
        }
        cx.runOnUiThread(() -> showToast(cx, msg));
    }

    public static void tip(final Activity cx, final int msgid) {
        if (UIUtil.isDestoryed(cx)) {
            return;
        }
        tip(cx, cx.getResources().getString(msgid));
    }

    public static void err(final Activity cx, final String msg) {
        if (UIUtil.isDestoryed(cx)) {
            return;
        }
        cx.runOnUiThread(() -> showToast(cx, msg));
    }

    public static void err(final Activity cx, final int msgid) {
        if (UIUtil.isDestoryed(cx)) {
            return;
        }
        // Error resource ids go through tip, so errors show the same way as tips.
        tip(cx, cx.getResources().getString(msgid));
    }

    public static void showToast(Context cx, String text) {
        // Cancelling first means a burst of messages shows only the latest one instead of a queue.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(cx, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void launchPlayStore() {
        // Uses the application context, so it works without an activity; it only shows a message.
        Toast.makeText(AppInfo.appContext, R.string.googleplay_keep_active, Toast.LENGTH_LONG).show();
    }

    public static String getErrStr(Object error) {
        if (error instanceof String) {
            return (String) error;
        }

        // Any other value, including a ServiceErr, is mapped to a ServiceCode whose getMsg is a
        // string resource id; unmapped errors fall back to ServiceCode.ERR, so they still get the
        // generic text.
        ServiceCode result = ServiceErr.getErrCode(error);

        // 如果是空，就直接提取系统问题
        if (result == null) {
            result = ServiceCode.ERR;
        }

        int resourceid = result.getMsg();

        return AppInfo.appContext.getString(resourceid);
    }

    /**
     * tip error 错误，会首先检查错误码，如果不是能识别的错误码，则直接抛出警告是错误
     */
    public static void tipErr(Activity activity, Object error, int sysErrorStrId) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }

        if (error instanceof Integer) {
            Integer intValue = (Integer) error;
            // An Integer is treated as a string resource id; if no such resource exists, the
            // exception is caught and the value falls through to the code mapping below.
            try {
                tip(activity, intValue.intValue());
                return;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        // 如果传入自身就存在错误说明，则直接显示错误说明
        if (error instanceof String) {
            tip(activity, (String) error);
            return;
        }

        // 如果传入的是 ServiceErr 且带有错误说明，则直接显示
        if (error instanceof ServiceErr) {
            ServiceErr errBaD = (ServiceErr) error;
            // A ServiceErr without a message falls through and is mapped by its code.
            if (errBaD.msg != null) {
                tip(activity, errBaD.msg);
                return;
            }
        }

        ServiceCode result = ServiceErr.getErrCode(error);

        // 如果是空，就直接提取系统问题
        if (result == null) {
            // Unmapped errors show the caller's fallback text, for example lb_operation_failed for
            // tipSysErr.
            tip(activity, sysErrorStrId);
            return;
        }

        if (result == ServiceCode.AUTH_ERR) {// 如果该错误码不需要处理，则直接丢弃
            return;
        }

        tip(activity, result.getMsg());
    }

    /**
     * tip error 错误
     */
    public static void tipErr(Activity activity, int stringId) {
        // With a null error the first three checks are skipped, so the text comes from
        // getErrCode(null) if that maps to a code and otherwise from stringId; tipSysOK shows its
        // success text this way.
        tipErr(activity, null, stringId);
    }

    /**
     * tip 系统错误
     */
    public static void tipSysErr(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_operation_failed);
    }

    /**
     * tip 系统成功
     */
    public static void tipSysOK(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_operation_successful);
    }

    public static void tipSysErr(Activity activity, Object error) {
        tipErr(activity, error, com.priratra.langlibs.R.string.lb_operation_failed);
    }

    public static void tipSysErr(Fragment fragment, Object error) {
        // A detached fragment is skipped, since requireActivity would throw.
        if (!fragment.isAdded()) {
            return;
        }
        tipSysErr(fragment.requireActivity(), error);
    }

    public static void tipBuyErr(Activity activity, Object error) {
        tipErr(activity, error, com.priratra.langlibs.R.string.lb_buy_failed);
    }

    public static void tipBuyOK(Activity activity) {
        tip(activity, com.priratra.langlibs.R.string.lb_buy_sucess);
    }

    public static void tipAuthErr(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_auth_failed);
    }

    public static void tipVipRequired(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.msg_free_exhausted_tip);
    }

    public static void tipNoneVipOnlyExperience(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_non_members_can_only_experience);
    }

    public static void tipFilenameValid(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_filename_valid);
    }

    public static void tipUploadFailed(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_upload_failed);
    }

    public static void tipConvertFailed(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_convert_failed);
    }

    public static void tipFileSizeLimit(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.msg_filesize_limit);
    }

    public static void tipFileIsEncrypted(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_file_is_encrypted);
    }
}
