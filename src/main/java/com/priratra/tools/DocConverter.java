/*
 * Converts documents on the server and saves the output locally in two asynchronous steps. First a
 * request through ApiTaskMgr answers with a JSON "result" holding a download URL, then
 * HelperFunc.downloadFile fetches that URL into the given path. The caller's IExecListener hears
 * back only after the download ends, or as soon as either step fails, and a failure object is
 * forwarded unchanged. doc2pdf is doc2doc with the target fixed to pdf and no password, pdf2doc
 * uses its own endpoint, and doc2img fetches an array of image URLs into a folder.
 */
package com.priratra.tools;

import com.priratra.globallibs.business.ApiTaskMgr;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocConverter {
    public static void doc2pdf(FileInfo file, String filesavepath, IExecListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The server fetches the source itself from fileUri, and the file extension tells it the
        // input format.
        params.put("url", file.fileUri);
        params.put("from", file.fileExt);
        params.put("to", "pdf");

        ApiTaskMgr.getInstance().doc2doc(params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null reply counts as failure with a null error, since there is no URL to
                // download.
                if (data == null) {
                    listener.onFailure(null);
                    return;
                }

                // A missing "result" key gives optString's empty string, which is still handed to
                // the download step.
                HelperFunc.downloadFile(data.optString("result"), new File(filesavepath), new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Success carries null; the output is whatever now sits at filesavepath.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        listener.onFailure(obj);
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    public static void pdf2doc(FileInfo file, String outype, String filesavepath, String password, IExecListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", file.fileUri);
        // The output format goes under "type" here, whereas doc2doc sends it as "to".
        params.put("type", outype);
        // An empty or null password is left out of the request entirely rather than sent blank.
        if (!StringUtil.isEmpty(password)) {
            params.put("pwd", password);
        }

        ApiTaskMgr.getInstance().pdf2doc(params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    listener.onFailure(null);
                    return;
                }
                HelperFunc.downloadFile(data.optString("result"), new File(filesavepath), new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        listener.onFailure(obj);
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    public static void doc2img(FileInfo file, String saveFolderPath, String password, int outtype, IExecListener<Object> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", file.fileExt);
        params.put("url", file.fileUri);
        params.put("outtype", outtype);
        // The key here is "password", not the "pwd" used by pdf2doc and doc2doc.
        if (!StringUtil.isEmpty(password)) {
            params.put("password", password);
        }

        ApiTaskMgr.getInstance().doc2img(params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    listener.onFailure(null);
                    return;
                }
                JSONArray result = data.optJSONArray("result");
                // An empty array has to fail here: with no downloads started, the counting
                // listener below would never report.
                if (null == result || result.length() == 0) {
                    listener.onFailure(null);
                    return;
                }

                // reports success once every image is downloaded, failure only once
                IGetDataListener fileListener = new IGetDataListener<String>() {
                    // These counters are shared by every download of this call, and the
                    // synchronized methods keep concurrent completions from losing a count.
                    int successCount = 0;
                    int failureCount = 0;

                    @Override
                    public synchronized void onSuccess(String data) {
                        successCount++;
                        // Success fires once the count equals the number of URLs, e.g. on the
                        // third success of three, and passes only that last download's data; after
                        // any failure the count never reaches the total, so success is never
                        // reported.
                        if (result.length() == successCount) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public synchronized void onFailure(Object obj) {
                        // Only the first failure is passed on; later ones are dropped.
                        if (failureCount == 0) {
                            listener.onFailure(obj);
                            failureCount++;
                        }
                    }
                };

                for (int i = 0; i < result.length(); i++) {
                    String imgUrl = result.optString(i);
                    // Images are named by their index in the reply, e.g. folder/0.jpg and
                    // folder/1.jpg, whatever the source format.
                    String filePath = String.format("%s/%s.jpg", saveFolderPath, i);
                    HelperFunc.downloadFile(imgUrl, new File(filePath), fileListener);
                }
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    public static void doc2doc(FileInfo file, String outType, String filesavepath, String password, IExecListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", file.fileUri);
        params.put("from", file.fileExt);
        // Unlike doc2pdf, the target format is the caller's outType, and a password is sent as
        // "pwd" when present.
        params.put("to", outType);
        if (!StringUtil.isEmpty(password)) {
            params.put("pwd", password);
        }

        ApiTaskMgr.getInstance().doc2doc(params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    listener.onFailure(null);
                    return;
                }

                HelperFunc.downloadFile(data.optString("result"), new File(filesavepath), new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        listener.onFailure(obj);
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }
}
