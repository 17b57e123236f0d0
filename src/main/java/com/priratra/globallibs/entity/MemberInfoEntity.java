/*
 * Holds a member record as the raw JSON object, unparsed, for callers to read.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

public final class MemberInfoEntity extends BaseEntity {
    public JSONObject data;

    public MemberInfoEntity(JSONObject obj) {
        data = obj;
    }
}
