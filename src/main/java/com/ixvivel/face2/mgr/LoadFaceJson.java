/*
 * Downloads two JSON lists of strings, one for clown content and one for zombie content, each
 * expected under a list array. loadClown and loadZombie hand a newly built result to the caller's
 * listener on every call. init fetches both lists and stores them in the static clownList and
 * zombieList for later reads.
 */
package com.ixvivel.face2.mgr;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadFaceJson {
    public static String clownUrl = "http://3.res-host.example/ui_res/face2/xc2.json";
    public static String zombieUrl = "http://3.res-host.example/ui_res/face2/js.json";

    /**
     * These start empty and stay empty until the matching request in init succeeds; a failed
     * request leaves the previous list in place.
     */
    public static List<String> clownList = new ArrayList<>();
    public static List<String> zombieList = new ArrayList<>();

    /**
     * Failures are passed through unchanged. A null response, or one without a list array, gives
     * an empty list rather than a failure.
     */
    public static void loadClown(IGetDataListener<List<String>> listener) {
        HelperFunc.getURLJson(clownUrl, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                List<String> objects = new ArrayList<>();
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        objects.add(list.optString(i));
                    }
                }
                listener.onSuccess(objects);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Parses the response the same way as loadClown but uses zombieUrl; nothing is cached.
     */
    public static void loadZombie(IGetDataListener<List<String>> listener) {
        HelperFunc.getURLJson(zombieUrl, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                List<String> objects = new ArrayList<>();
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        objects.add(list.optString(i));
                    }
                }
                listener.onSuccess(objects);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }


    /**
     * Issues the clown request and then the zombie request. Nothing here ties one to the other, so
     * each list is replaced only by its own response. Each element is also logged through
     * AppUtil.e.
     */
    public static void init() {
        HelperFunc.getURLJson(clownUrl, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                List<String> objects = new ArrayList<>();
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        objects.add(list.optString(i));
                        AppUtil.e(list.optString(i));
                    }
                }

                // The whole list is replaced by a new one rather than added to, so a reader
                // holding the old reference keeps the old contents.
                clownList = objects;
            }

            // A failure is ignored, and clownList stays as it was.
            @Override
            public void onFailure(Object error) {

            }
        });

        HelperFunc.getURLJson(zombieUrl, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                List<String> objects = new ArrayList<>();
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        objects.add(list.optString(i));
                        AppUtil.e(list.optString(i));
                    }
                }

                zombieList = objects;
            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }
}
