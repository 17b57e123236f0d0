/*
 * Keeps app-wide usage flags in AppStorage: a one-time free chance, whether the AI photo notice
 * was accepted, and whether ID verification has passed. getFreeChance and useFreeChance share the
 * FreeChance key, and showAITip keeps showing a notice until the user accepts it once.
 */
package com.ixvivel.face2.mgr;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.dialog.TipDialog;

public class AppMgr {
    final String FREE_CHANCE = "FreeChance";

    /**
     * Lazily creates the single instance on the first call, with no locking.
     */
    public static AppMgr getInstance() {
        if (_instance == null) {
            _instance = new AppMgr();
        }
        return _instance;
    }

    private static AppMgr _instance;

    void init() {

    }

    /**
     * VIP users always get 1. Any other user gets 1 only on the huawei channel and only while no
     * FreeChance entry is stored; useFreeChance stores that entry, which ends the chance.
     */
    public int getFreeChance() {
        if (MainMgr.getInstance().isVIP()) {
            return 1;
        }

        if (!AppInfo.appChannel.equals("huawei")) {
            return 0;
        }

        if (AppStorage.contains(FREE_CHANCE)) {
            return 0;
        }

        return 1;
    }

    public void useFreeChance() {
        AppStorage.putString(FREE_CHANCE, "1");
    }


    public void showAITip(AppCompatActivity activity) {
        if (AppStorage.contains("showAITip_OK"))
            return;

        // Only the huawei channel text carries a third numbered point. Accepting stores
        // showAITip_OK, so later calls return early. Cancelling closes the calling activity.
        TipDialog.show("温馨提示", "huawei".equals(AppUtil.getAppChannel(activity))
                ? "1、上传的照片使用后会立即删除，不会保留你的照片和数据。\n2、严禁使用未获得本人授权同意的照片。如因照片未授权对他人肖像权造成侵犯所产生的法律责任由本人承担。\n3、非VIP用户有2次免费使用机会。"
                : "1、上传的照片使用后会立即删除，不会保留你的照片和数据。\n2、严禁使用未获得本人授权同意的照片。如因照片未授权对他人肖像权造成侵犯所产生的法律责任由本人承担。", activity, new IDialogListener() {
            @Override
            public void onOK() {
                AppStorage.putString("showAITip_OK", "1");
            }

            @Override
            public void onCancel() {
                activity.finish();
            }
        });
        TipDialog.getInstance().setCancelable(false);
    }

    public boolean isIdVerified() {
        return AppStorage.getBoolean("IdVerification");
    }

    public void IdVerificationSuccess() {
        AppStorage.putBoolean("IdVerification", true);
    }

}
