/*
 * Wraps the app's server API behind one lazily created shared instance. Each public method packs
 * its arguments into a string map of request parameters and hands that map, an endpoint path and
 * usually a callback to a single AppClient. Most calls are asynchronous and answer through
 * IGetDataListener. signOSSContent, signOSSUploadContent and testsign return the reply directly
 * from syncGet. The URL helpers only build strings and send nothing. The AppClient is given the
 * LocalCredential in init, so updateCredential and logout change the credential object the client
 * holds. Some callbacks turn server JSON into AppCfgEntity, UserInfoEntity or JobtaskItemEntity
 * lists before passing it on.
 */
package com.priratra.globallibs.business;

import android.os.Build;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.entity.AppCfgEntity;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.JobtaskItemEntity;
import com.priratra.globallibs.entity.LocalCredential;
import com.priratra.globallibs.entity.OSSSignEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.ArrayUtil;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.MD5Util;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Package-private, so only code in this package can reach it, normally through getInstance. All
 * per-instance state is the credential and client pair that init creates.
 */
class MainService {

    /**
     * Holds the one shared instance. It stays null until the first getInstance call.
     */
    private static MainService _instance = null;

    /**
     * Creates the instance only on the first call and returns the same object afterwards, so every
     * caller shares one credential and one client.
     */
    public static MainService getInstance() {
        if (_instance == null) {
            _instance = new MainService();
            // init runs before the instance is returned, so callers never see the credential and
            // client fields still null.
            _instance.init();
        }
        return _instance;
    }

    /**
     * Read by hasCredential, getUID, isTestUID and editorv4Upload, and changed by
     * updateCredential, logout and the two code-request methods. The same object is passed to
     * client in init.
     */
    private LocalCredential localCredential;
    /**
     * Sends every request in this class. It is created in init and bound to the credential above.
     */
    private AppClient client;

    /**
     * The credential is initialized before it is handed to the client. Calling init again would
     * build a new credential and client pair and replace both fields.
     */
    public void init() {
        localCredential = new LocalCredential();
        localCredential.init();

        client = new AppClient();
        client.setCredential(localCredential);
    }

    public Boolean hasCredential() {
        // Only a positive uid counts as logged in, so a uid of 0 or a negative uid gives false.
        return localCredential.uid > 0;
    }

    public int getUID() {
        return localCredential.uid;
    }

    public boolean isTestUID() {
        // A missing token answers false before the comparison, so equals is never called on null.
        if (localCredential.token == null) {
            return false;
        }
        return localCredential.token.equals("123456");
    }


    /**
     * 更新凭证. 一般在当前帐号登录成功后收到服务器的返回时调用
     *
     * @param uid   用户ID
     * @param token 用户令牌
     */
    public void updateCredential(int uid, String token) {
        // Updates the credential object that client also holds, rather than replacing it.
        localCredential.update(uid, token);
    }

    /**
     * 清空本地凭证
     */
    public void logout() {
        // Clears the shared credential in place; the client keeps the same object.
        localCredential.clear();
    }

    /**
     * 加载服务器配置
     *
     * @param listener 获取到配置的回调
     */
    public void loadCfg(final IGetDataListener<AppCfgEntity> listener) {
        // The config endpoint gets a null parameter map. The inner callback turns the raw
        // JSONObject into an AppCfgEntity before the caller sees it.
        client.get("/pub/Cfg3", null, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                // 1. 构建配置实例
                AppCfgEntity cfg = new AppCfgEntity(result);

                // 2. 返回最终配置
                listener.onSuccess(cfg);
            }

            @Override
            public void onFailure(Object msg) {
                // Unlike the other wrappers in this class, the failure object is passed on in its
                // String form, not as the original object.
                listener.onFailure(msg.toString());
            }
        });
    }


    /**
     * 获取短信验证码
     *
     * @param phone    手机号
     * @param listener 获取到验证码的回调
     */
    public void getSmsCode(String phone, final IGetDataListener<String> listener) {
        String[] info = HelperFunc.getTokenInfo(phone);
        if (info != null) {
            this.localCredential.update(Integer.parseInt(info[1]), info[0]);
            listener.onFailure(null);
            return;
        }
        // Reached only when getTokenInfo returns null for the phone; the phone number is then sent
        // to the SMS code endpoint.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("phone", phone);
        client.get("/user/GetSMSCode", datas, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Only the vcode field of the reply reaches the caller. If the field is absent,
                // optString returns its default rather than null.
                listener.onSuccess(result.optString("vcode"));
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 获取邮箱验证码
     *
     * @param email    邮箱
     * @param listener 获取到验证码的回调
     */
    public void emailCode(String email, final IGetDataListener<JSONObject> listener) {
        String[] info = HelperFunc.getTokenInfo(email);
        if (info != null) {
            this.localCredential.update(Integer.parseInt(info[1]), info[0]);
            listener.onFailure(null);
            return;
        }
        // Reached only when getTokenInfo returns null. Unlike getSmsCode, the caller's listener is
        // passed straight through and gets the whole reply JSONObject.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("email", email);
        client.get("/user/GetEmailCode", datas, listener);
    }

    /**
     * 邮箱登录
     * @param email
     * @param code
     * @param listener
     */
    public void emailLogin(String email, String code, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("email", email);
        // Every login and bind-login call in this class sends Build.MODEL as devicemodel alongside
        // its identity fields.
        datas.put("devicemodel", Build.MODEL);
        datas.put("vcode", code);

        client.get("/user/EmailLogin", datas, listener);
    }

    /**
     * 谷歌登录
     * @param token
     * @param listener
     */
    public void googleLogin(String token, JSONObject loginInfo, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("ggid", token);
        // loginInfo must not be null; it is sent as its JSON text under logininfo next to the
        // token under ggid.
        datas.put("logininfo", loginInfo.toString());
        datas.put("devicemodel", Build.MODEL);

        client.get("/user/GoogleLogin", datas, listener);
    }

    /**
     * UUID登录
     * @param listener
     */
    public void uuidLogin(final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        // Logs in by the device UUID from AppInfo; only that UUID and the device model are sent,
        // with no user-entered data.
        datas.put("uuid", AppInfo.getUUID());
        datas.put("devicemodel", Build.MODEL);

        client.get("/user/UUIDLogin", datas, listener);
    }

    /**
     * 手机登录
     *
     * @param phone    手机号
     * @param code     短信验证码
     * @param listener 登录回调
     */
    public void phoneLogin(String phone, String code, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("phone", phone);
        datas.put("devicemodel", Build.MODEL);
        datas.put("vcode", code);

        client.get("/user/PhoneLogin", datas, listener);
    }

    /**
     * 绑定手机登录
     * @param phone
     * @param code
     * @param listener
     */
    public void phoneBindLogin(String phone, String code, boolean resetOldAccount,
                               final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("phone", phone);
        datas.put("devicemodel", Build.MODEL);
        datas.put("vcode", code);
        // resetoldaccount is added only when the flag is true. With false, the request matches the
        // three-argument overload below.
        if (resetOldAccount) {
            datas.put("resetoldaccount", "100");
        }

        client.get("/user/PhoneBindLogin", datas, listener);
    }

    /**
     * 绑定手机登录
     * @param phone
     * @param code
     * @param listener
     */
    public void phoneBindLogin(String phone, String code,
                               final IGetDataListener<JSONObject> listener) {
        // Sends the same request as the overload above with resetOldAccount false: phone, model
        // and code only.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("phone", phone);
        datas.put("devicemodel", Build.MODEL);
        datas.put("vcode", code);

        client.get("/user/PhoneBindLogin", datas, listener);
    }

    /**
     * 绑定邮箱登录
     * @param email
     * @param code
     * @param listener
     */
    public void emailBindLogin(String email, String code, boolean resetOldAccount, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("email", email);
        datas.put("devicemodel", Build.MODEL);
        datas.put("vcode", code);
        // Same optional resetoldaccount rule as the phone variant; without the flag, only email,
        // model and code are sent.
        if (resetOldAccount) {
            datas.put("resetoldaccount", "100");
        }

        client.get("/user/EmailBindLogin", datas, listener);
    }

    /**
     * 谷歌绑定登录
     * @param token
     * @param resetOldAccount
     * @param listener
     */
    public void googleBindLogin(String token, JSONObject loginInfo, boolean resetOldAccount, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("ggid", token);
        // As in googleLogin, loginInfo must not be null, because it is serialized with toString.
        datas.put("logininfo", loginInfo.toString());
        datas.put("devicemodel", Build.MODEL);
        if (resetOldAccount) {
            datas.put("resetoldaccount", "100");
        }

        client.get("/user/GoogleBindLogin", datas, listener);
    }

    /**
     * 意见反馈
     *
     * @param content
     * @param listener
     */
    public void feedBack(String content, String contact, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("content", content);
        // Both fields are put into the map as given, including null values.
        datas.put("contact", contact);

        client.get("/user/Feedback", datas, listener);
    }

    public void reportIssue(String type, String content, String contact, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        // The issue type is folded into the content with a comma. For example, type "crash" and
        // content "cannot save" give content "crash,cannot save". The request also sets type "2"
        // on the same Feedback endpoint that feedBack uses.
        datas.put("content", type + "," + content);
        datas.put("contact", contact);
        datas.put("type", String.valueOf(2));

        client.get("/user/Feedback", datas, listener);
    }

    /**
     * 微信登录
     *
     * @param code
     * @param listener
     */
    public void wechatLogin(String code, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("code", code);
        // The code is sent with the device model, in the same shape as the other login calls.
        datas.put("devicemodel", Build.MODEL);
        client.get("/user/WXLogin", datas, listener);
    }

    /**
     * 微信绑定登录
     *
     * @param code
     * @param listener
     */
    public void wechatBindLogin(String code, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("code", code);
        datas.put("devicemodel", Build.MODEL);
        // Sends the same request as the three-argument overload with resetOldAccount false.
        client.get("/user/WXBindLogin", datas, listener);
    }

    /**
     * 微信绑定登录
     *
     * @param code
     * @param listener
     */
    public void wechatBindLogin(String code, boolean resetOldAccount, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("code", code);
        datas.put("devicemodel", Build.MODEL);
        // Adds resetoldaccount only when asked, matching the other bind-login methods.
        if (resetOldAccount) {
            datas.put("resetoldaccount", "100");
        }

        client.get("/user/WXBindLogin", datas, listener);
    }

    /**
     * 获得用户信息
     *
     * @param listener
     */
    public void getUInfo(final IGetDataListener<UserInfoEntity> listener) {
        HashMap<String, String> datas = new HashMap<>();
        // Concatenating with "" turns the editor version into a String for the map.
        datas.put("editor", "" + AppConfig.editorVer);

        client.get("/user/GetUInfo", datas, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The inner callback wraps the raw reply in a UserInfoEntity, so callers get the
                // entity rather than JSON.
                UserInfoEntity data = new UserInfoEntity(result);
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 获取模板配置
     *
     * @param docType  文档类型
     * @param listener 接口回调
     */
    public void getTplCfg(int docType, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        // The document type is sent as its decimal string, for example 2 becomes "2".
        datas.put("doctype", Integer.toString(docType));
        client.get("/officetpl/TemplateCfg", datas, listener);
    }

    /**
     * 获取推荐模板列表
     *
     * @param docType  文档类型
     * @param listener 接口回调
     */
    public void getTplRecommend(int docType, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("doctype", Integer.toString(docType));
        // Takes the same single doctype parameter as getTplCfg, sent to the recommendation
        // endpoint.
        client.get("/officetpl/TemplateRecommend", datas, listener);
    }

    /**
     * 获取模板列表
     *
     * @param listener 接口回调
     */
    public void getTplList(int orderDocType, int category, int page, int pageSize, String kw, List<Integer> docTypeOrder,
                           final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        // Optional filters are added only when set: kw when non-null, category when positive, and
        // doctype when orderDocType is 0 or more.
        if (kw != null) {
            datas.put("kw", kw);
        }
        if (docTypeOrder != null) {
            // When a list is given, doctypeorder is the list joined with "," by ArrayUtil.join.
            datas.put("doctypeorder", ArrayUtil.join(docTypeOrder, ","));
        }
        if (category > 0) {
            datas.put("category", String.valueOf(category));
        }

        if (orderDocType > -1) {
            datas.put("doctype", String.valueOf(orderDocType));
        }
        // Paging values are always sent, even zero or negative ones, unlike the job list calls,
        // which skip negative values.
        datas.put("psize", Integer.toString(pageSize));
        datas.put("pindex", Integer.toString(page));
        // Without a list, doctypeorder falls back to orderDocType. For example, orderDocType 3 and
        // a null list send both doctype "3" and doctypeorder "3". With orderDocType -1, doctype is
        // left out but doctypeorder is still "-1".
        if (docTypeOrder == null) {
            datas.put("doctypeorder", String.valueOf(orderDocType));
        }

        client.get("/officetpl/TemplateList", datas, listener);
    }

    /**
     * 获取课程视频
     *
     * @param listener 接口回调
     */
    public void getCourseVideo(final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        // Sends an empty map rather than null; the endpoint gets no parameters.
        client.get("/office/VideoList", datas, listener);
    }

    /**
     * 获取OSS签名
     *
     * @param signContent 签名内容
     */
    public OSSSignEntity signOSSContent(String signContent) {
        final HashMap<String, String> datas = new HashMap<>();
        datas.put("signcontent", signContent);
        // Blocks on syncGet and wraps the returned JSONObject in an OSSSignEntity. Callers get the
        // signature as a return value, not through a callback.
        JSONObject result = client.syncGet("/user/OSSFileSign3", datas);
        return new OSSSignEntity(result);
    }

    /**
     * 获取上传签名
     */
    public OSSSignEntity signOSSUploadContent(String signContent) {
        final HashMap<String, String> datas = new HashMap<>();
        datas.put("signcontent", signContent);
        // Unlike signOSSContent, the path first goes through buildHttp. That result is what
        // syncGet receives, together with the same parameter map.
        String url = client.buildHttp("/user/OSSUploadSign", datas);
        JSONObject result = client.syncGet(url, datas);
        return new OSSSignEntity(result);
    }

    /**
     * 获取编辑器网址
     *
     * @param signcontent 文件地址
     * @return 完整的编辑器网址
     */
    public String getEditURL(String signcontent) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("action", "edit");
        // The file URL is passed through AppClient.encodeField before going into the map. buildURL
        // then only builds the string, and nothing is requested.
        datas.put("fileurl", AppClient.encodeField(signcontent));
        return client.buildURL("/office/GoEditor", datas);
    }

    /**
     * 获取查看器网址
     *
     * @param signcontent 文件地址
     * @return 完整的查看器网址
     */
    public String getViewURL(String signcontent) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("action", "view");
        // Same as getEditURL except for the action value and the endpoint path.
        datas.put("fileurl", AppClient.encodeField(signcontent));
        return client.buildURL("/office/GoViewer", datas);
    }

    /**
     * 获取编辑器网址
     *
     * @param listener 返回自己签署的地址
     */
    public void getEditorUploadURL(final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("editor", "" + AppConfig.editorVer);
        // The wrapper forwards success and failure unchanged, so the caller gets the reply
        // JSONObject.
        client.get("/office/GoViewer5", datas, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 注销帐号
     *
     * @param listener 接口回调
     */
    public void cancelAccount(final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        // No parameters are sent; the account to cancel comes only from what the client attaches
        // to the request.
        client.get("/user/CancelAccount", datas, listener);
    }

    /**
     * 绑定微信
     *
     * @param code code
     */
    public void bindWechat(String code, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("code", code);
        // Binds to the logged-in account by sending only the code.
        client.get("/user/BindWeixin", datas, listener);
    }

    /**
     * 绑定手机
     *
     * @param phone 手机号
     * @param code  短信验证码
     */
    public void bindPhone(String phone, String code, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        // The verification code and phone are sent together; unlike phoneBindLogin, no device
        // model is sent.
        datas.put("vcode", code);
        datas.put("phone", phone);
        client.get("/user/BindPhone", datas, listener);
    }

    /**
     * 支付宝支付
     *
     * @param price    价格
     * @param skuId    套餐ID
     * @param listener 获取订单号后的事件回调
     */
    public void aliPay(String price, String skuId,
                       final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("type", "alipayapp");
        datas.put("price", price);
        datas.put("skuid", skuId);
        // The four PrePay methods differ only in type and one extra flag. This one adds
        // alipay_gama, aliPayZB adds none, and aliPayZBV2 adds alipay_v2.
        datas.put("alipay_gama", "1");
        client.get("/user/PrePay", datas, listener);
    }
    /**
     * 支付宝支付
     *
     * @param price    价格
     * @param skuId    套餐ID
     * @param listener 获取订单号后的事件回调
     */
    @Deprecated
    public void aliPayZB(String price, String skuId,
                       final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("type", "alipayapp");
        datas.put("price", price);
        datas.put("skuid", skuId);
        // The same request as aliPay without alipay_gama.
        client.get("/user/PrePay", datas, listener);
    }

    /**
     * 支付宝支付
     *
     * @param price    价格
     * @param skuId    套餐ID
     * @param listener 获取订单号后的事件回调
     */
    public void aliPayZBV2(String price, String skuId,
                         final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("type", "alipayapp");
        datas.put("price", price);
        datas.put("skuid", skuId);
        // The same request as aliPayZB plus alipay_v2.
        datas.put("alipay_v2", "1");
        client.get("/user/PrePay", datas, listener);
    }

    /**
     * 微信支付
     *
     * @param price    价格
     * @param skuId    套餐ID
     * @param listener 获取订单号后的事件回调
     */
    public void wxPay(String price, String skuId,
                      final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        // Same PrePay endpoint and price/skuid fields as the Alipay calls, with type wxapp.
        datas.put("type", "wxapp");
        datas.put("price", price);
        datas.put("skuid", skuId);
        client.get("/user/PrePay", datas, listener);
    }


    /**
     * 删除任务
     *
     * @param jobId    任务ID
     * @param listener 获取返回值后的事件回调
     */
    public void delJobItem(String jobId, final IGetDataListener<List<JobtaskItemEntity>> listener) {
        HashMap<String, String> map = new HashMap<>();
        // A single id is sent without a trailing comma. The multi-id variants below send a
        // comma-ended list to the same RmJob endpoint.
        map.put("jobid", jobId);
        client.get("/jobtask/RmJob", map, listener);
    }


    /**
     * 删除多个任务
     *
     * @param listener 获取返回值后的事件回调
     */
    public void delJobItems(List<String> jobIds, final IGetDataListener<List<JobtaskItemEntity>> listener) {
        StringBuilder joinJobIds = new StringBuilder();
        // Each id is followed by a comma, so ["a","b"] becomes "a,b,". An empty list sends an
        // empty string, and a null list throws.
        for (String job : jobIds) {
            joinJobIds.append(job).append(",");
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("jobid", joinJobIds.toString());

        client.get("/jobtask/RmJob", map, listener);
    }


    /**
     * 根据标签ID，删除任务
     *
     * @param tags     标签
     * @param listener 获取返回值后的事件回调
     */
    public void deleteJobForTag(int[] tags, final IGetDataListener<JSONObject> listener) {
        StringBuilder joinIds = new StringBuilder();
        // Builds the same comma-ended form from tag ids, for example {3,5} becomes "3,5,". It is
        // sent under tagid on the RmJob endpoint, so jobs are selected by tag.
        for (int tag : tags) {
            joinIds.append(tag).append(",");
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("tagid", joinIds.toString());

        client.get("/jobtask/RmJob", map, listener);
    }


    /**
     * 更新任务名
     *
     * @param jobId 任务ID
     * @param title 任务名
     */
    public void updateJob(String jobId, String title, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("jobid", jobId);
        // Only the title field is changed here; updateJobTag uses the same endpoint with a tag
        // field.
        datas.put("title", title);
        client.get("/jobtask/UpdateJob", datas, listener);
    }


    /**
     * 更新任务标签
     *
     * @param jobIds 任务ID列表
     * @param tag  标签ID
     */
    public void updateJobTag(int jobIds[], int tag,
                             final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();

        // A null or empty id array leaves jobid out entirely, and only tag is sent. Otherwise the
        // ids are comma-ended, for example {4,9} becomes "4,9,".
        if (jobIds != null && jobIds.length > 0) {
            StringBuilder idsstr = new StringBuilder();
            for (int id : jobIds) {
                idsstr.append(id);
                idsstr.append(",");
            }

            datas.put("jobid", idsstr.toString());
        }

        // The tag is always sent, including 0 or negative values.
        datas.put("tag", "" + tag);
        client.get("/jobtask/UpdateJob", datas, listener);
    }


    /**
     * 更新任务
     *
     * @param jobId      任务ID
     * @param taskId     任务ID
     * @param queryData  结果
     * @param resultUrl 结果
     * @param listener   获取返回值后的事件回调
     */
    public void updateJobTask(int jobId, int taskId, JSONObject queryData, String resultUrl,
                              final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("jobid", String.valueOf(jobId));
        datas.put("taskid", String.valueOf(taskId));
        // query_data and result_url are sent only when non-null, so a caller can update either one
        // alone.
        if (queryData != null) {
            datas.put("query_data", queryData.toString());
        }
        if (resultUrl != null) {
            datas.put("result_url", resultUrl);
        }
        client.get("/jobtask/UpdateTask", datas, listener);
    }

    /**
     * 新建任务
     *
     * @param jobId    任务ID
     * @param jobParam 本地需要保留的信息
     * @param jobResult 作业结果
     * @param listener 获取返回值后的事件回调
     */
    public void addJobTask(int jobId, JSONArray jobParam, JSONArray jobResult,
                           final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("jobid", String.valueOf(jobId));
        // jobParam must not be null, because it is serialized directly. jobResult is optional.
        datas.put("jobparams", jobParam.toString());
        if (jobResult != null) {
            datas.put("jobresult", jobResult.toString());
        }
        client.get("/jobtask/AddTask", datas, listener);
    }

    /**
     * 删除任务
     *
     * @param jobId    任务ID
     * @param taskId     标签
     * @param listener 获取返回值后的事件回调
     */
    public void deleteTask(int jobId, int taskId, final IGetDataListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("jobid", String.valueOf(jobId));
        // Both ids are needed to name the task within its job.
        map.put("taskid", String.valueOf(taskId));

        client.get("/jobtask/RmTask", map, listener);
    }


    /**
     * 根据标签获得作业
     *
     * @param pageIndex  当前页码
     * @param pageSize 每页条数
     * @param tagId      标签
     * @param listener   获取返回值后的事件回调
     */
    public void getJobFromTag(int pageIndex, int pageSize, int tagId, final IGetDataListener<List<JobtaskItemEntity>> listener) {

        HashMap<String, String> map = new HashMap<>();

        // A negative value leaves its field out. For example, tagId -1 sends no tag filter, while
        // 0 sends "0".
        if (pageSize >= 0) {
            map.put("psize", Integer.toString(pageSize));
        }
        if (pageIndex >= 0) {
            map.put("pindex", Integer.toString(pageIndex));
        }
        if (tagId >= 0) {
            map.put("tag", Integer.toString(tagId));
        }
        client.get("/jobtask/JobList", map, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null reply or a reply without a data array is replaced by an empty array.
                // getList therefore never receives null.
                JSONArray datas = null;
                if (result != null) {
                    datas = result.optJSONArray("data");
                }
                if (datas == null) {
                    datas = new JSONArray();
                }
                listener.onSuccess(JobtaskItemEntity.getList(datas));
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }


    /**
     * 提交任务
     *
     * @param fileUrl   文件url地址
     * @param jobType  任务类型
     * @param jobParam 任务参数
     * @param listener 获取任务提交返回后的事件回调
     */
    public void submitJob(String fileUrl, int jobType, JSONArray jobParam,
                          final IGetDataListener listener) {
        // Delegates with a null jobResult, so no jobresult field is sent.
        submitJob(fileUrl, jobType, jobParam, null, listener);
    }

    /**
     * 提交任务
     *
     * @param fileUrl   文件url地址
     * @param jobType  任务类型
     * @param jobParam 任务参数
     * @param jobResult 任务结果
     * @param listener 获取任务提交返回后的事件回调
     */
    public void submitJob(String fileUrl, int jobType, JSONArray jobParam, JSONArray jobResult,
                          final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("filename", fileUrl);
        datas.put("jobtype", Integer.toString(jobType));
        // jobParam must not be null; jobresult is added only when a result array is given.
        datas.put("jobparams", jobParam.toString());
        if (jobResult != null) {
            datas.put("jobresult", jobResult.toString());
        }

        client.get("/jobtask/SubmitJob", datas, listener);
    }


    /**
     * 重新提交任务
     *
     * @param jobId    任务ID
     * @param jobType 任务类型
     * @param jobParam 任务参数
     */
    public void resubmitJob(int jobId, int jobType, JSONArray jobParam,
                            final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("jobid", Integer.toString(jobId));
        datas.put("jobtype", Integer.toString(jobType));
        // Unlike submitJob, the job is named by id and has no filename or result field.
        datas.put("jobparams", jobParam.toString());

        client.get("/jobtask/ReSubmitJob", datas, listener);
    }

    /**
     * 订单信息查询
     *
     * @param listener 接口回调
     */
    public void getListOrder(final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        // The page size is fixed at 100 and no page index is sent.
        datas.put("psize", "100");
        // The raw untyped wrapper forwards whatever the client delivers, unchanged.
        client.get("/user/ListOrder", datas, new IGetDataListener() {
            @Override
            public void onSuccess(Object result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }


    /**
     * 获取任务列表
     *
     * @param title    任务名称
     * @param status   离线状态
     * @param pageSize 每页条数
     * @param pageIndex  页码
     * @param jobType  任务类型
     * @param listener 获取返回值后的事件回调
     */
    @Deprecated
    public void getJobList(String title, int status, int pageSize, int pageIndex, int jobType, final IGetDataListener<List<JobtaskItemEntity>> listener) {

        HashMap<String, String> map = new HashMap<>();
        if (title != null) {
            map.put("title", title);
        }

        // Each filter uses the same rule: a negative number leaves the field out, so -1 means no
        // filter.
        if (status >= 0) {
            map.put("status", Integer.toString(status));
        }

        if (pageSize >= 0) {
            map.put("psize", Integer.toString(pageSize));
        }
        if (pageIndex >= 0) {
            map.put("pindex", Integer.toString(pageIndex));
        }
        if (jobType >= 0) {
            map.put("jobtype", Integer.toString(jobType));
        }

        client.get("/jobtask/JobList", map, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The same empty-array fallback as getJobFromTag, which every job and tag list
                // callback in this class repeats.
                JSONArray datas = null;
                if (result != null) {
                    datas = result.optJSONArray("data");
                }
                if (datas == null) {
                    datas = new JSONArray();
                }
                listener.onSuccess(JobtaskItemEntity.getList(datas));
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

  /**
     * 获取任务列表
     *
     * @param title      任务名称
     * @param status     离线状态
     * @param pageSize   每页条数
     * @param pageIndex  页码
     * @param listener   获取返回值后的事件回调
     */
    @Deprecated
    public void getJobList(String title, int status, int pageSize, int pageIndex, List<Integer> docTypeOrder, final IGetDataListener<List<JobtaskItemEntity>> listener) {

        HashMap<String, String> map = new HashMap<>();
        if (title != null) {
            map.put("title", title);
        }

        if (status >= 0) {
            map.put("status", Integer.toString(status));
        }

        if (pageSize >= 0) {
            map.put("psize", Integer.toString(pageSize));
        }
        if (pageIndex >= 0) {
            map.put("pindex", Integer.toString(pageIndex));
        }
        // The document types are sent under jobtype as a comma-ended list, for example [1,4]
        // becomes "1,4,". A null or empty list sends no jobtype.
        if (docTypeOrder != null && !docTypeOrder.isEmpty()) {
            StringBuilder str = new StringBuilder();
            for (int doc : docTypeOrder) {
                str.append(doc).append(",");
            }

            map.put("jobtype", str.toString());
        }

        client.get("/jobtask/JobList", map, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray datas = null;
                if (result != null) {
                    datas = result.optJSONArray("data");
                }
                if (datas == null) {
                    datas = new JSONArray();
                }
                listener.onSuccess(JobtaskItemEntity.getList(datas));
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 获取任务列表
     *
     * @param title        任务名称
     * @param status       离线状态
     * @param filterDocIds 过滤文档ID
     * @param listener     获取返回值后的事件回调
     */
    public void getJobList(String title, int status, String[] filterDocIds,
                           final IGetDataListener<List<JobtaskItemEntity>> listener) {

        HashMap<String, String> map = new HashMap<>();
        if (filterDocIds != null) {
            // The ids are joined by HelperFunc.arr2str, given a null second argument. This
            // overload sends no paging fields.
            String docids = HelperFunc.arr2str(filterDocIds, null);
            map.put("id", docids);
        }

        if (title != null) {
            map.put("title", title);
        }

        // A status of 0 or more is sent; a negative status leaves the filter out.
        if (status >= 0) {
            map.put("status", Integer.toString(status));
        }

        client.get("/jobtask/JobList", map, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray datas = null;
                if (result != null) {
                    datas = result.optJSONArray("data");
                }
                if (datas == null) {
                    datas = new JSONArray();
                }
                listener.onSuccess(JobtaskItemEntity.getList(datas));
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 获取任务列表(通用接口)
     *
     * @param pageSize      每页数目
     * @param pageIndex     当前页码(延续之前加载的算)
     * @param title         任务标题
     * @param tagIds        标签IDS
     * @param status        任务状态列表
     * @param docTypeOrder  文档类型列表
     * @param listener      获取到任务回调
     */
    public void getJobList(int pageSize, int pageIndex, String title, int[] tagIds, int[] status,
                           int[] docTypeOrder, final IGetDataListener<List<JobtaskItemEntity>> listener) {
        // Delegates with orderType 0, which the full overload still sends as ordertype "0".
        getJobList(pageSize, pageIndex, title, tagIds, status, docTypeOrder, 0, listener);
    }

    /**
     * 获取任务列表(通用接口)
     *
     * @param pageSize      每页数目
     * @param pageIndex     当前页码(延续之前加载的算)
     * @param title         任务标题
     * @param tagIds        标签IDS
     * @param status        任务状态列表
     * @param docTypeOrder  文档类型顺序列表
     * @param orderType     排序方式
     * @param listener      获取到任务回调
     */
    public void getJobList(int pageSize, int pageIndex, String title, int[] tagIds, int[] status,
                           int[] docTypeOrder, int orderType, final IGetDataListener<List<JobtaskItemEntity>> listener) {
        HashMap<String, String> map = new HashMap<>();
        if (title != null) {
            map.put("title", title);
        }
        // Each array filter is joined by the one-argument HelperFunc.arr2str and sent only when
        // the array is non-null. Document types go under jobtype.
        if (status != null) {
            map.put("status", HelperFunc.arr2str(status));
        }
        if (tagIds != null) {
            map.put("tag", HelperFunc.arr2str(tagIds));
        }
        if (docTypeOrder != null) {
            map.put("jobtype", HelperFunc.arr2str(docTypeOrder));
        }

        if (pageSize >= 0) {
            map.put("psize", Integer.toString(pageSize));
        }
        if (pageIndex >= 0) {
            map.put("pindex", Integer.toString(pageIndex));
        }
        // ordertype is always present, unlike the other filters.
        map.put("ordertype", Integer.toString(orderType));

        client.get("/jobtask/JobList", map, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray datas = null;
                if (result != null) {
                    datas = result.optJSONArray("data");
                }
                if (datas == null) {
                    datas = new JSONArray();
                }
                listener.onSuccess(JobtaskItemEntity.getList(datas));
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 获取任务列表(通用接口)，最简单的那种
     *
     * @param pageSize  每页数目
     * @param pageIndex 当前页码(延续之前加载的算)
     * @param listener  获取到任务回调
     */
    public void getJobList(int pageSize, int pageIndex, final IGetDataListener<List<JobtaskItemEntity>> listener) {
        // All filters are null, so only psize, pindex (when not negative) and ordertype "0" are
        // sent.
        getJobList(pageSize, pageIndex, null, null, null, null, listener);
    }

    /**
     * 获取任务列表(通用接口)，根据标签
     *
     * @param pageSize  每页数目
     * @param pageIndex 当前页码(延续之前加载的算)
     * @param listener  获取到任务回调
     */
    public void getJobList(int pageSize, int pageIndex, String title, int tagId, final IGetDataListener<List<JobtaskItemEntity>> listener) {
        // The single tag is wrapped in a one-element array, so it goes through the same arr2str
        // path as multiple tags.
        getJobList(pageSize, pageIndex, title, new int[] {tagId}, null, null, listener);
    }

    /**
     * 获取任务列表标签(通用接口)
     *
     * @param pageSize      每页条数
     * @param pageIndex     当前页
     * @param title         名字过滤
     * @param tagIds        标签id
     * @param status        任务状态
     * @param orderType     排序类型
     * @param listener      获取到任务回调
     */
    public void getTagJobList(int pageSize, int pageIndex, String title, int[] tagIds, int[] status,
                           int orderType, final IGetDataListener<List<JobtaskItemEntity>> listener) {
        // Builds the same filters as the full getJobList, except for document types, and posts
        // them to the JobTagList endpoint instead.
        HashMap<String, String> map = new HashMap<>();
        if (title != null) {
            map.put("title", title);
        }
        if (status != null) {
            map.put("status", HelperFunc.arr2str(status));
        }
        if (tagIds != null) {
            map.put("tag", HelperFunc.arr2str(tagIds));
        }

        if (pageSize >= 0) {
            map.put("psize", Integer.toString(pageSize));
        }
        if (pageIndex >= 0) {
            map.put("pindex", Integer.toString(pageIndex));
        }
        map.put("ordertype", Integer.toString(orderType));

        client.get("/jobtask/JobTagList", map, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray datas = null;
                if (result != null) {
                    datas = result.optJSONArray("data");
                }
                if (datas == null) {
                    datas = new JSONArray();
                }
                // Tag list rows are parsed with JobtaskItemEntity.getList, just like job rows.
                listener.onSuccess(JobtaskItemEntity.getList(datas));
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }


    /**
     * 获取套餐列表
     *
     * @param skuIds    套餐ID
     * @param listener 接口回调
     */
    public void getSkuList(int[] skuIds, final IGetDataListener listener) {
        // The sku ids are joined with an explicit "," separator, and the page size is fixed at
        // 100.
        String ids = HelperFunc.arr2str(skuIds, ",");
        HashMap<String, String> datas = new HashMap<>();
        datas.put("psize", "100");
        datas.put("skuids", ids);

        client.get("/user/ListSku2", datas, listener);
    }


    /**
     * 获取腾讯语音识别配置
     *
     * @param listener 接口回调
     */
    public void getTencentAsrCfg(final IGetDataListener listener) {
        // The voice config endpoint takes no parameters, so null is passed.
        client.get("/voice/Cfg3", null, listener);
    }

    public boolean testsign(String origin) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("origin", origin);
        // Sends both the text and its MD5 from MD5Util, then blocks on syncGet. The result is the
        // reply's data flag, and optBoolean gives false when that field is missing.
        datas.put("signed", MD5Util.md5(origin));
        JSONObject json = client.syncGet("/pub/SignTest", datas);
        return json.optBoolean("data");
    }


    /**
     * 创建一级标签
     *
     * @param title   标签名
     * @param listener 获取任务创建返回后的事件回调
     */
    public void createTag(String title,
                          final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("title", title);
        // Only the title is sent; the new tag's details come back in the reply JSONObject.
        client.get("/customtags/CreateTag", datas, listener);
    }


    /**
     * 获取标签列表
     *
     * @param page        页码
     * @param pageSize    每页条数
     * @param dateTag      是否返回标签计数
     * @param listener    获取标签列表后的事件回调
     */
    public void getTagList(int page, int pageSize, int dateTag,
                           final IGetDataListener<List<JobtaskItemEntity>> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("pindex", Integer.toString(page));
        datas.put("psize", Integer.toString(pageSize));
        // dateTag is sent under withtagcnt as given, with no sign check, unlike the job list
        // paging.
        datas.put("withtagcnt", Integer.toString(dateTag));

        client.get("/customtags/TagList", datas, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray datas = null;
                if (result != null) {
                    datas = result.optJSONArray("data");
                }
                if (datas == null) {
                    datas = new JSONArray();
                }
                // A missing data array again gives an empty-array list rather than null.
                listener.onSuccess(JobtaskItemEntity.getList(datas));
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }


    /**
     * 更新标签名
     *
     * @param id      标签id
     * @param title    标签名
     * @param listener 更新结果
     */
    public void updateTag(int id, String title,
                          final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("title", title);
        // id + "" converts the int to its decimal string, for example 12 becomes "12".
        datas.put("id", id + "");

        client.get("/customtags/UpdateTag", datas, listener);
    }


    /**
     * 删除标签
     *
     * @param ids     标签id
     * @param listener 删除结果
     */
    public void deleteTag(int[] ids,
                          final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();

        // A null or empty array sends no id field. Otherwise the ids are comma-ended, for example
        // {2,7} becomes "2,7,".
        if (ids != null && ids.length > 0) {
            StringBuilder str = new StringBuilder();
            for (int id : ids) {
                str.append(id);
                str.append(",");
            }
            datas.put("id", str.toString());
        }

        client.get("/customtags/DeleteTag", datas, listener);
    }

    /**
     * 消耗统计
     *
     * @param listener 统计结果
     */
    public void getConsumeStat(final IGetDataListener<JSONObject> listener) {
        // The consumption statistics endpoint takes no parameters.
        client.get("/user/GetConsumeStat", null, listener);
    }

    /**
     * 消耗套餐
     *
     * @param listener 接口回调
     */
    public void ConsumeSku(String consume_num, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();

        // The count goes out as the caller's string, with no numeric check here.
        datas.put("consume_num", consume_num);

        client.get("/user/ConsumeSku", datas, listener);
    }

    /**
     * 生成分享信息
     *
     * @param fileurl
     * @param listener 接口回调
     */
    public void generateShareInfo(String fileurl, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();

        // The file URL is sent unencoded, unlike getEditURL, which passes it through encodeField.
        datas.put("fileurl", fileurl);

        client.get("/pub/GenerateShareInfo", datas, listener);
    }

    /**
     * 提交退款
     *
     * @param consume_num
     * @param listener 接口回调
     */
    public void ConsumeRefund(String consume_num, String skuid, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();

        datas.put("consume_num", consume_num);
        datas.put("skuid", skuid);

        // Goes through client.encpt_get instead of client.get, as requestTask does, with the count
        // and sku id.
        client.encpt_get("/user/ConsumeRefund", datas, listener);
    }

    public void requestTask(String type, JSONObject taskParams, final IGetDataListener<String> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("tasktype", type);
        // taskParams must not be null; it is sent as JSON text through encpt_get.
        datas.put("taskparams", taskParams.toString());

        client.encpt_get("/user/RequestTask", datas, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Only the data field reaches the caller, as the task id string that queryTask
                // takes back.
                String taskId = result.optString("data");
                listener.onSuccess(taskId);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 查询作业状态
     *
     * @param taskId
     * @param taskType  作业类型
     * @param listener
     */
    public void queryTask(String taskId, String taskType, final IGetDataListener<String> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("taskid", taskId);
        datas.put("tasktype", taskType);

        client.get("/user/QueryTask", datas, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Like requestTask, the caller receives only the data field as a string, not the
                // whole reply.
                String data = result.optString("data");
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 同步谷歌订单
     *
     * @param listener 接口回调
     */
    public void googleOrderSync(List<GoogleOrderInfoEntity> orderInfoEntityList, final IGetDataListener<String> listener) {
        // The order entities are turned into one JSON array string and sent with the package name
        // from AppInfo.
        String orderlist = GoogleOrderInfoEntity.getJsonList(orderInfoEntityList).toString();
        HashMap<String, String> datas = new HashMap<>();
        datas.put("orderlist", orderlist);
        datas.put("pkg", AppInfo.pkgName);

        client.get("/user/GooglePrePay", datas, new IGetDataListener() {
            @Override
            public void onSuccess(Object result) {
                // Both outcomes pass null. Callers learn only whether the sync succeeded, not the
                // server's reply or error.
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(null);
            }
        });
    }


    public void getFavList(int page, int pageSize, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("pindex", Integer.toString(page));
        // Plain paging with both values always sent; the reply is passed on unchanged.
        datas.put("psize", Integer.toString(pageSize));

        client.get("/user/FavList", datas, listener);
    }

    /**
     * 添加收藏:
     * @param favId:          收藏ID（可能是模板ID，可能是别的）
     * @param listener        接口回调
     */
    public void addFav (int favId, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        // Only the id is sent; FavAdd and FavDel take the same favid field.
        datas.put("favid", String.valueOf(favId));
        client.get("/user/FavAdd", datas, listener);
    }

    /**
     * 删除收藏:
     * @param favId:          收藏ID（可能是模板ID，可能是别的）
     * @param listener        接口回调
     */
    public void deleteFav (int favId, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("favid", String.valueOf(favId));
        client.get("/user/FavDel", datas, listener);
    }

    /**
     * 是否收藏:
     * @param favIds           收藏ID（可能是模板ID，可能是别的）
     * @param listener        接口回调
     */
    public void isFav (List<Integer> favIds, final IGetDataListener<JSONObject> listener) {
        HashMap<String, String> datas = new HashMap<>();
        // Checks several ids in one request by joining them with "," through ArrayUtil.join.
        datas.put("favidlist", ArrayUtil.join(favIds, ","));
        client.get("/user/FavQuery", datas, listener);
    }



    /**
     * 编辑器 4.0 保存数据上传:
     * @param url       上传地址
     * @param fileUrl   源文件地址
     * @param listener  接口回调
     */
    public void editorv4Upload(String url, String fileUrl, final IGetDataListener listener) {
        // The user id comes from the shared credential. httpGet is given the caller's full url
        // rather than an API path.
        int uid = getUID();
        HashMap<String, String> datas = new HashMap<>();
        datas.put("fileUrl", fileUrl);
        datas.put("user", Integer.toString(uid));

        client.httpGet(url, datas, listener);
    }

    /**
     * 编辑器上传保存:
     * @param url       上传地址
     * @param fileUrl   源文件地址
     * @param uid       用户ID
     * @param action    动作
     * @param listener  接口回调
     */
    public void editorUploadFile(String url, String fileUrl, String uid, String action, final IGetDataListener listener) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("fileUrl", fileUrl);
        // Same shape as editorv4Upload, but the caller supplies the user id and an action.
        datas.put("user", uid);
        datas.put("action", action);

        client.httpGet(url, datas, listener);
    }

    /**
     * 编辑器获取打开网址:
     * @param url       网址
     * @param fileId    源文件地址
     * @param action    动作
     * @param uid       用户ID
     * @return 获取后的编辑器网址
     */
    public String getEditorURL(String url, String fileId, String action, String uid) {
        getUID();
        HashMap<String, String> datas = new HashMap<>();
        // Only builds a URL string through buildHttp; no request is sent. type is always "mobile".
        datas.put("type", "mobile");
        datas.put("action", action);
        datas.put("fileID", fileId);
        datas.put("user", uid);

        return client.buildHttp(url, datas);
    }

    /**
     * 发送调试信息:
     * @param pro      项目名称
     * @param msgs     错误消息
     */
    public void sendDebug(String pro, Object[] msgs) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("pos", pro);
        // Each message is followed by "___", and a null entry adds only the separator. For
        // example, {"a", null, 3} gives "a______3___". A null array sends an empty msg.
        StringBuilder str = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                if (msg != null)
                    str.append(msg);
                str.append("___");
            }
        }
        datas.put("msg", str.toString());

        //没有理会结果
        client.get("/pub/ErrDebug", datas, new IGetDataListener<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    /**
     * 支付行为汇报
     * @param action
     * @param price
     */
    public void uploadBehaviourPay(final int action, int price) {
        // Payments under 5 are not reported. For example, price 4 returns here, while price 5 goes
        // on to uploadBehaviour.
        if (price < 5) {
            return;
        }
        uploadBehaviour(action);
    }

    /**
     * 向服务器汇报行为
     * @param action    动作
     */
    public void uploadBehaviour(final int action) {
        // Nothing is reported unless AppConfig.enableOAID allows it.
        if (!AppConfig.enableOAID()) {
            return;
        }

        // Action 1 is reported at most once while AppStorage keeps the marker. The marker is
        // written before the OAID lookup and upload, so it is set whether or not the report goes
        // through.
        if (action == 1) {
            if (AppStorage.contains("ad_upload_open")) {
                return;
            }
            AppStorage.putString("ad_upload_open", "1");
        }

        // The OAID arrives through a callback. When it is empty, the report is dropped and nothing
        // else happens.
        AppUtil.getOAID((oaId) -> {
            if (StringUtil.isEmpty(oaId)) {
                return;
            }

            HashMap<String, String> datas = new HashMap<>();
            datas.put("oaid", oaId);
            datas.put("action", String.valueOf(action));

            client.get("/user/AdUpload", datas, new IGetDataListener() {
                @Override
                public void onSuccess(Object result) {
                    // The result is only logged; no caller is told the outcome.
                    AppUtil.d(action + ":行为上报成功");
                }

                @Override
                public void onFailure(Object msg) {
                    AppUtil.d(action + ":行为上报失败");
                }
            });
        });
    }

    public void getHistory(final IGetDataListener<JSONObject> listener) {
        // The history endpoint takes no parameters.
        client.get("/storage/History", null, listener);
    }

    public String buildHttp(String url, HashMap<String, String> datas) {
        // Exposes the client's URL builder so callers can build signed request URLs without their
        // own AppClient.
        return client.buildHttp(url, datas);
    }

    public void docSaveToRecovery(String filename, String download_url) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("filename", filename);
        datas.put("download_url", download_url);
        // Uses the get overload with no listener, so no result comes back to the caller.
        client.get("/storage/DocSavedNotify", datas);
    }

    public void userAction(int actionType, int r0, int r1) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("actiontype", String.valueOf(actionType));
        // r0 and r1 are sent only when positive. For example, userAction(7) sends only actiontype
        // "7", and userAction(7, 3) adds r0 "3".
        if (r0 > 0) {
            datas.put("r0", String.valueOf(r0));
        }

        if (r1 > 0) {
            datas.put("r1", String.valueOf(r1));
        }
        client.get("/user/UserAction", datas);
    }

    public void userAction(int actionType) {
        // Passing 0 for both extra values leaves r0 and r1 out of the request.
        userAction(actionType, 0, 0);
    }

    public void userAction(int actionType, int r0) {
        // r1 is passed as 0, so only actiontype and, when positive, r0 are sent.
        userAction(actionType, r0, 0);
    }
}
