/*
 * Uploads files, URIs and text to a bucket through the OSS Android SDK and returns the address of
 * each stored object. Bucket, endpoint, domain and key prefix come from a static OSSCfgEntity,
 * which setOSSCfg sets or checkOSS fills with defaults on first use. Each public upload builds an
 * object name of keyPrefix + "/" + ossDir + file name and wraps it in a PutObjectRequest. It then
 * hands the request to the private uploadFile, which signs through MainMgr, runs the request
 * asynchronously and answers the IUploadListener. uploadFiles starts one such upload per URI and
 * joins their results.
 */
package com.priratra.globallibs.upload;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.entity.OSSCfgEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IMultipleUploadListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.service.AppClient;

import java.util.HashMap;
import java.util.List;

public class AliOSS {
    /**
     * Static, so one configuration is shared by every AliOSS instance; a config set through
     * setOSSCfg is never replaced by checkOSS.
     */
    private static OSSCfgEntity osscfg;
    final String TAG = "AliOSS";
    public static int cachedURLTime = 86400;

    public static void setOSSCfg(OSSCfgEntity cfg) {
        osscfg = cfg;
    }

    public void checkOSS() {
        if (osscfg != null) return;
        osscfg = new OSSCfgEntity();
        // AppUtil.isGoogle() decides which default set is used; both sets share the same key
        // prefix.
        if (AppUtil.isGoogle()) {
            osscfg.bucket = "app-bucket-global";
            osscfg.endpoint = "https://oss-accelerate.aliyuncs.com";
            osscfg.domain = "https://bucket-global.example/";
            osscfg.assetDomain = "http://assets-global.example/";
            osscfg.keyPrefix = "priratra";
        } else {
            osscfg.bucket = "app-bucket";
            osscfg.endpoint = "https://oss-cn-shenzhen.aliyuncs.com";
            osscfg.domain = "https://bucket-cn.example/";
            osscfg.assetDomain = "http://assets.example/";
            osscfg.keyPrefix = "priratra";
        }
    }

    public void uploadFile(String filepath, String ossDir, FileInfo info, IUploadListener listener) {
        checkOSS();

        String timestamp = HelperFunc.getTimestamp();

        // The timestamp suffix goes to getFullName so that repeated uploads of the same file get
        // different object names.
        String postfix = "-" + timestamp;
        String filename = info.getFullName(postfix);
        // ossDir is joined with no separator, so it must end with "/". For example, "priratra" +
        // "/" + "resume/" + "x" gives "priratra/resume/x".
        String objectName = osscfg.keyPrefix + "/" + ossDir + filename;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectName, filepath);
        uploadFile(request, ossDir, filename, info, listener);
    }

    /**
     * 上传一个文件，文件名会自动加-和时间戳防止重复。
     *
     * @param uri      原有URI
     * @param ossDir：地址
     * @param listener：回调
     */
    public void uploadTmpFile(Uri uri, String ossDir, FileInfo info, IUploadListener listener) {
        boolean useCache = AppConfig.useCachedURL;
        String key = null;

        checkOSS();

        String timestamp = HelperFunc.getTimestamp();

        String postfix = "-" + timestamp;
        String filename = info.getFullName(postfix);
        String objectName = osscfg.keyPrefix + "/" + ossDir + filename;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectName, uri);

        // Copied into an effectively final local so the anonymous listener below can read it.
        String finalKey = key;
        uploadFile(request, ossDir, filename, info, new IUploadListener() {
            @Override
            public void onSuccess(String url) {
                if (AppConfig.useCachedURL) {
                    if (finalKey != null) {
                        AppStorage.putString(finalKey, url, cachedURLTime);
                    }
                }

                listener.onSuccess(url);
            }


            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    /**
     * 上传一个文件，文件名会自动加-和时间戳防止重复。
     *
     * @param uri      原有URI
     * @param ossDir：地址
     * @param listener：回调
     */
    public void uploadFile(Uri uri, String ossDir, FileInfo info, IUploadListener listener) {
        // Names the object the same way as the path-based overload but reads from a Uri; the
        // wrapper forwards success, progress and failure unchanged to the caller's listener.
        checkOSS();

        String timestamp = HelperFunc.getTimestamp();

        String postfix = "-" + timestamp;
        String filename = info.getFullName(postfix);
        String objectName = osscfg.keyPrefix + "/" + ossDir + filename;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectName, uri);

        uploadFile(request, ossDir, filename, info, new IUploadListener() {
            @Override
            public void onSuccess(String url) {
                listener.onSuccess(url);
            }

            @Override
            public void onProgress(float progress) {

                listener.onProgress(progress);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    /***直接上传文本内容
     * ossDir: oss上的文件夹名字，如resume/
     */
    public void uploadContent(String content, String ossDir, int randFileNameLength, IUploadListener listener) {
        // The random name gets a ".txt" suffix and no timestamp, so the object is stored as
        // keyPrefix + "/" + ossDir + random name + ".txt".
        String filename = HelperFunc.getRandName(randFileNameLength);
        filename += ".txt";
        uploadContent(content, ossDir, filename, listener);
    }

    public void uploadContent(String content, String ossDir, String filename, IUploadListener listener) {
        checkOSS();

        String objectName = osscfg.keyPrefix + "/" + ossDir + filename;
        // Encoded with the platform default charset, which is UTF-8 on Android.
        byte[] contentBin = content.getBytes();
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectName, contentBin);
        // Raw content has no FileInfo, so null is passed; the private uploadFile uses only ossdir
        // and filename to build the address it returns.
        uploadFile(request, ossDir, filename, null, listener);
    }


    /***实际上传
     ossDir: oss上的文件夹名字，如resume/
     */
    private void uploadFile(PutObjectRequest request, String ossdir, String filename, FileInfo info, IUploadListener listener) {
        // The SDK calls signContent for the requests it sends, and the signature comes from
        // MainMgr.signOSSUploadContent.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return MainMgr.getInstance().signOSSUploadContent(content).signature;
            }
        };

        AppUtil.d("AliOSS uploadFile:" + filename);
        // A new client is built for each upload from the shared config's endpoint, so checkOSS
        // must have run before this point.
        OSS client = new OSSClient(AppInfo.appContext, osscfg.endpoint, credentialProvider);
        // Progress is the ratio of bytes sent, from 0 to 1; for example 512 of 2048 bytes reports
        // 0.25.
        request.setProgressCallback((request1, currentSize, totalSize) -> listener.onProgress((currentSize / (float) totalSize)));
        // Only the most recently started put is kept here, and that is the task cancelCurrent
        // cancels.
        currentTask = client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                AppUtil.d("UploadSuccess");
                AppUtil.d(result.getETag());
                AppUtil.d(result.getRequestId());
                // The address is built from ossdir and filename through getOSSAddr, not taken from
                // the result.
                String addr = getOSSAddr(ossdir, filename);
                listener.onSuccess(addr);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    // A client-side error is reported first and ends the callback, so a service
                    // error passed along with it is only reported when the client error is null.
                    listener.onFailure(clientExcepion.getLocalizedMessage());
                    return;
                }
                if (serviceException != null) {
                    // 服务异常
                    AppUtil.e(TAG, serviceException.getErrorCode());
                    AppUtil.e(TAG, serviceException.getRequestId());
                    AppUtil.e(TAG, serviceException.getHostId());
                    AppUtil.e(TAG, serviceException.getRawMessage());
                    // Only the localized message reaches the listener; the error code, request id
                    // and host id go to the log.
                    listener.onFailure(serviceException.getLocalizedMessage());
                }
            }
        });
    }


    private OSSAsyncTask currentTask;

    /***实际上传
     * ossDir: oss上的文件夹名字，如resume/
     */
    private void uploadFile(String ossdir, String filename, Uri uri, IUploadListener listener) {
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return MainMgr.getInstance().signOSSContent(content).signature;
            }
        };

        String objectName = osscfg.keyPrefix + "/" + ossdir + filename;

        OSS oss = new OSSClient(AppInfo.appContext, osscfg.endpoint, credentialProvider);
        MultipartUploadRequest request = new MultipartUploadRequest<>(osscfg.bucket, objectName, uri);
        request.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                AppUtil.d("[testMultipartUpload] - " + currentSize + " " + totalSize, false);
            }
        });
        oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // 上传成功
                AppUtil.d(result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 上传异常
                if (serviceException != null) {
                    AppUtil.e(serviceException.getRawMessage());
                }
            }
        });
    }


    public void uploadFiles(List<Uri> filelist, String ossDir, List<FileInfo> fileinfos, IMultipleUploadListener multiple_listener) {
        // With an empty list no upload starts, and the multiple listener is never called.
        final int files_cnt = filelist.size();
        // One-element arrays let the anonymous listeners below change the counters. The increments
        // and the completion check run under the lock on results, so only the callback whose count
        // reaches the total goes past the check in completeMultipleFiles.
        final int[] success_cnt = {0};
        final int[] fail_cnt = {0};
        // Holds the latest progress of each file by index; fileinfos must have at least as many
        // entries as filelist.
        final float[] progress_all = new float[files_cnt];
        // Keyed by Uri, so a Uri listed twice leaves a single entry.
        final HashMap<Uri, String> results = new HashMap<>();

        for (int i = 0; i < filelist.size(); i++) {
            Uri fileuri = filelist.get(i);
            FileInfo fileinfo = fileinfos.get(i);
            int finalI = i;
            uploadFile(fileuri, ossDir, fileinfo, new IUploadListener() {
                @Override
                public void onSuccess(String url) {
                    synchronized (results) {
                        success_cnt[0]++;
                        results.put(fileuri, url);
                        completeMultipleFiles(files_cnt, success_cnt[0], fail_cnt[0], multiple_listener, results);
                    }
                }

                @Override
                public void onProgress(float progresss) {
                    progress_all[finalI] = progresss;
                    float progress = calculateOverallProgress(files_cnt, progress_all);
                    multiple_listener.onProgress(progress);
                }

                @Override
                public void onFailure(Object obj) {
                    synchronized (results) {
                        fail_cnt[0]++;
                        completeMultipleFiles(files_cnt, success_cnt[0], fail_cnt[0], multiple_listener, results);
                    }
                }
            });
        }
    }


    private float calculateOverallProgress(int files_cnt, float[] progress_all) {
        float total = 0;
        for (int i = 0; i < files_cnt; i++) {
            total += progress_all[i];
        }
        // A plain mean over files, so each file weighs the same whatever its size; for example
        // progress of 1.0, 0.5 and 0 across three files gives 0.5.
        return total / files_cnt;
    }


    public void cancelCurrent() {
        // Cancels only the put held in currentTask; when uploadFiles has started several puts,
        // only the last one started is held.
        if (currentTask == null) return;
        currentTask.cancel();
    }

    private void completeMultipleFiles(int all_cnt, int success_cnt, int fail_cnt, IMultipleUploadListener listener, HashMap<Uri, String> results) {
        if (success_cnt + fail_cnt < all_cnt) {
            // 未完成
            return;
        }

        // Any failure makes the whole batch fail with a null argument, and the URLs of the files
        // that did succeed are not passed on.
        if (fail_cnt > 0) {
            // 至少有一个失败，全部失败
            listener.onFailure(null);
            return;
        }

        listener.onSuccess(results);
    }

    public String getOSSAddr(String ossdir, String filename) {
        // Only the filename goes through AppClient.encodeField; keyPrefix and ossdir are appended
        // as they are, giving domain + keyPrefix + "/" + ossdir + encoded name.
        String objectName = osscfg.keyPrefix + "/" + ossdir + AppClient.encodeField(filename);
        return osscfg.domain + objectName;
    }
}
