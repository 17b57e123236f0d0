/*
 * Holds the user on the launch screen until every pending startup step has finished, then opens
 * home and closes itself. Each step that starts raises initTick: the splash ad or the privacy
 * confirmation, plus waiting for app initialization. Each completion calls enterHome, which counts
 * down and navigates only when the count reaches zero. init also seeds the stored free-use
 * counters.
 */
package com.ixvivel.face2;

import android.os.Bundle;
import android.view.View;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.ADMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.listener.IADListener;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

public class LaunchActivity extends BaseActivity {

    private int initTick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        initStatusBar();
        setContentView(R.layout.activity_main);
        // Immersive full-screen system UI flags
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Only the root of its task runs startup; any other instance finishes at once and skips
        // ad, privacy and init.
        if(!isTaskRoot()) {
            finish();
            return;
        }

        if (MainMgr.getInstance().hasAgreePrivacy()) {
            ad();
        } else {
            privacy();
        }

        // Runs after ad or privacy so that their step is already counted. For example, with
        // consent given and a splash shown, ad makes the count 1 and init makes it 2. If the app
        // is already initialized, enterHome drops it to 1 and waits, and the splash callback then
        // drops it to 0 and navigates.
        init();
    }

    private void ad() {
        // On the excluded channel no splash is shown and no step is counted.
        if(!AppInfo.appChannel.equals("huawei")){
            initTick++;
            ADMgr.getInstance().showSplash("YOUR_SPLASH_AD_ID",false,this,new IADListener() {
                // Both error and finish mark the ad step done, so a failed ad cannot block
                // startup.
                @Override
                public void onErr(int code, String msg) {
                    enterHome();
                }

                @Override
                public void onFinish(int code, String msg) {
                    enterHome();
                }
            });
        }

    }

    private void privacy() {
        initTick++;
        PrivacyConfirm.showActivity(this,
                new PermissionTextItem[]{
                        PermissionTextItem.phone,
                        PermissionTextItem.sdcard,
                        PermissionTextItem.camera},
                R.drawable.logo,
                result -> {
                    enterHome();
                });
    }

    private void init(){
        // Seeds are written only when the key is absent, so counts spent in earlier sessions are
        // kept. free_uses_ad starts at 3.
        if(!AppStorage.contains("free_uses_ad")){
            AppStorage.putInt("free_uses_ad",3);
        }
        if(!AppStorage.contains("free_uses")){
            if("huawei".equals(AppUtil.getAppChannel(this))){
                AppStorage.putInt("free_uses",2);
            }else{
                AppStorage.putInt("free_uses",0);
            }
        }
        initTick++;
        if(MainMgr.getInstance().isAppInited()) {
            enterHome();
        } else {
            addListener(Sys_Event.SYS_INITED, msg -> {
                enterHome();
            });
        }
    }

    private void enterHome() {
        // Pre-decrement: with two steps pending, the first completion leaves 1 and returns, and
        // the second reaches 0.
        if(--initTick > 0) {
            return;
        }

        AppNavigator.getInstance().goHomeActivity(this);
        // Finishing removes the launch screen, so pressing back from home does not return to it.
        finish();
    }




}
