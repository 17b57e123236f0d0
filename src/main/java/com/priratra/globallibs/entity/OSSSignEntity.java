/*
 * Reads the signature from a JSON response. A null object leaves it null, and a missing key yields
 * an empty string.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

public final class OSSSignEntity extends BaseEntity {
    public String signature;

    public OSSSignEntity(JSONObject obj) {
        if (obj == null) return;
        signature = obj.optString("signature");
    }
}
