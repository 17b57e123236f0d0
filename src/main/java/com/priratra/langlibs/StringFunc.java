/*
 * Resolves Android string resources through the application context stored in AppInfo.appContext,
 * either by resource name or by id, and fills format placeholders with arguments. The varargs
 * getString turns each argument into text first, and it looks up an Integer argument as a string
 * resource id, so callers pass plain numbers as strings. Each one-line getter binds one fixed
 * format resource to that path. getSkuTitle and getDurationDesc choose a label by searching the
 * SKU name for keywords. Every method is static and reads AppInfo.appContext, so it must be set
 * before any call.
 */
package com.priratra.langlibs;

import android.content.Context;

import com.priratra.globallibs.AppInfo;

public class StringFunc {
    /**
     * Looks the id up by name at run time; getIdentifier returns 0 for an unknown name, and
     * getString(0) then throws Resources.NotFoundException.
     */
    public static String getString(String name) {
        Context ctx = AppInfo.appContext;
        int id = ctx.getResources().getIdentifier(name,
                "string", ctx.getPackageName());
        return ctx.getString(id);
    }

    public static String getString(int id, Object... args) {
        String tempstr = AppInfo.appContext.getString(id);
        // With no arguments the raw text is returned without formatting, so a literal % sign in
        // the resource stays as written.
        if (args.length == 0) {
            return tempstr;
        }
        String[] s = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // An Integer is read as a resource id, not as a number: getString(id, 5) would format
            // in the string whose id is 5, which is why the numeric values further down are passed
            // as strings.
            if (args[i] instanceof Integer) {
                s[i] = AppInfo.appContext.getString((int) args[i]);
            } else {
                s[i] = args[i].toString();
            }
        }
        // The cast hands the array over as the whole argument list, one element per placeholder.
        return String.format(tempstr, (Object[]) s);
    }

    /**
     * Each getter from here to getMsgScanTip only selects its format resource and forwards args
     * unchanged, so the Integer-as-id rule applies to their arguments too.
     */
    public static String getConfirm(Object... args) {
        return getString(R.string.lb_are_you_sure, args);
    }

    public static String getHourPrice(Object... args) {
        return getString(R.string.lb_s_hours, args);
    }

    public static String getYearPrice(Object... args) {
        return getString(R.string.lb_per_year, args);
    }

    public static String getMonthPrice(Object... args) {
        return getString(R.string.lb_per_month, args);
    }

    public static String getQuarterPrice(Object... args) {
        return getString(R.string.lb_per_quarter, args);
    }

    public static String getMoveTo(Object... args) {
        return getString(R.string.btn_move_to, args);
    }

    public static String getNSelected(Object... args) {
        return getString(R.string.lb_selected, args);
    }

    public static String getNPage(Object... args) {
        return getString(R.string.lb_n_page, args);
    }

    public static String getFolderExists(Object... args) {
        return getString(R.string.lb_folder_already_exists, args);
    }

    public static String getVersion(Object... args) {
        return getString(R.string.lb_ver, args);
    }

    public static String getTransferCardForMinutes(Object... args) {
        return getString(R.string.lb_minutes_transfer, args);
    }

    public static String getDiscount(Object... args) {
        return getString(R.string.lb_s_off, args);
    }

    public static String getUploadLimit(Object... args) {
        return getString(R.string.lb_please_upload_under_N, args);
    }

    public static String getExpireDate(Object... args) {
        return getString(R.string.lb_expiration_date, args);
    }

    public static String getLeftMinutes(Object... args) {
        return getString(R.string.lb_left_s, args);
    }

    public static String getFileCount(Object... args) {
        return getString(R.string.lb_s_files, args);
    }

    public static String getSizeMM(Object... args) {
        return getString(R.string.lb_mm, args);
    }

    public static String getCouponDiscountMsg(Object... args) {
        return getString(R.string.msg_coupon_text, args);
    }

    public static String getVCodeTime(Object... args) {
        return getString(R.string.lb_verifycode_time, args);
    }

    public static String getDeleteAccountTip(Object... args) {
        return getString(R.string.msg_delete_account_tip, args);
    }

    public static String getMsgScanTip(Object... args) {
        return getString(R.string.msg_scan_tip, args);
    }

    public static String getSkuTitle(String skuName, int type, int durationMinutes) {
        // Keywords are tested in the order year, permanent, quarter, month, and the first hit
        // wins, so a name containing both the year and month keywords gets the year label; type 1
        // selects the duration wording of each pair.
        if (skuName.indexOf("年") >= 0) {
            if (type == 1) {
                return AppInfo.appContext.getString(R.string.lb_year_member_duration);
            }
            return AppInfo.appContext.getString(R.string.lb_yearly_member);
        }
        if (skuName.indexOf("永久") >= 0) {
            if (type == 1) {
                return AppInfo.appContext.getString(R.string.lb_permanent_member_duration);
            }
            return AppInfo.appContext.getString(R.string.lb_permanent_member);
        }
        if (skuName.indexOf("季") >= 0) {
            if (type == 1) {
                return AppInfo.appContext.getString(R.string.lb_quarter_member_duration);
            }
            return AppInfo.appContext.getString(R.string.lb_quarterly_member);
        }
        if (skuName.indexOf("月") >= 0) {
            if (type == 1) {
                return AppInfo.appContext.getString(R.string.lb_month_member_duration);
            }
            return AppInfo.appContext.getString(R.string.lb_monthly_member);
        }
        // With no keyword, type 1 falls through to the duration text and any other type gets the
        // fixed, untranslated word member.
        if (type == 1) {
            return getDurationDesc(skuName, durationMinutes);
        }
        return "member";
    }

    public static String getDurationDesc(String skuName, int durationMinutes) {
        // The gift and refund keywords are checked before the duration, which is ignored for them.
        if (skuName.indexOf("新用户赠送") >= 0) {
            return AppInfo.appContext.getString(R.string.lb_gifts_for_new_users);
        }
        if (skuName.indexOf("返还") >= 0) {
            return AppInfo.appContext.getString(R.string.lb_system_refund);
        }
        // Integer division truncates to whole hours, e.g. 90 minutes gives "1" and 59 gives "0";
        // the value is a String, so it is formatted rather than read as a resource id.
        String hour = durationMinutes / 60 + "";
        String sTitle = StringFunc.getString(R.string.lb_hour_singular, hour);
        return StringFunc.getString(R.string.lb_xxx_sku_package, sTitle);
    }

    public static String getFilesizeNeedVIP(int nSize) {
        // Appending "" makes nSize a String, so 20 prints as 20 instead of being looked up as
        // resource id 20.
        return StringFunc.getString(R.string.lb_filesize_need_vip, nSize + "");
    }

    public static String getMaxsizeLimit(int nSize) {
        return StringFunc.getString(R.string.lb_filesize_maxlimit, nSize + "");
    }
}
