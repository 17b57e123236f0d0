/*
 * Home screen that sends each effect tile to a photo source along with an effect type number. A
 * tile opens FaceTipDialog, whose album or camera choice then goes through a login check. A
 * logged-in user picks or takes a photo, and its URI plus the type go to goFaceLoading; a
 * logged-out user is sent to the login screen instead. The direct camera and album buttons use
 * type 0. On creation the screen also hides the VIP entry for long-term VIPs. For non-VIP users
 * outside the "huawei" channel it offers at most one rewarded ad per day, tracked in AppStorage.
 */
package com.ixvivel.face2.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.ActivityHome2Binding;
import com.ixvivel.face2.dialog.AdDialog;
import com.ixvivel.face2.dialog.FaceTipDialog;
import com.ixvivel.face2.util.umevent.EventType;
import com.ixvivel.face2.util.umevent.PrePayType;
import com.ixvivel.face2.util.umevent.UMEvent;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.ADMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IADListener;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.Loading;

import java.util.Date;

public class Home2Activity extends BaseActivity {

    private ActivityHome2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHome2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true,binding.statusBar);

        initView();
        setClick();
        initDialog();

    }

    private void initView() {
        // Null user info counts as not a long-term VIP, so the VIP entry stays visible.
        if (MainMgr.getInstance().getUserinfo()!=null&&MainMgr.getInstance().getUserinfo().isLongVip()){
            binding.vip.setVisibility(View.GONE);
        }else {
            binding.vip.setVisibility(View.VISIBLE);
        }
    }

    private void initDialog() {
        // VIP users and the "huawei" channel never see the ad offer.
        if (MainMgr.getInstance().isVIP()) {
            return;
        }
        if (AppUtil.getAppChannel(this).equals("huawei")) {
            return;
        }
        // Seeds the key so the later getString comparison always has a stored value to read.
        if (!AppStorage.contains("isReceiveAd")) {
            AppStorage.putString("isReceiveAd", "");
        }
        Date date = new Date();
        // The day key joins Date's years since 1900, its zero-based month and the day of month
        // with no separator. It is only compared for equality with the stored key, never parsed.
        String today = "" + date.getYear()
                + date.getMonth()
                + date.getDate();
        // 今天已领取过了
        if (AppStorage.getString("isReceiveAd").equals(today)) {
            return;
        }
        AdDialog.show(this, new IDialogListener() {
            @Override
            public void onOK() {
                // The loader covers the wait for the ad; the load, error and finish callbacks each
                // hide it.
                Loading.show(Home2Activity.this);
                // 展示广告
                ADMgr.getInstance().showReward("REWARD_AD_SLOT_ID", Home2Activity.this, new IADListener() {
                    @Override
                    public void onLoaded() {
                        Loading.hide();
                    }

                    @Override
                    public void onErr(int code, String msg) {
                        tip(R.string.ad_failed);
                        Loading.hide();
                    }

                    @Override
                    public void onFinish(int code, String msg) {
                        // Hiding the loader and recording the day are deferred by 200 ms after the
                        // ad reports its finish.
                        AppUtil.runDelay(200, () -> {
                            Loading.hide();
                            // Only a finish code of 0 records today. Any other code leaves the
                            // stored key unchanged, so the offer shows again the next time this
                            // screen is created.
                            if (code == 0) {
                                AppStorage.putString("isReceiveAd", today);
                            }
                        });
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void setClick() {

        binding.set.setOnClickListener(v->{
            toSet();
        });
        binding.vip.setOnClickListener(v->{
            toVip();
        });

        binding.toOld.setOnClickListener(v->{
            // The tiles differ only in the type number they pass on, and that number reaches
            // goFaceLoading unchanged.
            faceTipShow(0);
        });

        binding.wacky.setOnClickListener(v->{
            faceTipShow(6);
        });

        binding.manga.setOnClickListener(v->{
            faceTipShow(7);
        });

        binding.beautiful.setOnClickListener(v->{
            faceTipShow(3);
        });

        binding.sex.setOnClickListener(v->{
            faceTipShow(1);
        });

        binding.pastel.setOnClickListener(v->{
            faceTipShow(2);
        });

        binding.camera.setOnClickListener(v->{
            btnCamera(0);
        });

        binding.album.setOnClickListener(v->{
            btnPhoto(0);
        });

        binding.btnMine.setOnClickListener(v->{
            toSet();
        });


    }

    /**
     * The type is captured by the dialog callbacks, so whichever source is chosen in the dialog
     * still carries the tile's type.
     */
    private void faceTipShow(int type) {
        FaceTipDialog.show(this, new FaceTipDialog.FaceTipDialogListener() {
            @Override
            public void selectToAlbum() {
                btnPhoto(type);
            }
            @Override
            public void toCamera() {
                btnCamera(type);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void btnPhoto(int type) {
        // The login check runs on every tap. A false result opens the login screen, and the tap
        // itself is not carried out afterward.
        MainMgr.getInstance().checkLogin(result -> {
            if (result) {
                goOpenAlbum(type);
            } else {
                AppNavigator.getInstance().goLoginActivity(this);
            }
        });
    }
    private void goOpenAlbum(int type) {
        openAlbum("image/*", result -> {
            if (result == null) return;
            // Only the first picked file is used. A null list, a null entry or an entry without a
            // URI ends quietly with no message.
            var f = result.get(0);
            if (f == null) return;
            if (f.fileUri==null){return;}
            AppNavigator.getInstance().goFaceLoading(f.fileUri, Home2Activity.this,type);
        });
    }

    private void btnCamera(int type) {
        MainMgr.getInstance().checkLogin(result -> {
            if (result) {
                goOpenCamera(type);
            } else {
                AppNavigator.getInstance().goLoginActivity(this);
            }
        });
    }

    private void goOpenCamera(int type) {
        // Same flow as the album path, but the photo comes from the front camera with a "jpg"
        // output.
        openFrontCamera("jpg", result -> {
            if (result == null) return;
            var f = result.get(0);
            if (f == null) return;
            if (f.fileUri==null){return;}
            AppNavigator.getInstance().goFaceLoading(f.fileUri, Home2Activity.this,type);
        });
    }

    private void toVip() {
        UMEvent.sendEvent(EventType.PRE_PAY, PrePayType.HOMEPAGE_TOP_RIGHT);
        // No listener is passed, so nothing on this screen reacts when the VIP dialog closes.
        AppNavigator.getInstance().showVIPDialog(this, false, null);
    }

    private void toSet() {
        AppNavigator.getInstance().goSetting(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionTool sees the permission result before the base class does.
        PermissionTool.onRequestPermissionsResult(this,requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
