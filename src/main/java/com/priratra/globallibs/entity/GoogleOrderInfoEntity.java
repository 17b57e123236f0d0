/*
 * Wraps one order record as raw JSON. getJsonList packs a list of them back into a JSONArray in
 * list order.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GoogleOrderInfoEntity extends BaseEntity {
    public JSONObject data;

    public GoogleOrderInfoEntity(JSONObject obj) {
        data = obj;
    }

    public static JSONArray getJsonList(List<GoogleOrderInfoEntity> list) {
        JSONArray array = new JSONArray();
        for (GoogleOrderInfoEntity entity : list) {
            // Each entity's JSON object is added as is, not parsed or filtered.
            array.put(entity.data);
        }
        return array;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" when no object was set.
        return String.valueOf(data);
    }
}
