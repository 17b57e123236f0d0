/*
 * Runs server-side processing tasks (document conversion, OCR, text and audio conversion) as a
 * request-then-poll flow. Each public entry point picks a task type string and passes its
 * parameters to execTask. The HashMap overload first has the shared ParamsDataConverter process
 * any resource values and convert the map to JSON, then calls the JSONObject overload. That
 * overload asks MainService to create the task and waits one second. queryTaskResult then polls
 * once a second until the server returns a result URL, whose JSON is fetched and delivered, or the
 * failure marker. The OCR helpers also wrap the converted parameters with the endpoint the server
 * should call.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiTaskMgr {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static ApiTaskMgr _instance;

    /**
     * Endpoint __ocr uses for any type other than 1; it is sent as the "apiUrl" field of the
     * bd_ocr task.
     */
    final String GENERAL_OCR = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";     // 标准版
    /**
     * Endpoint __ocr uses only when type is 1, which only accurateOcr passes.
     */
    final String ACCURATE_OCR = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic";    // 高精度版

    /**
     * Reply the task query gives for a failed task; queryTaskResult reports it as onSuccess with
     * null data, not through onFailure.
     */
    final String TASK_FAIL = "-1";

    public static ApiTaskMgr getInstance() {
        if (_instance == null) {
            _instance = new ApiTaskMgr();
        }

        return _instance;
    }

    // 高精度OCR
    public void accurateOcr(HashMap<String, Object> taskparam, final IGetDataListener<JSONObject> listener) {
        // Type 1 selects ACCURATE_OCR inside __ocr; this wrapper only forwards both callbacks.
        __ocr(1, taskparam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // OCR文字识别
    public void ocr(HashMap<String, Object> taskparam, final IGetDataListener<JSONObject> listener) {
        // Type 0 falls into the GENERAL_OCR branch of __ocr.
        __ocr(0, taskparam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * word转pdf
     *
     * @param taskparam 参数
     * @param listener  任务结果回调
     */
    public void doc2doc(HashMap<String, Object> taskparam, final IGetDataListener<JSONObject> listener) {
        // Goes through the HashMap execTask overload, so resources in the map are processed by the
        // converter before the "oo_doc2pdf" task is requested.
        execTask("oo_doc2pdf", taskparam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * PDF转word
     *
     * @param taskparam 参数
     * @param listener  任务结果回调
     */
    public void pdf2doc(HashMap<String, Object> taskparam, final IGetDataListener<JSONObject> listener) {
        execTask("pdf2doc", taskparam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * doc转图片
     *
     * @param taskparam 参数
     * @param listener  任务结果回调
     */
    public void doc2img(HashMap<String, Object> taskparam, final IGetDataListener<JSONObject> listener) {
        execTask("doc2pic", taskparam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * ocr
     *
     * @param listener 任务结果回调
     */
    public void yd_ocr(Uri uri, final IGetDataListener<JSONObject> listener) {
        // The Uri is stored as a raw object under "url"; the converter step inside execTask turns
        // such resource values into request values.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", (Object) uri);
        execTask("yd_ocr", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 图片文字识别
     *
     * @param listener 任务结果回调
     */
    @Deprecated
    public void textin_ocr(Uri uri, final IGetDataListener<JSONObject> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", (Object) uri);
        execTask("textin_ocr", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 图片转word
     *
     * @param listener 任务结果回调
     */
    public void textin_wordRestore(Uri uri, final IGetDataListener<JSONObject> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", (Object) uri);
        execTask("textin_docrestore", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 图片转excel
     *
     * @param listener 任务结果回调
     */
    public void textin_excelRestore(Uri uri, final IGetDataListener<JSONObject> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", (Object) uri);
        // Extra flag sent with the image; apart from the task type, it is the only difference from
        // textin_wordRestore.
        hashMap.put("excel", (Object) 1);
        execTask("textin_tablerecognize", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 执行任务
     *
     * @param tasktype  任务类别
     * @param taskparam 参数
     * @param listener  任务结果回调
     */
    public void execTask(final String tasktype, final HashMap<String, Object> taskparam, final IGetDataListener<JSONObject> listener) {
        // The converter is a shared singleton, so useTmpFile and the added params are set on the
        // same instance that process and convert use next; this setup has to happen before process
        // is called.
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.useTmpFile = true;
        converter.addParams(taskparam);
        // 将参数中的uri资源进行上传
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            // params is a JSONObject, so the execTask call inside resolves to the JSONObject
            // overload and does not re-enter this method. The isOK value is not checked.
            @Override
            public void onSuccess(Boolean isOK) {
                // 将URI等资源替换成服务器地址
                JSONObject params = converter.convert(taskparam);
                // 将预处理后的参数执行处理任务
                execTask(tasktype, params, listener);

            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 执行任务
     *
     * @param tasktype 任务类别
     * @param params   请求参数
     * @param listener 任务结果回调
     */
    public void execTask(final String tasktype, final JSONObject params, final IGetDataListener<JSONObject> listener) {
        // First stage of a task: the service replies with a task id. The second stage polls that
        // id for the result.
        MainService.getInstance().requestTask(tasktype, params, new IGetDataListener<String>() {
            @Override
            public void onSuccess(final String taksId) {
                // Fixed 1000 ms wait before the first query; each later poll waits the same
                // amount.
                AppUtil.runDelay(1000, new Runnable() {
                    @Override
                    public void run() {
                        queryTaskResult(taksId, tasktype, listener);
                    }
                });
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });

    }

    /**
     * 查询任务结果
     *
     * @param taskId   任务id
     * @param listener 任务结果回调
     */
    private void queryTaskResult(final String taskId, final String taskTyp, final IGetDataListener<JSONObject> listener) {
        MainService.getInstance().queryTask(taskId, taskTyp, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Each poll has three outcomes. "-1" ends with onSuccess(null). A reply starting
                // with "http" is treated as the result location, and its JSON is fetched. Anything
                // else, including null or an empty string, schedules another query. Example:
                // replies "", "", then an http address give two retries and one fetch, about three
                // seconds after the task was created.
                if (TASK_FAIL.equals(result)) {
                    listener.onSuccess(null);
                } else if (null != result && result.startsWith("http")) {
                    HelperFunc.getURLJson(result, new IGetDataListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            listener.onSuccess(data);
                        }

                        @Override
                        public void onFailure(Object error) {
                            listener.onFailure(error);
                        }
                    });
                } else {
                    // Polling has no attempt count. It stops only on the failure marker, a result
                    // address, or a query error.
                    AppUtil.runDelay(1000, new Runnable() {
                        @Override
                        public void run() {
                            // 如果任务还没有执行完成，再次尝试进行查询
                            queryTaskResult(taskId, taskTyp, listener);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 通用OCR
     *
     * @param type      ocr类别
     * @param taskparam 任务参数
     * @param listener  返回监听器
     */
    private void __ocr(final int type, final HashMap<String, Object> taskparam, final IGetDataListener<JSONObject> listener) {
        // Same shared-converter setup as the HashMap execTask, and it must likewise precede
        // process.
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.useTmpFile = true;
        converter.addParams(taskparam);
        // 将参数中的uri资源进行上传
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isOK) {
                // 将URI等资源替换成服务器地址
                JSONObject xparams = converter.convert(taskparam);
                // The request body nests the converted parameters beside the endpoint, e.g.
                // {"apiUrl": GENERAL_OCR, "params": {...}} for type 0, and is sent as the "bd_ocr"
                // task.
                JSONObject params = new JSONObject();
                try {
                    if (type == 1) {
                        params.put("apiUrl", ACCURATE_OCR);
                    } else {
                        params.put("apiUrl", GENERAL_OCR);
                    }
                    params.put("params", xparams);
                } catch (Exception e) {
                    AppUtil.t(e);
                    return;
                }

                // 将预处理后的参数执行处理任务
                execTask("bd_ocr", params, new IGetDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject resultObj) {
                        listener.onSuccess(resultObj);
                    }

                    @Override
                    public void onFailure(Object error) {
                        listener.onFailure(error);
                    }
                });
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // 文字转语音
    public void text2audio(JSONObject params, final IGetDataListener<JSONObject> listener) {
        // Takes JSON directly, so no resource processing happens before the "ali_txt2audio" task
        // is requested.
        execTask("ali_txt2audio", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // 语音转文字
    public void audio2text(JSONObject params, final IGetDataListener<JSONObject> listener) {
        // Passes the caller's listener straight through; results reach it exactly as the wrapping
        // listeners elsewhere would deliver them.
        execTask("ali_audio2txt", params, listener);
    }
}
