/*
 * Wraps one private SharedPreferences file reached through AppInfo.appContext, which must be set
 * before any call. A string stored with an expiry gets a sibling key, the same key plus the
 * __expire suffix, holding an absolute deadline in milliseconds. contains checks that deadline and
 * deletes the entry once it has passed, and getString goes through contains. The int, long and
 * boolean accessors ignore expiry and return 0 or false for an absent key.
 */
package com.priratra.globallibs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储，保存在 AppInfo.appContext 的 SharedPreferences 中。
 * getString 在键不存在时返回 null；putString(k, null) 删除该键；
 * putString(k, v, expire) 在 expire 秒后视为不存在。
 */
public class AppStorage {
    private static final String NAME = "app_storage";
    private static final String EXPIRE_SUFFIX = "__expire";

    private static SharedPreferences prefs() {
        return AppInfo.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        SharedPreferences sp = prefs();
        // A missing or zero deadline means the key never expires.
        long expire = sp.getLong(key + EXPIRE_SUFFIX, 0);
        if (expire > 0 && expire < System.currentTimeMillis()) {
            remove(key);
            return false;
        }
        return sp.contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).remove(key + EXPIRE_SUFFIX).apply();
    }

    public static String getString(String key) {
        if (!contains(key)) return null;
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        // A plain put also drops any old deadline, so a value first stored with an expiry does not
        // vanish later.
        prefs().edit().putString(key, value).remove(key + EXPIRE_SUFFIX).apply();
    }

    public static void putString(String key, String value, int expireSeconds) {
        if (value == null) {
            remove(key);
            return;
        }
        // For example, expireSeconds 60 gives now + 60000. The 1000L keeps the product in long, so
        // large second counts cannot overflow int.
        long expire = System.currentTimeMillis() + expireSeconds * 1000L;
        prefs().edit().putString(key, value).putLong(key + EXPIRE_SUFFIX, expire).apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
