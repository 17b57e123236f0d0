/*
 * Loads speech-recognition settings from MainService once and serves them, and builds JSON request
 * bodies in two formats. It also manages the temporary files of a live transcription session.
 * loadCfg must succeed before getAliAppID, getAsrCfg or getAliToken return data, because they read
 * fields that only loadCfg fills. A real-time job is submitted by uploading the text content,
 * optionally uploading the audio, then posting job type 7 through JobMgr. A session keeps a PCM
 * file and a text file under one fixed base name, and pcm2Aac encodes the PCM to AAC and returns a
 * Uri.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.audio.PCMToAAC;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIAudioMgr {
    private static AIAudioMgr _instance;

    static public AIAudioMgr getInstance() {
        if (_instance == null)
            _instance = new AIAudioMgr();

        return _instance;
    }


    /**
     * Reports true at once if a token is already cached. After a successful fetch, optString gives
     * an empty string rather than null for a missing ali_token, so the cache counts as filled and
     * later calls skip the network. On failure, the listener receives false as its error object.
     */
    public void loadCfg(IGetDataListener<Boolean> listener) {
        if (aliToken != null) {
            listener.onSuccess(true);
            return;
        }

        MainService.getInstance().getTencentAsrCfg(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                freeTimes = data.optInt("freetimes");
                aliToken = data.optString("ali_token");
                asrCfg = data.optJSONArray("voice_cfg");
                languageCfg = data.optJSONObject("language_cfg");
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(false);
            }
        });
    }

    final String ZH_KEY = "ZH";
    final String EN_KEY = "EN";

    /**
     * Returns the value of the first config key whose lowercase form occurs in language. For
     * example, with key "ZH" and language "16k_zh", "zh" is found and that key's value is
     * returned. With no match, it falls back to the EN entry when AppUtil.isGoogle() is true and
     * to the ZH entry otherwise. languageCfg is null until loadCfg succeeds.
     */
    public String getAliAppID(String language) {
        // 查找对应的语言
        Iterator<String> iterator = languageCfg.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (language.contains(key.toLowerCase())) {
                return languageCfg.optString(key);
            }
        }

        // 找不到,使用默认
        if (AppUtil.isGoogle()) {
            return languageCfg.optString(EN_KEY);
        }

        return languageCfg.optString(ZH_KEY);
    }

    public JSONArray getAsrCfg() {
        return asrCfg;
    }

    public String getAliToken() {
        return aliToken;
    }

    private String aliToken;
    private JSONArray asrCfg;
    private JSONObject languageCfg;
    private int freeTimes;

    /**
     * Uploads content first and wraps the returned string in a one-element array as the job
     * result. Only then, if audiofile is non-null, uploads the audio and passes its returned
     * string on as the link. Any upload failure goes straight to listener.onFailure, and no job is
     * submitted.
     */
    public void submitRealtimeAsr(String title, Uri audiofile, String content, IGetDataListener listener) {
        // 先传实时处理的内容文件
        JobMgr.getInstance().uploadContent(content, new IUploadListener() {
            @Override
            public void onSuccess(String data) {
                JSONArray jobresult = new JSONArray();
                jobresult.put(data);

                if (audiofile == null) {
                    submitRealtimeAsr(title, null, jobresult, listener);
                } else {
                    // 再传文件
                    JobMgr.getInstance().uploadFile(audiofile, new IUploadListener() {
                        @Override
                        public void onSuccess(String data) {
                            submitRealtimeAsr(title, data, jobresult, listener);
                        }

                        @Override
                        public void onFailure(Object err) {
                            listener.onFailure(err);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    /**
     * selectedFiles always holds exactly one object: {"url": link} when a link exists, or an empty
     * object when no audio was uploaded.
     */
    private void submitRealtimeAsr(String title, String link, JSONArray jobresult, IGetDataListener listener) {
        JSONArray selectedFiles = new JSONArray();
        JSONObject a = new JSONObject();
        if (link != null) {
            try {
                a.put("url", link);
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        }
        selectedFiles.put(a);

        // 7: 实时语音识别任务类型
        JobMgr.getInstance().submitJob(title, 7, selectedFiles, jobresult, listener);
    }

    /**
     * Builds one entry per link with the default language and channel; an empty array gives an
     * empty array.
     */
    public static JSONArray buildAsrParams(String[] links) {
        JSONArray params = new JSONArray();
        for (int i = 0; i < links.length; i++) {
            params.put(buildAsrParams(links[i], null, -1));
        }
        return params;
    }

    public static JSONArray buildAsrParams(String link, String language) {
        JSONArray params = new JSONArray();
        params.put(buildAsrParams(link, language, -1));
        return params;
    }

    /**
     * A null language falls back to "16k_zh" and any negative channel to 1. For example, (link,
     * null, -1) yields {"language":"16k_zh","channel":1,"url":link}.
     */
    public static JSONObject buildAsrParams(String link, String language, int channel) {
        JSONObject value = new JSONObject();
        if (language == null)
            language = "16k_zh";

        // 检查参数
        if (channel < 0)
            channel = 1;

        try {
            value.put("language", language);
            value.put("channel", channel);
            value.put("url", link);
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return value;
    }

    public static JSONArray buildAliAsrParams(String links, String projectID, long audioSecond) {
        JSONArray params = new JSONArray();
        params.put(buildAliAsrParams(links, projectID, -1, audioSecond));
        return params;
    }

    /**
     * Produces one object with the link as file_link, projectID as appkey, sample-rate adaptation
     * switched on, and audioSecond stored as given.
     */
    public static JSONObject buildAliAsrParams(String link, String projectID, int channel, long audioSecond) {
        JSONObject value = new JSONObject();

        try {
            value.put("file_link", link);
            value.put("appkey", projectID);
            value.put("enable_sample_rate_adaptive", true); // 检测音频采样率
            value.put("priratra_duration", audioSecond); // 音频时长
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return value;
    }

    /**
     * All session files share this base name and differ only by extension, so the create, check
     * and finish methods all address the same single session.
     */
    final static String TMP_FILE_NAME = "real_audio";
    final static String TMP_TXT_EXT = "txt";
    final static String TMP_AUDIO_EXT = "pcm";
    final static String TMP_AAC_EXT = "aac";


    /**
     * Deletes leftover pcm and txt files before creating fresh ones so a new session starts empty.
     * Returns null unless both files exist afterwards.
     */
    public static File[] createTranscribeFiles() {
        FileUtil.clearExternalFile(TMP_FILE_NAME, TMP_AUDIO_EXT);
        FileUtil.clearExternalFile(TMP_FILE_NAME, TMP_TXT_EXT);

        File pcm = FileUtil.createExternalFile(TMP_FILE_NAME, TMP_AUDIO_EXT);
        File txt = FileUtil.createExternalFile(TMP_FILE_NAME, TMP_TXT_EXT);

        if (pcm.exists() && txt.exists())
            return new File[]{pcm, txt};

        return null;
    }

    /**
     * Finds a pcm and txt pair left by a session that finishTranscribeSession has not cleared; if
     * either file is absent, it returns null.
     */
    public static File[] checkLastTranscribeSession() {
        File pcm = FileUtil.getExternalFile(TMP_FILE_NAME, TMP_AUDIO_EXT);
        File txt = FileUtil.getExternalFile(TMP_FILE_NAME, TMP_TXT_EXT);
        if (pcm.exists() && txt.exists())
            return new File[]{pcm, txt};

        return null;
    }

    /**
     * Deletes whichever of the pcm, txt and aac files exist and skips the missing ones.
     */
    public static void finishTranscribeSession() {
        File pcm = FileUtil.getExternalFile(TMP_FILE_NAME, TMP_AUDIO_EXT);
        File txt = FileUtil.getExternalFile(TMP_FILE_NAME, TMP_TXT_EXT);
        File aac = FileUtil.getExternalFile(TMP_FILE_NAME, TMP_AAC_EXT);

        if (pcm.exists())
            pcm.delete();

        if (txt.exists())
            txt.delete();

        if (aac.exists())
            aac.delete();
    }

    /**
     * Runs the blocking conversion inside AppUtil.newThread and passes the resulting Uri to
     * onSuccess. No failure callback is made here.
     */
    public static void pcm2Aac(File pcm, int sampleRate, int channel, IExecListener<Uri> listener) {
        AppUtil.newThread(() -> {
            Uri r = pcm2Aac(pcm, sampleRate, channel);
            listener.onSuccess(r);
        });
    }

    /**
     * Encodes into a fixed cache path built from the session base name, so each call reuses the
     * same output path, and returns a Uri for that file.
     */
    public static Uri pcm2Aac(File pcm, int sampleRate, int channel) {
        String aac = FileUtil.getExternalCacheFilePath(TMP_FILE_NAME, TMP_AAC_EXT);
        PCMToAAC conv = new PCMToAAC(aac, sampleRate, channel);
        conv.convert(pcm);
        return FileUtil.file2uri(new File(aac));
    }
}
