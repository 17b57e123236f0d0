/*
 * Turns parameter maps that contain Android Uri values into JSON, replacing each Uri with the URL
 * it was uploaded to. The call order is addParams to register the Uris, then process to upload
 * every one that has no URL yet, then convert or convertResult to build the JSON. All of these
 * share uriMap and the one listener held by the singleton. convertResult goes one step further: it
 * uploads the resulting JSON text itself and hands back that upload's URL.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.langlibs.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamsDataConverter {

    private static ParamsDataConverter _instance = null;
    /**
     * Maps each registered Uri to its uploaded URL. A null value marks a Uri that still has to be
     * uploaded.
     */
    HashMap<Uri, String> uriMap = new HashMap<>();
    IExecListener<Boolean> listener;
    /**
     * Picks between FileUploader's uploadTempFile and uploadFile for every upload that process
     * starts.
     */
    public boolean useTmpFile = false;

    public static ParamsDataConverter getInstance() {
        if (_instance == null) {
            _instance = new ParamsDataConverter();
        }
        return _instance;
    }

    public void addParams(List<HashMap<String, Object>> arr) {
        for (HashMap<String, Object> obj : arr) {
            addParams(obj);
        }
    }

    /**
     * Clears the listener, so process must be called after the last addParams to receive a result.
     */
    public void addParams(HashMap<String, Object> params) {
        if (params == null) {
            return;
        }
        listener = null;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof Uri) {
                Uri uri = (Uri) entry.getValue();
                // Registering a Uri again resets its URL to null, so the next process uploads it
                // again.
                uriMap.put(uri, null);
            } else if (entry.getValue() instanceof Uri[]) {
                Uri[] uris = (Uri[]) entry.getValue();
                for (Uri uri : uris) {
                    uriMap.put(uri, null);
                }
            }
        }
    }

    /**
     * Only one listener is held at a time. A second process call before the first finishes
     * replaces the listener that both chains report to.
     */
    public void process(IExecListener<Boolean> l) {
        listener = l;
        __process();
    }

    // Uploads the pending uris one at a time; each upload restarts the scan until none are left.
    private void __process() {
        for (Map.Entry<Uri, String> e : uriMap.entrySet()) {
            Uri fileuri = e.getKey();
            String url = e.getValue();
            if (url == null) {
                // Each upload's success stores the URL and calls __process again, which moves on
                // to the next Uri still marked null.
                if (useTmpFile) {
                    FileUploader.getInstance().uploadTempFile(fileuri, new IUploadListener() {
                        @Override
                        public void onSuccess(String url) {
                            uriMap.put(fileuri, url);
                            __process();
                        }

                        @Override
                        public void onFailure(Object errorObj) {
                            listener.onFailure(AppInfo.appContext.getString(R.string.lb_upload_failed));
                        }
                    });
                } else {
                    FileUploader.getInstance().uploadFile(fileuri, new IUploadListener() {
                        @Override
                        public void onSuccess(String url) {
                            uriMap.put(fileuri, url);
                            __process();
                        }

                        @Override
                        public void onFailure(Object errorObj) {
                            listener.onFailure(AppInfo.appContext.getString(R.string.lb_upload_failed));
                        }
                    });
                }
                // Stops the scan after starting one upload, so at most one upload is in flight.
                // The callback resumes the chain.
                return;
            }
        }
        // Reached only when no Uri is marked null, including when nothing was registered, so
        // success fires once at the end of the chain.
        listener.onSuccess(true);
    }

    /**
     * Returns null for a null map. Every Uri is looked up in uriMap, so convert is meant to run
     * after process has succeeded.
     */
    public JSONObject convert(HashMap<String, Object> params) {
        JSONObject obj = null;
        if (params == null) {
            return obj;
        }
        obj = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                if (value instanceof Uri) {
                    Uri uri = (Uri) entry.getValue();
                    // An unregistered or not-yet-uploaded Uri gives null here, and org.json's put
                    // drops the key for a null value.
                    obj.put(key, uriMap.get(uri));
                } else if (value instanceof Uri[]) {
                    Uri[] uris = (Uri[]) entry.getValue();
                    JSONArray subArr = new JSONArray();
                    for (int i = 0; i < uris.length; ++i) {
                        subArr.put(uriMap.get(uris[i]));
                    }
                    obj.put(key, subArr);
                } else {
                    // Non-Uri values are copied as they are. An exception from put is passed to
                    // AppUtil.t and that entry is skipped, while the loop goes on.
                    obj.put(key, entry.getValue());
                }
            } catch (Exception ex) {
                AppUtil.t(ex);
            }
        }
        return obj;
    }

    public JSONArray convert(List<HashMap<String, Object>> params) {
        JSONArray arr = new JSONArray();
        for (HashMap<String, Object> obj : params) {
            arr.put(convert(obj));
        }
        return arr;
    }

    /**
     * A null map reports a null URL without uploading. Otherwise the converted JSON text is
     * uploaded, and the listener gets the URL of that upload.
     */
    public void convertResult(HashMap<String, Object> data, IExecListener<String> listener) {
        if (data == null) {
            listener.onSuccess(null);
            return;
        }
        JSONObject resultObj = convert(data);
        String contnet = resultObj.toString();
        FileUploader.getInstance().uploadContent(contnet, new IUploadListener() {
            @Override
            public void onSuccess(String url) {
                listener.onSuccess(url);
            }

            @Override
            public void onFailure(Object errorObj) {
                listener.onFailure(errorObj);
            }
        });
    }

    public void convertResult(List<HashMap<String, Object>> data, IExecListener<JSONArray> listener) {
        // The count sits in a one-element array so the anonymous callbacks can decrement it. For
        // example, three maps start it at 3, and the third success brings it to 0 and reports the
        // array of three URLs.
        int[] total = {data.size()};
        JSONArray arr = new JSONArray();
        if (total[0] == 0) {
            listener.onSuccess(arr);
            return;
        }
        for (HashMap<String, Object> obj : data) {
            convertResult(obj, new IExecListener<String>() {
                @Override
                public void onSuccess(String url) {
                    total[0]--;
                    // URLs are added in the order the uploads finish, which need not match the
                    // order of the input list.
                    arr.put(url);
                    if (total[0] == 0) {
                        listener.onSuccess(arr);
                    }
                }

                @Override
                public void onFailure(Object errorObj) {
                    listener.onFailure(errorObj);
                }
            });
        }

    }
}
