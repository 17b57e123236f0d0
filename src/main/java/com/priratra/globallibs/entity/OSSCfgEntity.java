/*
 * Holds object-storage settings: bucket, endpoint, domains and key prefix.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class OSSCfgEntity extends BaseEntity {
    public String bucket, endpoint, domain, assetDomain, keyPrefix;

    /**
     * Every key is required. The first missing one throws JSONException to the caller, which
     * AppCfgEntity catches, leaving its osscfg null.
     */
    public OSSCfgEntity(JSONObject obj) throws JSONException {
        bucket = obj.getString("bucket");
        endpoint = obj.getString("endpoint");
        domain = obj.getString("domain");
        assetDomain = obj.getString("asset_domain");
        keyPrefix = obj.getString("key_prefix");
    }

    /**
     * Leaves every field null.
     */
    public OSSCfgEntity() {

    }
}
