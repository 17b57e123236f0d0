/*
 * A singleton front end for job records that forwards almost every request to MainService, or to
 * FileUploader for file traffic. Most list queries wrap the caller's listener so that a successful
 * result is stored in joblist before being passed on, and getJobItem(int) then reads entries from
 * that stored list by position. The submit, save, update and add-task paths first register their
 * HashMap parameters with the shared ParamsDataConverter and run its process step. Only in that
 * step's success callback are the maps turned into JSON and sent to MainService. Custom content is
 * kept as a per-job text file under JOB_DIR, and local result paths are built from an MD5 of a
 * task or key in the app cache directory.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.entity.JobtaskItemEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IMultipleUploadListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no connection of its own: the only state is the cached job list, and all remote work goes
 * through the MainService, FileUploader and ParamsDataConverter singletons.
 */
public class JobMgr {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static JobMgr _instance = null;
    /**
     * Remote directory name passed to FileUploader for the custom_<jobid>.txt files, both when
     * uploading and when building the read-back address.
     */
    public final static String JOB_DIR = "job2";
    /**
     * Replaced as a whole by each successful caching query. It stays null until one succeeds, and
     * it is the only source getJobItem(int) reads from.
     */
    private List<JobtaskItemEntity> joblist;

    public static JobMgr getInstance() {
        if (_instance == null) {
            _instance = new JobMgr();
        }
        return _instance;
    }

    /**
     * Sends an already built JSONArray as is, with no ParamsDataConverter pass, unlike the
     * HashMap-based submit overloads.
     */
    public void submitJob(String jobtype, int jobsubtype, JSONArray task, IGetDataListener listener) {
        MainService.getInstance().submitJob(jobtype, jobsubtype, task, listener);
    }

    @Deprecated
    public void submitJob(String jobtype, int jobsubtype, JSONArray task, JSONArray taskres, IGetDataListener listener) {
        MainService.getInstance().submitJob(jobtype, jobsubtype, task, taskres, listener);
    }

    @Deprecated
    public void resubmitJob(int jobid, int idx, JSONArray task, IGetDataListener listener) {
        MainService.getInstance().resubmitJob(jobid, idx, task, listener);
    }

    /**
     * 查询单个工作信息
     */
    public void queryJob(int jobid, final IGetDataListener<JobtaskItemEntity> listener) {
        // Asks for exactly one id with a null type and -1 subtype through the caching getJobList,
        // so a lookup here also replaces joblist. An empty result is reported as onFailure(null),
        // not as a null success.
        getJobList(null, -1, new String[]{Integer.toString(jobid)}, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                if (data.size() > 0)
                    listener.onSuccess(data.get(0));
                else
                    listener.onFailure(null);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }


    /**
     * 获取工作列表,已废弃
     *
     * @param job_type 根据job_type过滤
     * @param job_id   根据job_id过滤
     */
    @Deprecated
    public void getJobList(String job_type, int job_subtype, String[] job_id, final IGetDataListener<List<JobtaskItemEntity>> _listener) {
        // The wrapper stores the returned list in joblist before notifying the caller, so by the
        // time _listener.onSuccess runs, getJobItem(int) already sees this list.
        MainService.getInstance().getJobList(job_type, job_subtype, job_id, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                joblist = data;
                _listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                _listener.onFailure(msg);
            }
        });
    }

    /**
     * 获取工作列表, 已废弃
     */
    @Deprecated
    public void getJobList(String job_type, int job_subtype, int page, int rows, int not_tag, final IGetDataListener<List<JobtaskItemEntity>> _listener) {
        MainService.getInstance().getJobList(job_type, job_subtype, page, rows, not_tag, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                joblist = data;
                _listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                _listener.onFailure(msg);
            }
        });
    }

    @Deprecated
    public void getJobList(String job_type, int job_subtype, int pageindex, int job_tag, List<Integer> tags, final IGetDataListener<List<JobtaskItemEntity>> listener) {
        MainService.getInstance().getJobList(job_type, job_subtype, pageindex, job_tag, tags, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * The fullest current query; the other int-based list overloads narrow down to this one or to
     * the matching MainService call, and all of them cache the result in joblist.
     */
    public void getJobList(int jobsubtype, int pageview, String keywords, int[] tags, int[] not_tags, int[] notype_tags, int order, IGetDataListener<List<JobtaskItemEntity>> listener) {
        MainService.getInstance().getJobList(jobsubtype, pageview, keywords, tags, not_tags, notype_tags, order, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }
    /**
     * Same query with order fixed to 0.
     */
    public void getJobList(int jobsubtype, int pageview, String keywords, int[] tags, int[] not_tags, int[] notype_tags, IGetDataListener<List<JobtaskItemEntity>> listener) {
        getJobList(jobsubtype, pageview, keywords, tags, not_tags, notype_tags, 0, listener);
    }
    /**
     * 根据JOBID列表获取jOB内容
     */
    public void getJobs(String[] jobid, final IGetDataListener<List<JobtaskItemEntity>> _listener) {
        // Passes the caller's listener straight to MainService without the caching wrapper, so
        // unlike getJobList this leaves joblist untouched.
        MainService.getInstance().getJobList(null, -1, jobid, _listener);
    }

    /**
     * 根据ID获取单个JOB信息
     */
    public void getJobItem(int jobid,
                           final IGetDataListener<JobtaskItemEntity> _listener) {
        // Builds a one-element id array from the int, e.g. 17 becomes {"17"}.
        String[] job_id = new String[1];
        job_id[0] = String.valueOf(jobid);
        // Not routed through the caching wrapper, so joblist is unchanged. A null or empty result
        // is reported as onSuccess(null) rather than as a failure, which differs from queryJob.
        MainService.getInstance().getJobList(null, -1, job_id, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                if (data == null || data.size() == 0)
                    _listener.onSuccess(null);
                else
                    _listener.onSuccess(data.get(0));
            }

            @Override
            public void onFailure(Object msg) {
                _listener.onFailure(msg);
            }
        });
    }

    public void getJobListByTag(int jobsubtype, int pageview, int[] tags, IGetDataListener<List<JobtaskItemEntity>> _listener) {
        // Only tags filter the query: keywords, not_tags and notype_tags go as null, and order
        // becomes 0 through the seven-argument overload, so the result is cached.
        getJobList(jobsubtype, pageview, null, tags, null, null, _listener);
    }

    /**
     * 获取工作列表
     */
    public void getJobList(int job_type, int job_subtype, IGetDataListener<List<JobtaskItemEntity>> _listener) {
        // Puts job_type and job_subtype in the first two int positions of the MainService query
        // and leaves the other four filter slots null.
        MainService.getInstance().getJobList(job_type, job_subtype, null, null,null, null, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                joblist = data;
                _listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                _listener.onFailure(msg);
            }
        });
    }

    public void getJobList(int pageview, int job_type, int[] other_tag, IGetDataListener<List<JobtaskItemEntity>> _listener) {
        // Argument order differs from the parameter order here: pageview goes first and job_type
        // second, and other_tag fills the last filter slot while keywords and the two middle tag
        // arrays are null.
        MainService.getInstance().getJobList(pageview, job_type, null, null, null, other_tag, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                joblist = data;
                _listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                _listener.onFailure(msg);
            }
        });
    }


    /**
     * 获取标签工作列表
     */
    public void getTagJobList(int job_type, int job_subtype, IGetDataListener<List<JobtaskItemEntity>> _listener) {
        // Convenience form with no keywords, no tag filters and order 0.
        getTagJobList(job_type, job_subtype, null, null, null, 0, _listener);
    }
    public void getTagJobList(int job_type, int pageview, String keywords, int[] tags, int[] not_tags, int order, IGetDataListener<List<JobtaskItemEntity>> _listener) {
        // Delegates to MainService's tag query and caches the returned list in joblist like the
        // other list calls.
        MainService.getInstance().getTagJobList(job_type, pageview, keywords, tags, not_tags, order, new IGetDataListener<List<JobtaskItemEntity>>() {
            @Override
            public void onSuccess(List<JobtaskItemEntity> data) {
                joblist = data;
                _listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                _listener.onFailure(msg);
            }
        });
    }
    /**
     * The job id is passed as a string here, unlike the int ids used by moveJob and deleteTask.
     */
    public void delJobItem(String job_id, IGetDataListener _listener) {
        MainService.getInstance().delJobItem(job_id, _listener);
    }

    public void delJobItems(List<String> jobids, IGetDataListener _listener) {
        // Batch form of delJobItem, handing the whole id list to MainService in a single call.
        MainService.getInstance().delJobItems(jobids, _listener);
    }

    /**
     * 获取最近加载列表中的单个JOB信息
     */
    public JobtaskItemEntity getJobItem(int idx){
        // Indexes the most recently cached list, so idx is a position in that list, not a job id.
        // It throws NullPointerException if no caching query has succeeded yet, and
        // IndexOutOfBoundsException when idx is outside the list.
        return joblist.get(idx);
    }

    /**
     * 获取结果文件的本地路径
     */
    public String getTaskResultFPath(JSONObject task, String ext) {
        // Names the file after the MD5 of the task's JSON text, so identical text always maps to
        // the same file. For example, with ext "pdf" the result is
        // <cacheDir>/task_result_<md5>.pdf. Only a path string is produced; no file is created.
        String res = MD5Util.md5(task.toString());
        String tmpfname = AppInfo.appContext.getCacheDir() + "/task_result_";
        tmpfname = tmpfname + res + "." + ext;

        return tmpfname;
    }

    public String getTaskResultFPath(String key, String ext) {
        // Same layout as the JSONObject form, so passing a task's toString() text here gives the
        // identical path.
        String res = MD5Util.md5(key);
        String tmpfname = AppInfo.appContext.getCacheDir() + "/task_result_";
        tmpfname = tmpfname + res + "." + ext;

        return tmpfname;
    }

    /**
     * 简化的提交新任务函数
     */
    public void submitJob(String job_type,
                          int job_subtype,
                          HashMap<String, Object> taskdata,
                          final IGetDataListener listener) {
        // Wraps the single map in a one-element list so it goes through the same converter path as
        // the list form.
        List<HashMap<String, Object>> params = new ArrayList<>();

        params.add(taskdata);
        submitJob(job_type, job_subtype, params, listener);
    }


    public void submitJob(String job_type,
                          int job_subtype,
                          List<HashMap<String, Object>> params,
                          final IGetDataListener listener) {
        // The converter is a shared singleton. Parameters must be added before process runs, and
        // conversion to JSON is only done in the success callback, once process has finished.
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.addParams(params);

        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Converts the same list that was registered above into the JSONArray that
                // MainService sends. If process fails, nothing is submitted and the failure goes
                // to the caller's listener.
                JSONArray data = converter.convert(params);
                MainService.getInstance().submitJob(job_type,
                        job_subtype,
                        data,
                        listener
                );
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    public void saveJob(String job_type,
                        int job_subtype,
                        List<HashMap<String, Object>> params,
                        List<HashMap<String, Object>> params2,
                        final IGetDataListener listener) {
        // Registers both the task list and the result list before the single process call, so one
        // processing pass covers both.
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.addParams(params);
        converter.addParams(params2);

        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                JSONArray data = converter.convert(params);
                // Result conversion finishes through its own callback, so the job is submitted
                // only after the task data and the converted results are both ready. Failure at
                // either stage reaches the caller's listener.
                converter.convertResult(params2, new IExecListener<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        // Uses the five-argument MainService submit, which carries the converted
                        // results along with the task data.
                        MainService.getInstance().submitJob(job_type,
                                job_subtype,
                                data,
                                jsonArray,
                                listener);
                    }

                    @Override
                    public void onFailure(Object msg) {
                        listener.onFailure(msg);
                    }
                });

            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    public void saveJob(String job_type,
                        int job_subtype,
                        HashMap<String, Object> jobdata,
                        HashMap<String, Object> jobres,
                        final IGetDataListener listener) {
        // Wraps each single map in a one-element list and reuses the list-based saveJob.
        List<HashMap<String, Object>> params = new ArrayList<>();
        List<HashMap<String, Object>> params2 = new ArrayList<>();

        params.add(jobdata);
        params2.add(jobres);
        saveJob(job_type, job_subtype, params, params2, listener);
    }

    /**
     * 移动任务
     */
    public void moveJob(int[] jobids, int tagid, IGetDataListener listener) {
        // Moving a job means changing its tag: every id in the array is given tagid in one
        // updateJobTag call.
        MainService.getInstance().updateJobTag(jobids, tagid, listener);
    }

    public void moveJob(int jobid, int tagid, IGetDataListener listener) {
        // The single id is wrapped in a one-element array for the same updateJobTag call.
        int[] ids = new int[1];
        ids[0] = jobid;

        MainService.getInstance().updateJobTag(ids, tagid, listener);
    }

    /**
     * 根据内容更新JOB
     */
    public void updateJob(String job_id, String jobres, IGetDataListener listener) {
        // The result text is passed through unchanged, with no converter step.
        MainService.getInstance().updateJob(job_id, jobres, listener);
    }

    public void updateJobTask(int jobid,
                              int taskid,
                              HashMap<String, Object> taskdata,
                              HashMap<String, Object> taskres,
                              final IGetDataListener listener) {
        // Single-map variant of the converter flow: taskdata becomes a JSONObject, and taskres
        // comes back as a String instead of a JSONArray.
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.addParams(taskdata);
        converter.addParams(taskres);

        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                JSONObject data = converter.convert(taskdata);
                converter.convertResult(taskres, new IExecListener<String>() {
                    @Override
                    public void onSuccess(String newres) {
                        // Runs only after both conversions succeed, sending the converted data and
                        // result for that job and task pair.
                        MainService.getInstance().updateJobTask(jobid, taskid, data, newres, listener);
                    }

                    @Override
                    public void onFailure(Object msg) {
                        listener.onFailure(msg);
                    }
                });
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 添加JOB ITEM
     */
    public void addTask(int jobid,
                        List<HashMap<String, Object>> taskdata,
                        List<HashMap<String, Object>> taskres,
                        final IGetDataListener listener) {
        // Same order as saveJob: register both lists, run process, convert the task data, then
        // convert the results asynchronously before calling addJobTask.
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.addParams(taskdata);
        converter.addParams(taskres);


        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                JSONArray data = converter.convert(taskdata);
                converter.convertResult(taskres, new IExecListener<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        MainService.getInstance().addJobTask(jobid, data, jsonArray, listener);
                    }

                    @Override
                    public void onFailure(Object msg) {
                        listener.onFailure(msg);
                    }
                });
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    public void deleteTask(int jobid,
                           int taskid,
                           IGetDataListener listener) {
        // Direct pass-through to MainService with the job and task ids, with no converter step.
        MainService.getInstance().deleteTask(jobid, taskid, listener);
    }

    public void addTask(int jobid,
                        HashMap<String, Object> taskdata,
                        HashMap<String, Object> taskres,
                        final IGetDataListener listener) {

        // Wraps each map in a one-element list and reuses the list-based addTask.
        List<HashMap<String, Object>> params = new ArrayList<>();
        List<HashMap<String, Object>> params2 = new ArrayList<>();

        params.add(taskdata);
        params2.add(taskres);
        addTask(jobid, params, params2, listener);
    }

    /**
     * 同步自定义内容
     */
    public void syncCustomContent(int jobid, JSONObject custom, final IUploadListener listener) {

        // The file name is built only from the job id, e.g. jobid 42 gives custom_42.txt in
        // "job2". getCustomContent builds the same name, so the two must change together.
        String target = "custom_" + jobid + ".txt";
        // The JSON object is uploaded as its text form, and the upload result goes to the caller's
        // IUploadListener.
        FileUploader.getInstance().uploadContent(custom.toString(), JOB_DIR, target, listener);
    }

    /**
     * 获取自定义内容
     */
    public void getCustomContent(int jobid, final IGetDataListener<JSONObject> listener) {
        String fname = "custom_" + jobid + ".txt";
        // Reads back by building the remote address for the same directory and name, then fetching
        // and parsing it as JSON through HelperFunc.getURLJson.
        HelperFunc.getURLJson(FileUploader.getInstance().getOSSAddr(JOB_DIR, fname), listener);
    }

    /**
     * This and the following deprecated upload overloads forward their arguments and listener
     * unchanged to the matching FileUploader method.
     */
    @Deprecated
    public void uploadTempFile(Uri file_uri, int action, final IUploadListener listener) {
        FileUploader.getInstance().uploadTempFile(file_uri, action, listener);
    }

    @Deprecated
    public void uploadTempFile(Uri file_uri, final IUploadListener listener) {
        FileUploader.getInstance().uploadTempFile(file_uri, listener);
    }

    @Deprecated
    public void uploadTempFile(String path, final IUploadListener listener) {
        FileUploader.getInstance().uploadTempFile(path, listener);
    }

    @Deprecated
    public void uploadTempFile(Uri file_uri, FileInfo param, final IUploadListener listener) {
        FileUploader.getInstance().uploadTempFile(file_uri, param, listener);
    }

    @Deprecated
    public void uploadTempFile(Uri file_uri, FileInfo params, int serverid, final IUploadListener listener) {
        FileUploader.getInstance().uploadTempFile(file_uri, params, serverid, listener);
    }

    @Deprecated
    public void uploadContent(String content, final IUploadListener listener) {
        FileUploader.getInstance().uploadContent(content, listener);
    }

    @Deprecated
    public void uploadFile(Uri file_uri, final IUploadListener listener) {
        FileUploader.getInstance().uploadFile(file_uri, listener);
    }

    @Deprecated
    public void uploadFile(Uri file_uri, FileInfo params, final IUploadListener listener) {
        FileUploader.getInstance().uploadFile(file_uri, params, listener);
    }

    @Deprecated
    public void uploadFiles(List<Uri> file_uri, List<FileInfo> params, final IMultipleUploadListener listener) {
        FileUploader.getInstance().uploadFiles(file_uri, params, listener);
    }
}
