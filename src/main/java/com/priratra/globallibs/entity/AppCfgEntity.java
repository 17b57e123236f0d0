/*
 * Wraps the app configuration JSON: typed fields for the production flag, version info and storage
 * settings, plus getters that read any other key from the retained raw object.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppCfgEntity extends BaseEntity {
    public OSSCfgEntity osscfg;
    public VersionInfoEntity version;
    public boolean isProduction;
    public JSONObject jsonobj;

    /**
     * Fields are parsed in order and the first failure stops parsing. For example, a missing
     * "production" key leaves version and osscfg null, and a malformed osscfg leaves only osscfg
     * null.
     */
    public AppCfgEntity(JSONObject obj) {
        jsonobj = obj;
        try {
            isProduction = obj.getInt("production") > 0;
            version = new VersionInfoEntity(obj.getJSONObject("new_version"));
            osscfg = new OSSCfgEntity(obj.getJSONObject("osscfg"));
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    /**
     * Returns null when the key is absent or not an object.
     */
    public JSONObject getData(String key) {
        try {
            return jsonobj.getJSONObject(key);
        } catch (JSONException e) {
            AppUtil.e(e);
            return null;
        }
    }

    public String getValue(String key) {
        try {
            return jsonobj.getString(key);
        } catch (JSONException e) {
            AppUtil.e(e);
            return null;
        }
    }

    /**
     * A missing or non-boolean key yields false, never null, despite the boxed return type.
     */
    public Boolean getBoolean(String key) {
        try {
            return jsonobj.getBoolean(key);
        } catch (JSONException e) {
            AppUtil.e(e);
            return false;
        }
    }
}
