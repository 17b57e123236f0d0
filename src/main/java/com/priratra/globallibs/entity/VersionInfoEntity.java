/*
 * Reads version-check fields from JSON. newver defaults to 0, and title and content default to
 * empty strings when absent.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

public final class VersionInfoEntity extends BaseEntity {
    public int newver;
    public String title;
    public String content;

    public VersionInfoEntity(JSONObject obj) {
        newver = obj.optInt("newver");
        title = obj.optString("title");
        content = obj.optString("content");
    }
}
