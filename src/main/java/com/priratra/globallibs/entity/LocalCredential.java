/*
 * In-memory login uid and token backed by two AppStorage keys. init loads them, update sets the
 * fields and storage together, and clear resets both and deletes the keys.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.constant.AppConstants;

/**
 * 本地登录凭证（uid + token），保存在 AppStorage。
 */
public class LocalCredential {
    public int uid;
    public String token;

    public void init() {
        // With nothing saved, init yields uid 0 and token null, the same state clear leaves.
        uid = AppStorage.getInt(AppConstants.KV_CREDENTIAL_UID);
        token = AppStorage.getString(AppConstants.KV_CREDENTIAL_TOKEN);
    }

    public void update(int uid, String token) {
        this.uid = uid;
        this.token = token;
        AppStorage.putInt(AppConstants.KV_CREDENTIAL_UID, uid);
        // A null token removes the stored key, through AppStorage.putString.
        AppStorage.putString(AppConstants.KV_CREDENTIAL_TOKEN, token);
    }

    public void clear() {
        uid = 0;
        token = null;
        AppStorage.remove(AppConstants.KV_CREDENTIAL_UID);
        AppStorage.remove(AppConstants.KV_CREDENTIAL_TOKEN);
    }
}
