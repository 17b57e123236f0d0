/*
 * Holds one purchasable membership item parsed from JSON.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

public final class SkuInfoEntity extends BaseEntity {
    public int id;
    public int type;
    public String title;
    public float ownday;
    public float price;
    public float realprice;
    public int coupon;
    public int points;
    public String punit;

    public SkuInfoEntity(JSONObject obj) {
        // A null object leaves numbers at 0 and strings null.
        if (obj == null) return;
        id = obj.optInt("id");
        type = obj.optInt("type");
        title = obj.optString("title");
        // Read as an int, so a fractional day count is truncated before it is stored in the float.
        ownday = obj.optInt("ownday");
        // optDouble yields NaN for a missing or non-numeric value, so price and realprice become
        // NaN.
        price = (float) obj.optDouble("price");
        realprice = (float) obj.optDouble("realprice");
        coupon = obj.optInt("coupon");
        points = obj.optInt("points");
        punit = obj.optString("punit");
    }
}
