/*
 * Keeps cached template data for the office screens and wraps the template list calls made to
 * MainService. Each load call asks the server once and then serves later calls from a map,
 * reporting null through the listener in both cases. Callers read the cached lists through the
 * getters once the load has reported success. Search and list calls are not cached. They take the
 * JSON array under "data" from the reply and return it as a list of objects.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.ArrayUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficeMgr {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static OfficeMgr _instance = null;
    public HashMap<Integer, List<JSONObject>> recommendMap = new HashMap<>();
    /**
     * Stays null until loadTplCfg succeeds, so loadTplCfg uses it as its "already loaded" flag.
     */
    public HashMap<Integer, List<JSONObject>> categoryMap = null;
    public HashMap<Integer, List<String>> hotwordsMap = null;

    public static OfficeMgr getInstance() {
        if (_instance == null) {
            _instance = new OfficeMgr();
        }
        return _instance;
    }

    public List<JSONObject> getRecommend(Integer doctype) {
        return recommendMap.get(doctype);
    }

    /**
     * Needs a successful loadTplCfg first, because categoryMap is null before then. The key is the
     * position of a group in the reply's "category" array, not an id sent by the server.
     */
    public List<JSONObject> getCategory(Integer doctype) {
        return categoryMap.get(doctype);
    }

    /**
     * The key is the position of a word list in the reply's "hot" array. For example, for hot
     * [["a"],["b","c"]], getKeywords(1) returns ["b","c"].
     */
    public List<String> getKeywords(Integer categoryid) {
        return hotwordsMap.get(categoryid);
    }

    public void loadTplCfg(IGetDataListener listener) {
        // A second call after a successful load answers at once without asking the server again.
        if (categoryMap != null) {
            listener.onSuccess(null);
            return;
        }
        MainService.getInstance().getTplCfg(-1, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Each inner array becomes one entry, keyed by its index. For example, category
                // [[x,y],[z]] gives {0:[x,y], 1:[z]}.
                categoryMap = new HashMap<>();
                JSONArray categoryArr = data.optJSONArray("category");
                for (int i = 0; i < categoryArr.length(); ++i) {
                    List<JSONObject> objList = ArrayUtil.json2ObjList(categoryArr.optJSONArray(i));
                    categoryMap.put(i, objList);
                }

                hotwordsMap = new HashMap<>();
                JSONArray wordArr = data.optJSONArray("hot");
                for (int i = 0; i < wordArr.length(); ++i) {
                    List<String> strList = ArrayUtil.json2StrList(wordArr.optJSONArray(i));
                    hotwordsMap.put(i, strList);
                }
                listener.onSuccess(null);
            }
            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }

    public void loadTplRecommend(int doctype, IGetDataListener listener){
        // Recommendations are cached per doctype, so each doctype is fetched from the server once.
        if (recommendMap.containsKey(doctype)) {
            listener.onSuccess(null);
            return;
        }
        MainService.getInstance().getTplRecommend(doctype, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray recommendArr = data.optJSONArray("recommend");
                List<JSONObject> objList = ArrayUtil.json2ObjList(recommendArr);
                // The list is stored before the listener fires, so a getRecommend call made from
                // onSuccess already sees it.
                recommendMap.put(doctype, objList);
                listener.onSuccess(null);
            }
            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }

    /**
     * Searches across all categories by passing -1 as the category and null ids to the shared
     * getTplList request.
     */
    public void searchTpls(String kw, int docType, int page, int pageCount, IGetDataListener<List<JSONObject>> listener) {
        MainService.getInstance().getTplList(docType, -1, page, pageCount, kw, null, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                AppUtil.d(data.toString());
                JSONArray jsonArray = data.optJSONArray("data");
                listener.onSuccess(ArrayUtil.json2ObjList(jsonArray));
            }
            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * The full form of the list query. The reply's "data" array is turned into a list of JSON
     * objects, and nothing is stored here.
     */
    public void getTplList(int doctype, int categoryid, int page, int pageCount, String kw, List<Integer> ids, IGetDataListener<List<JSONObject>> listener) {
        MainService.getInstance().getTplList(doctype, categoryid, page, pageCount, kw, ids, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                AppUtil.d(data.toString());
                JSONArray jsonArray = data.optJSONArray("data");
                listener.onSuccess(ArrayUtil.json2ObjList(jsonArray));
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    public void getCourseList(IGetDataListener<JSONObject> jsonObjectIGetDataListener) {
        MainService.getInstance().getCourseVideo(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                jsonObjectIGetDataListener.onSuccess(data);
            }

            @Override
            public void onFailure(Object errorObj) {
                jsonObjectIGetDataListener.onFailure(errorObj);
            }
        });
    }
    /**
     * Same query as the full form, with no keyword and no id filter.
     */
    public void getTplList(int doctype, int categoryid, int page, int perPage, IGetDataListener<List<JSONObject>> listener) {
        getTplList(doctype, categoryid, page, perPage, null, null, listener);
    }
    public void getHistory(IGetDataListener<JSONObject> jsonObjectIGetDataListener) {
        MainService.getInstance().getHistory(jsonObjectIGetDataListener);
    }
}
