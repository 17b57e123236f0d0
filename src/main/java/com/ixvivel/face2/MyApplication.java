/*
 * Runs process-wide startup. It registers agreement and privacy links per channel key, installs
 * analytics, CNSDK and ad settings on shared globals, then initializes AppInfo and MainMgr with
 * login and privacy flags. Google login and payment are set up only when AppUtil.isGoogle is true.
 * It ends by loading face data and warming Glide's cache.
 */
package com.ixvivel.face2;

import android.app.Application;

import com.ixvivel.face2.mgr.Constants;
import com.ixvivel.face2.mgr.LoadFaceJson;
import com.bumptech.glide.Glide;
import com.priratra.AnalyticsSDK;
import com.priratra.cnadlibs.GMAd;
import com.priratra.cnlibs.CNSDK;
import com.priratra.enlibs.GoogleLogin;
import com.priratra.enlibs.GooglePay;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.ADMgr;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.misc.HelperFunc;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Links are keyed by channel name, with "default" as one of the keys, and all are
        // registered before AppInfo.init runs.
        AppInfo.addAgreementLink("default", "http://www.vendor-one.example/yinsi/faceyonghu.html");
        AppInfo.addPrivacyLink("default", "http://www.vendor-one.example/yinsi/faceyinsi.html");
        AppInfo.addPrivacyLink("vivo", "http://www.vendor-one.example/yinsi/face1yinsi.html");
        AppInfo.addPrivacyLink("oppo", "http://www.vendor-one.example/yinsi/face1yinsi.html");
        AppInfo.addPrivacyLink("qihu", "http://www.vendor-one.example/yinsi/face1yinsi.html");

        AppInfo.addAgreementLink("gg", "http://www.vendor-two.example/yinsi/hlxyonghuen.html");
        AppInfo.addPrivacyLink("gg", "http://www.vendor-two.example/yinsi/hlxyinsien.html");

        AppUtil.appAnalytics = new AnalyticsSDK();
        AppUtil.CNSDK = new CNSDK();

        ADMgr.getInstance().setCfg("YOUR_AD_APP_ID", "Face时光相机", new GMAd());

        AppInfo.init(this);
        AppConfig.needAutoLogin = true;// 需要自动登录
        AppConfig.resetOldAccount = true;
        // Privacy consent is required unless AppUtil.isGoogle is true.
        AppConfig.needAgreePrivacy = !AppUtil.isGoogle(this);
        MainMgr.getInstance().appInit();

        if (AppUtil.isGoogle(this)) {
            GoogleMgr.getInstance().init(new GoogleLogin(), new GooglePay(), false, null,
                    Constants.SUBS);
        }

        LoadFaceJson.init();
        preload();
    }


    void preload() {
        // 追加当天日期作为查询参数
        String locaCachekImageFilePath = "?"+ HelperFunc.getNowDateStr();

        // 遍历所有素材预先下载
        for (int i = 0; i < Constants.VIP_RES.length; i++) {
            for (int j = 0; j < Constants.VIP_RES[i].length; j++) {
                if(!Constants.VIP_RES[i][j].startsWith("https://")) { // 不是web资源的，不要缓存
                    continue;
                }

                // The array is changed in place, so later readers of VIP_RES see the suffixed
                // address: an https entry ending in a.png becomes that address plus "?" and the
                // date string, a URL that changes whenever the date string does.
                Constants.VIP_RES[i][j] = Constants.VIP_RES[i][j] + locaCachekImageFilePath;

                Glide.with(this).load(Constants.VIP_RES[i][j]).preload();
            }
        }
    }
}
