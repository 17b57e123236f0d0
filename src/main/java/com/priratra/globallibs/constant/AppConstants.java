/*
 * Gathers fixed strings and codes: storage folder names, login kinds, key-value storage keys,
 * payment kinds and editor menu commands. It also has a helper that builds an ID for a Uri.
 */
package com.priratra.globallibs.constant;

import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.misc.MD5Util;

public final class AppConstants {
    public static final String BEIAN_URL = "https://beian.miit.gov.cn/";

    // OSS 目录
    public static final String OSS_STORAGE = "user_storage";
    public static final String OSS_TMP_FILES = "temp_files";
    public static final String MEMBER_KEY = "member_info";

    // 微信登录
    public static final int LOGIN_WECHAT = 1;
    // 手机登录
    public static final int LOGIN_PHONE = 2;
    // google登录
    public static final int LOGIN_GOOGLE = 3;
    // email登录
    public static final int LOGIN_EMAIL = 4;

    // mmkv key
    public static final String KV_FIRST_IN = "mmkv_first_in";
    /**
     * Keys for a key-value store. Renaming one means values saved under the old name are no longer
     * found.
     */
    public static final String KV_CREDENTIAL_UID = "mmkv_credential_uid";
    public static final String KV_CREDENTIAL_TOKEN = "mmkv_credential_token";
    public static final String KV_AD_ENABLE = "ad_enable";
    public static final String KV_AD_UPLOAD_OPEN = "ad_upload_open";
    public static final String KV_USER_CHANNEL = "user_channel";

    // 支付宝类型
    public static final int ALIPAY_ZHANGBEI = 1;
    public static final int ALIPAY_GAMA = 2;
    public static final int ALIPAY_ZHANGBEI_V2 = 3;

    // 编辑器专用
    public static final String EDITOR_MENU_SAVE = "save";
    public static final String EDITOR_MENU_HELP = "help";
    public static final String EDITOR_MENU_PASTE = "paste";
    public static final String EDITOR_MENU_SHARE = "share";
    public static final String EDITOR_MENU_SHAREASPDF = "shareaspdf";

    public static final String EDITOR_RESTORE_FILENAME = "last_open";


    /**
     * Prefixes the MD5 that MD5Util computes for the Uri with "UriUniqueID_" and logs the result.
     * A null MD5 returns null without logging, so callers must check for null.
     */
    public static String getUriUniqueID(Uri uri) {
        String md5 = MD5Util.calculateMD5FromUri(uri);
        if (md5 == null) {
            return null;
        }
        String uniqueID = "UriUniqueID_" + md5;
        AppUtil.d(uniqueID);
        return uniqueID;
    }
}
