/*
 * Sends an image Uri to server-side recognition tasks through ApiTaskMgr and turns each reply's
 * "result" field into text for the caller or a file on disk. ocr2 passes the result text straight
 * through, while ocr parses it as JSON and joins the recognised lines. wordRestore and
 * excelRestore decode a base64 payload into filesavepath. The two parsers return a two-element
 * array of error message and value, and callers report a non-empty message as the failure.
 */
package com.priratra.tools;

import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.ApiTaskMgr;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.ServiceCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OcrTool {

    /**
     * An empty or missing result, or a failed task (null data), counts as failure with a null error.
     */
    public static void ocr2(Uri uri, IExecListener<String> listener) {
        ApiTaskMgr.getInstance().yd_ocr(uri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String resultText = obj == null ? null : obj.optString("result");
                if (!StringUtil.isEmpty(resultText)) {
                    listener.onSuccess(resultText);
                } else {
                    listener.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    @Deprecated
    public static void ocr(Uri uri, IExecListener<String> listener) {
        // Unlike in ocr2, the result here is itself a JSON string that getTxtFromOcrResult must
        // parse.
        ApiTaskMgr.getInstance().textin_ocr(uri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String resultText = obj == null ? null : obj.optString("result");
                if (StringUtil.isEmpty(resultText)) {
                    listener.onFailure(null);
                    return;
                }
                String info[];
                try {
                    info = getTxtFromOcrResult(resultText);
                } catch (JSONException e) {
                    // Malformed JSON is logged and reported as failure with a null error.
                    listener.onFailure(null);
                    AppUtil.e(e);
                    return;
                }

                if (!StringUtil.isEmpty(info[0])) {
                    // 有错误
                    listener.onFailure(info[0]);
                } else {
                    // The text can be empty on success when the reply has no result object or no
                    // lines array.
                    listener.onSuccess(info[1]);
                }
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    public static void wordRestore(Uri uri, String filesavepath, IExecListener<String> listener) {
        ApiTaskMgr.getInstance().textin_wordRestore(uri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String resultText = obj == null ? null : obj.optString("result");
                if (StringUtil.isEmpty(resultText)) {
                    listener.onFailure(null);
                    return;
                }
                // The restored Word document is read from the docx key inside result.
                String info[] = getTxtFromRestoreResult(resultText, "docx");
                // No text (a parse error or a refusal without a message) fails too.
                if (!StringUtil.isEmpty(info[0]) || info[1] == null) {
                    // 有错误
                    listener.onFailure(info[0]);
                } else {
                    // An empty string passes the null check, so a reply with the OK code but no
                    // result object still reaches base64ToFile.
                    FileUtil.base64ToFile(info[1], filesavepath);
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    public static void excelRestore(Uri uri, String filesavepath, IExecListener<String> listener) {
        ApiTaskMgr.getInstance().textin_excelRestore(uri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String resultText = obj == null ? null : obj.optString("result");
                if (StringUtil.isEmpty(resultText)) {
                    listener.onFailure(null);
                    return;
                }
                // The spreadsheet is read from the excel key inside result.
                String info[] = getTxtFromRestoreResult(resultText, "excel");
                // No text (a parse error or a refusal without a message) fails too.
                if (!StringUtil.isEmpty(info[0]) || info[1] == null) {
                    // 有错误
                    listener.onFailure(info[0]);
                } else {
                    FileUtil.base64ToFile(info[1], filesavepath);
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    /**
     * Returns [message, null] when code is not 200, else [null, value of retKey inside result]. A parse
     * error is logged and both entries stay null.
     */
    public static String[] getTxtFromRestoreResult(String restoreResult, String retKey) {
        String info[] = new String[2];
        try {
            JSONObject obj = new JSONObject(restoreResult);
            if (obj.optInt("code") != ServiceCode.OK.getCode()) {
                // When message is absent the error falls back to the code as text, e.g. a reply
                // holding only code 7 gives "7" if 7 is not the OK code; an absent code, read as 0
                // by optInt, gives "null" whenever 0 is not the OK code.
                return new String[]{obj.optString("message", String.valueOf(obj.opt("code"))), null};
            }
            // The string is parsed again to reach result; a missing result object yields an empty
            // value, not null, so callers treat it as success.
            obj = new JSONObject(restoreResult).optJSONObject("result");
            info[1] = obj == null ? "" : obj.optString(retKey);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        return info;
    }

    /**
     * Unlike the restore parser, this one throws malformed JSON to the caller instead of logging
     * it.
     */
    public static String[] getTxtFromOcrResult(String ocrResult) throws JSONException {
        String info[] = new String[2];
        JSONObject obj = new JSONObject(ocrResult);
        if (obj.optInt("code") != ServiceCode.OK.getCode()) {
            return new String[]{obj.optString("message", String.valueOf(obj.opt("code"))), null};
        }
        obj = obj.optJSONObject("result");
        // A missing result object or lines array means success with empty text, not an error.
        if (obj == null) {
            info[1] = "";
            return info;
        }
        JSONArray lines = obj.optJSONArray("lines");
        if (lines == null) {
            info[1] = "";
            return info;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length(); i++) {
            obj = lines.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (obj == null) {
                continue;
            }

            String text = obj.optString("text");
            if (text != null) {
                // Each line is trimmed and appended with no separator, so lines " ab " and "cd"
                // give "abcd".
                sb.append(text.trim());
            }
        }
        info[1] = sb.toString();
        return info;
    }
}
