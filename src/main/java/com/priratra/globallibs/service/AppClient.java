/*
 * Builds request URLs for the service API, stamps every request with app, device and (when logged
 * in) signed user fields, sends GET requests through one shared OkHttp client and unwraps the JSON
 * reply envelope. Parameters go either as a plain query string (buildURL, buildHttp) or as one
 * encrypted "e" parameter holding the whole map as JSON (buildEncyptURL). Every builder passes
 * through authParams, which reads the credential, so setCredential has to be called before any
 * request is built. Replies are checked for a "code" equal to ServiceCode.OK; other codes go to
 * onErrCode, and the payload is normalised by getData.
 */
package com.priratra.globallibs.service;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.LocalCredential;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.MD5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppClient {
    /**
     * Every URL from buildURL and buildEncyptURL is HOST + AppInfo.appID + uri, so changing this
     * static redirects all later requests of every instance.
     */
    public static String HOST = "https://api.company.example/app3_";

    private OkHttpClient client;
    /**
     * Only used as the last element of the string hashed into the "x" signature in authParams.
     */
    private final String secret = "YOUR_CLIENT_SECRET";

    /**
     * Stays null until setCredential; read by authParams on every request and cleared by onErrCode
     * after an authentication failure.
     */
    private LocalCredential credential;

    public AppClient() {
        initClient();
    }

    /**
     * One client is reused for every call, so these timeouts apply to both the blocking and the
     * queued requests.
     */
    private void initClient() {
        // 初始化OkHttpClient
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public void setCredential(LocalCredential credential) {
        this.credential = credential;
    }

    /**
     * Asynchronous request with parameters in a plain query string; the result arrives through the
     * listener, not as a return value.
     */
    public void get(String uri, final HashMap<String, String> params, IGetDataListener listener) {
        String url = buildURL(uri, params);
        httpGet(url, listener);
    }


    /**
     * Fire-and-forget form: the listener only logs the data or error.
     */
    public void get(String uri, final HashMap<String, String> params) {
        get(uri, params, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                AppUtil.d(String.valueOf(data));
            }

            @Override
            public void onFailure(Object err) {
                AppUtil.d(String.valueOf(err));
            }
        });
    }

    /**
     * Unlike get, this takes a complete URL rather than a path under HOST. The query string ends
     * with a trailing "&" left by buildParamsStr.
     */
    public void httpGet(String url, HashMap<String, String> params, IGetDataListener listener) {
        if (params == null)
            params = new HashMap<>();
        authParams(params);
        String paramStr = buildParamsStr(params);
        httpGet(url + "?" + paramStr, listener);
    }

    /**
     * Asynchronous request whose parameters travel encrypted in the single "e" field.
     */
    public void encpt_get(String uri, final HashMap<String, String> params, IGetDataListener listener) {
        String url = buildEncyptURL(uri, params);
        httpGet(url, listener);
    }

    /**
     * Blocks the calling thread in execute, so on Android it has to run off the main thread.
     * Returns null on any failure, with no error detail.
     */
    public JSONObject syncGet(String uri, final HashMap<String, String> params) {
        String url = buildEncyptURL(uri, params);
        return httpGet(url);
    }

    /**
     * Example: params {k=v} gain the auth fields, the whole map becomes one JSON object, that text
     * is encrypted by HelperFunc.encrypt and then URL-encoded as the value of "e".
     */
    public String buildEncyptURL(String uri, HashMap<String, String> params) {
        if (params == null)
            params = new HashMap<>();
        authParams(params);
        String enpt = buildEncyptParamsStr(params);

        return HOST + AppInfo.appID + uri + "?e=" + encodeField(enpt);
    }

    /**
     * Example: uri "/list" with {k=v} gives HOST + appID + "/list?a=…&c=…&k=v&". HashMap order is
     * unspecified, so parameter order can vary.
     */
    public String buildURL(String uri, HashMap<String, String> params) {
        if (params == null)
            params = new HashMap<>();
        authParams(params);
        String paramsStr = buildParamsStr(params);

        return HOST + AppInfo.appID + uri + "?" + paramsStr;
    }

    /**
     * Same as buildURL, but the caller supplies the full address instead of HOST + appID + uri.
     */
    public String buildHttp(String url, HashMap<String, String> params) {
        if (params == null)
            params = new HashMap<>();
        authParams(params);
        String paramsStr = buildParamsStr(params);
        return url + "?" + paramsStr;
    }

    private String buildParamsStr(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is only logged; encodeField turns it into "", so "key=" is still sent.
            if (entry.getValue() == null)
                AppUtil.e(entry.getKey() + " is null ");

            String val = encodeField(entry.getValue());
            sb.append(entry.getKey()).append("=").append(val).append("&");
        }
        return sb.toString();
    }

    private String buildEncyptParamsStr(HashMap<String, String> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // A value rejected by put is logged and left out, and the request is still sent
                // without it.
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        }
        String jsonStr = json.toString();
        // The JSON is logged in plain form before it is encrypted.
        AppUtil.d(jsonStr);
        return HelperFunc.encrypt(jsonStr);
    }

    /**
     * Writes into the caller's map, so reusing one map overwrites these keys with a fresh
     * timestamp. For uid 42 and token "abc" at timestamp "1700", x is the MD5 of "42_abc_1700_"
     * followed by the secret. When uid is not above 0, no "u" or "x" is sent.
     */
    private void authParams(HashMap<String, String> params) {
        String t = HelperFunc.getTimestamp();
        params.put("a", AppInfo.appID);
        params.put("c", AppInfo.appChannel);
        params.put("v", Integer.toString(AppInfo.appBuildNumber));
        params.put("l", AppInfo.appLanguage);
        params.put("n", AppInfo.appCountry);
        params.put("t", t);
        params.put("d", AppInfo.getUUID());
        if (credential.uid > 0) {
            String x = MD5Util.md5(credential.uid + "_" + credential.token + "_" + t + "_" + secret);
            params.put("u", Integer.toString(credential.uid));
            params.put("x", x);
        }
    }

    /**
     * Blocking variant: returns null on a transport error, unparseable JSON or a non-OK code,
     * otherwise the result of getData.
     */
    public JSONObject httpGet(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        AppUtil.d(url);
        try {
            String result = client.newCall(request).execute().body().string();
            AppUtil.d(result);

            JSONObject json = new JSONObject(result);
            // A reply without a "code" field throws JSONException here and ends as null.
            int code = json.getInt("code");
            if (code != ServiceCode.OK.getCode()) {
                onErrCode(code);
                return null;
            }
            return getData(json);
        } catch (JSONException | IOException e) {
            AppUtil.e(e);
            return null;
        }
    }

    /**
     * OkHttp runs these callbacks on a background thread, so a listener that touches views must
     * switch to the main thread itself. A transport failure or a non-2xx status gives NETWORK_ERR,
     * a failed body read gives IO_ERR and unparseable JSON gives JSON_ERR.
     */
    public void httpGet(String url, IGetDataListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        AppUtil.d(url);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle the error
                listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // The body is not read on this path, so it is closed to release the
                    // connection.
                    response.close();
                    listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
                    return;
                }
                try {
                    String result = response.body().string();
                    AppUtil.d(result);
                    onJsonResult(result, listener);
                } catch (JSONException e) {
                    AppUtil.e(e);
                    listener.onFailure(new ServiceErr(ServiceCode.JSON_ERR.getCode()));
                } catch (IOException e) {
                    AppUtil.e(e);
                    listener.onFailure(new ServiceErr(ServiceCode.IO_ERR.getCode()));
                }
            }
        });
    }

    /**
     * An OK reply whose data can't be decrypted or parsed is reported as JSON_ERR. Any other code
     * is passed to onErrCode first, then returned to the listener with the server's "msg" ("" when
     * absent).
     */
    private void onJsonResult(String result, IGetDataListener listener) throws JSONException {
        JSONObject json = new JSONObject(result);
        int code = json.getInt("code");
        if (code == ServiceCode.OK.getCode()) {
            JSONObject d = getData(json);
            if (d == null) {
                listener.onFailure(new ServiceErr(ServiceCode.JSON_ERR.getCode()));
                return;
            }
            listener.onSuccess(d);
        } else {
            onErrCode(code);
            String msg = json.optString("msg");
            listener.onFailure(new ServiceErr(code, msg));
        }
    }

    // An authentication failure is announced and the stored credential cleared.
    private void onErrCode(int code) {
        if (code == ServiceCode.AUTH_ERR.getCode()) {
            // 发送事件
            AppEvent.getInstance().send(Sys_Event.SYS_AUTH_FAIL);
            credential.clear();
        }
    }

    /**
     * A reply counts as encrypted when the "encypt" key is present, whatever its value; then
     * "data" must be an encrypted string that decrypts to a JSON object, else null. Plain replies:
     * an object is returned as it is, an array is wrapped, e.g. "data":[1,2] gives {"data":[1,2]},
     * and any other value is stored under "data" through getString. A reply without "data" gives
     * an empty object.
     */
    JSONObject getData(JSONObject jsonObject) {
        boolean encrypted = jsonObject.has("encypt");
        if (encrypted) {
            try {
                String data = jsonObject.getString("data");
                data = HelperFunc.decrypt(data);
                return new JSONObject(data);
            } catch (JSONException e) {
                AppUtil.e(e);
                return null;
            }
        } else {
            JSONObject obj = null;
            try {
                Object data = jsonObject.get("data");
                if (data instanceof JSONObject) {
                    obj = jsonObject.getJSONObject("data");
                } else if (data instanceof JSONArray) {
                    obj = new JSONObject();
                    obj.put("data", (JSONArray) data);
                }
            } catch (JSONException e) {
                AppUtil.e(e);
            }
            if (obj == null) {
                obj = new JSONObject();
                try {
                    obj.put("data", jsonObject.getString("data"));
                } catch (JSONException e) {
                    AppUtil.e(e);
                }
            }
            return obj;
        }
    }

    /**
     * Form encoding, so a space becomes "+": "a b&c" gives "a+b%26c". Null becomes "".
     */
    public static String encodeField(String value) {
        if (value == null) return "";

        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
        }
        return value;
    }

    /**
     * Turns form encoding into URI-component style: spaces become %20 and ! ' ( ) ~ stay literal,
     * so "a b(1)" gives "a%20b(1)".
     */
    public static String encodeURIComponent(String s) {
        String result = null;
        try {
            result = URLEncoder.encode(s, "UTF-8")
                    .replaceAll("\\+", "%20")
                    .replaceAll("\\%21", "!")
                    .replaceAll("\\%27", "'")
                    .replaceAll("\\%28", "(")
                    .replaceAll("\\%29", ")")
                    .replaceAll("\\%7E", "~");
        } catch (UnsupportedEncodingException e) {
            result = s;
        }
        return result;
    }

    /**
     * Null is passed through. Form decoding also turns "+" into a space.
     */
    public static String decodeURIComponent(String value) {
        if (value == null)
            return null;

        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return value;
    }
}
