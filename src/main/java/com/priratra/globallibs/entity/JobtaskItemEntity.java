/*
 * Parses one job task record from JSON, with getList building a list from an array. The fields are
 * read leniently with defaults, and equality and hashing use the same six fields.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JobtaskItemEntity extends BaseEntity {
    public int id;
    public int status;
    public int ftime;
    public int tasktype;
    public String result_url;
    public JSONObject query_data;

    /**
     * opt reads default missing numbers to 0 and strings to "". query_data is parsed last from a
     * JSON string: if that key is absent the empty string fails to parse, the error is logged, and
     * query_data stays null while the other fields keep their values. A null obj throws at the
     * first read, so every field keeps its default.
     */
    public JobtaskItemEntity(JSONObject obj) {
        try {
            id = obj.optInt("id");
            status = obj.optInt("status");
            tasktype = obj.optInt("task_type");
            ftime = obj.optInt("ftime");
            result_url = obj.optString("result_url");
            query_data = new JSONObject(obj.optString("query_data"));
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    /**
     * A null array gives an empty list. An element that is not an object yields an entity with
     * default fields rather than being skipped, so list size always equals array length.
     */
    public static List<JobtaskItemEntity> getList(JSONArray array) {
        if (array == null) return new ArrayList<>(0);
        List<JobtaskItemEntity> list = new ArrayList<>(array.length());
        for (int i = 0, n = array.length(); i < n; ++i) {
            list.add(new JobtaskItemEntity(array.optJSONObject(i)));
        }
        return list;
    }

    /**
     * Uses the same six fields as hashCode, keeping the two consistent for hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JobtaskItemEntity that = (JobtaskItemEntity) o;
        return id == that.id &&
                status == that.status &&
                ftime == that.ftime &&
                tasktype == that.tasktype &&
                Objects.equals(query_data, that.query_data) &&
                Objects.equals(result_url, that.result_url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, status, ftime, tasktype, query_data, result_url);
    }
}
