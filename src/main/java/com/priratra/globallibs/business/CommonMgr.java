/*
 * Groups account-level operations that mostly forward to MainService and adapt its JSON replies.
 * These cover upgrade checks against MainMgr's version info, favourites, feedback and issue
 * reports, account cancellation, share links, document backups and sign-out. The success callbacks
 * for feedback, reports and cancellation always report true and discard the reply payload. The
 * image-feedback path first runs its parameters through the shared ParamsDataConverter. It then
 * folds the resulting file addresses into the text and reuses the plain feedback call.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.VersionInfoEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.misc.ArrayUtil;
import com.priratra.globallibs.updater.GlobalUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonMgr {
    private static CommonMgr _instance;

    public static CommonMgr getInstance() {
        if (_instance == null) {
            _instance = new CommonMgr();
        }
        return _instance;
    }

    /**
     * Returns early when no version info has been loaded. An update is offered whenever the build
     * number is not greater than info.newver, so equal numbers still trigger it: build 12 against
     * newver 12 calls goUpdate, build 13 does not.
     */
    public void checkUpgrade(Activity act) {
        VersionInfoEntity info = MainMgr.getInstance().getVerInfo();
        if (info == null) {
            return;
        }

        if (AppInfo.appBuildNumber > info.newver) {
            return;
        }

        GlobalUpdater.getInstance().goUpdate(act, info.title, info.content, AppInfo.appChannel);
    }

    // 获取收藏夹
    public void getFavList(final int page, final int pagesize, final IGetDataListener<List<JSONObject>> listener) {
        MainService.getInstance().getFavList(page, pagesize, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                // The page is read from the reply's "data" array; page and pagesize only go to the
                // service.
                JSONArray jsonArray = obj.optJSONArray("data");
                List<JSONObject> list = ArrayUtil.json2ObjList(jsonArray);
                listener.onSuccess(list);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // 添加收藏
    public void addFav(int taskId, IGetDataListener callBack) {
        MainService.getInstance().addFav(taskId, callBack);
    }

    // 删除收藏
    public void deleteFav(int taskId, IGetDataListener callBack) {
        MainService.getInstance().deleteFav(taskId, callBack);
    }

    // 检查收藏
    public void isFav(Integer taskId, IGetDataListener<Boolean> listener) {
        // The service takes a list of ids, so a one-element list is sent. Any non-empty "data"
        // array counts as favourited; a missing or empty one counts as not.
        ArrayList<Integer> tasklist = new ArrayList<>();
        tasklist.add(taskId);
        MainService.getInstance().isFav(tasklist, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                JSONArray jsonArray = obj.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() != 0) {
                    listener.onSuccess(true);
                } else {
                    listener.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // 意见反馈
    public void sendFeedback(String content, String mail, final IGetDataListener<Boolean> listener) {
        MainService.getInstance().feedBack(content, mail, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // 图文意见反馈
    public void sendFeedback(HashMap<String, Object> params, String mail, final IGetDataListener<Boolean> listener) {
        // useTmpFile is not touched here, so this call uses whatever value the shared converter
        // already holds.
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.addParams(params);
        converter.process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean uploaded) {
                // 处理后的内容
                JSONObject resultData = converter.convert(params);
                // A missing "content" gives an empty string. Each entry of "files" is appended as
                // an [IMG] tag on its own line: content "hi" with files ["a","b"] becomes
                // "hi\n[IMG]a[/IMG]\n[IMG]b[/IMG]".
                String content = resultData.optString("content");
                JSONArray files = resultData.optJSONArray("files");
                if (files != null) {
                    for (int i = 0; i < files.length(); i++) {
                        content += "\n[IMG]" + files.optString(i) + "[/IMG]";
                    }
                }
                // content is a String, so this resolves to the plain-text overload, which reports
                // true on success.
                sendFeedback(content, mail, listener);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // 错误上报
    public void sendReport(String title, String content, String mail, final IGetDataListener<Boolean> listener) {
        MainService.getInstance().reportIssue(title, content, mail, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // 注销账号
    public void cancelAccount(final IGetDataListener<Boolean> listener) {
        MainService.getInstance().cancelAccount(new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Local logout runs only after the server confirms, and before the caller is told
                // of success.
                MainMgr.getInstance().logout();
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    public void generateShareInfo(String data, IGetDataListener<String> listener) {
        MainService.getInstance().generateShareInfo(data, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // An empty or missing "shareurl" counts as failure and is reported with a null
                // error.
                if (!jsonObject.optString("shareurl").isEmpty()) {
                    listener.onSuccess(jsonObject.optString("shareurl"));
                } else {
                    listener.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    // 文档历史版本同步
    public void docHistorySync(String filepath, String content) {
        FileInfo fileInfo = FileUtil.getFileInfo(filepath);
        // A millisecond timestamp keeps successive saves of one file apart: fileName "report" and
        // fileExt "txt" at 1234 ms give "report_1234.txt".
        String filename = fileInfo.fileName + "_" + System.currentTimeMillis() + "." + fileInfo.fileExt;
        // 同步文字
        MainService.getInstance().docSaveToRecovery(filename, content);
    }

    // 移除所有用户信息，包括登录信息
    public void revoke2Startup(final Activity act, final Class<?> startupClass) {
        // 退出登录
        MainMgr.getInstance().logout();

        // 清除隐私标记
        MainMgr.getInstance().clearAgreePrivacy();

        // 退出应用
        AppUtil.runDelay(act, 1500, () -> ApplicationUtil.exitApp(act));
    }

    /**
     * URL building is left entirely to MainService.
     */
    public String buildHttp(String url, HashMap<String, String> paramTable) {
        return MainService.getInstance().buildHttp(url, paramTable);
    }
}
