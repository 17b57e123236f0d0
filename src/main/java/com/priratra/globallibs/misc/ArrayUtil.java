/*
 * Small helpers that turn lists into strings, turn JSON arrays into lists, and test whether an int
 * array holds a value.
 */
package com.priratra.globallibs.misc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrayUtil {

    /**
     * The separator goes only between items, so [1, 2, 3] with "," gives "1,2,3", and an empty
     * list gives an empty string.
     */
    public static String join(List<Integer> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    // null 得到空列表
    public static List<JSONObject> json2ObjList(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject yields null for entries that are not objects, so the list can hold
            // nulls at those positions.
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    public static List<String> json2StrList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static boolean has(int[] array, int value) {
        for (int item : array) {
            if (item == value) return true;
        }
        return false;
    }
}
