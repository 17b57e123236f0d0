/*
 * Main screen with a looping four-slide banner, settings and VIP entries, and camera and album
 * buttons. After a login check, those buttons lead to goFaceLoading with the chosen photo URI and
 * no type. On creation the screen hides the VIP entry for long-term VIPs and offers a once-a-day
 * rewarded ad to eligible users. It also asks MainMgr to check for an update. Each time it
 * resumes, it checks whether a newer privacy policy version must be accepted.
 */
package com.ixvivel.face2.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.ActivityHomeBinding;
import com.ixvivel.face2.dialog.AdDialog;
import com.ixvivel.face2.view.BannerSlider;
import com.ixvivel.face2.util.umevent.EventType;
import com.ixvivel.face2.util.umevent.PrePayType;
import com.ixvivel.face2.util.umevent.UMEvent;
import com.ixvivel.face2.view.IndicatorView;
import com.ixvivel.face2.view.LoopingAdapter;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.ADMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IADListener;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeActivity extends BaseActivity {

    private ActivityHomeBinding binding;
    private BannerSlider bannerSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true,binding.statusBar);

        initView();
        initData();
        initDialog();
        MainMgr.getInstance().checkUpdate(this);
    }



    /**
     * Holds eight banner drawable ids, appended once per activity instance by initData.
     */
    private final List<Integer> data = new ArrayList<>();

    private void initData() {
        data.add(R.drawable.banner_1);
        data.add(R.drawable.banner_2);
        data.add(R.drawable.banner_3);
        data.add(R.drawable.banner_4);
        data.add(R.drawable.banner_5);
        data.add(R.drawable.banner_6);
        data.add(R.drawable.banner_7);
        data.add(R.drawable.banner_8);
    }

    private void initDialog() {
        // Same gate and day-key scheme as the tile home screen: VIPs and the "huawei" channel skip
        // the offer, and so does a stored key matching today.
        if (MainMgr.getInstance().isVIP()) {
            return;
        }
        if (AppUtil.getAppChannel(this).equals("huawei")) {
            return;
        }
        if (!AppStorage.contains("isReceiveAd")) {
            AppStorage.putString("isReceiveAd", "");
        }
        Date date = new Date();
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
                // The loader stays up until the ad loads, fails or finishes.
                Loading.show(HomeActivity.this);
                // 展示广告
                ADMgr.getInstance().showReward("REWARD_AD_SLOT_ID", HomeActivity.this, new IADListener() {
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
                        // After 200 ms the loader is hidden, and only a finish code of 0 stores
                        // today's key, which suppresses the offer for the rest of the day.
                        AppUtil.runDelay(200, () -> {
                            Loading.hide();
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

    private void checkPrivacy() {
        // Users who have never agreed are skipped, because only an earlier agreement is checked
        // against the configured version.
        if (!MainMgr.getInstance().hasAgreePrivacy()) {
            return;
        }
        // Example: a configured privacy_ver of 3 with a stored agreement of 2 shows the dialog.
        // After OK stores 3, the next resume returns early because 3 >= 3. A configured version of
        // 1 or less turns the check off.
        var ver = MainMgr.getInstance().getCfgVal("privacy_ver");
        var agreeVer = AppStorage.getInt("privacy_agree_ver");

        // 禁用
        if (ver <= 1) return;

        // 用户以前同意过
        if (agreeVer >= ver) return;

        PrivacyConfirm.getInstance().showSmallDialog(this,
                R.string.privacy_updated,
                new IPrivacyDialogListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling asks again at once. Nothing was stored, so the dialog keeps
                        // coming back until the user accepts.
                        checkPrivacy();
                    }

                    @Override
                    public void onOK() {
                        // Storing the configured version is what stops the prompt on later
                        // resumes.
                        AppStorage.putInt("privacy_agree_ver", ver);
                    }

                    @Override
                    public boolean onAgreement() {
                        return false;
                    }

                    @Override
                    public void onFailed(Object obj) {

                    }

                    @Override
                    public boolean onPrivacy() {
                        return false;
                    }
                });
    }

    private void initView() {
        binding.imgSet.setOnClickListener(v -> {
            imgSet();
        });
        binding.btnCamera.setOnClickListener(v -> {
            btnCamera();
        });
        binding.btnPhoto.setOnClickListener(v -> {
            btnPhoto();
        });
        binding.imgVip.setOnClickListener(v -> {
            imgVip();
        });


        initLoop();
        if (MainMgr.getInstance().getUserinfo()!=null&&MainMgr.getInstance().getUserinfo().isLongVip()){
            binding.imgVip.setVisibility(View.GONE);
        }else {
            binding.imgVip.setVisibility(View.VISIBLE);
        }
    }

    private void initLoop() {
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        List<LoopingAdapter.Item> items = new ArrayList<>();
        IndicatorView indicatorView = findViewById(R.id.indicatorView);
        // The slider is kept in a field so onDestroy can release it. Each item pairs a title
        // string, a body string and an image, and the indicator view is handed over with the list.
        bannerSlider=new BannerSlider(viewPager);
        items.add(new LoopingAdapter.Item(R.string.home_title_1, R.string.home_content_1, R.drawable.home_img_1));
        items.add(new LoopingAdapter.Item(R.string.home_title_2, R.string.home_content_2, R.drawable.home_img_2));
        items.add(new LoopingAdapter.Item(R.string.home_title_3, R.string.home_content_3, R.drawable.home_img_3));
        items.add(new LoopingAdapter.Item(R.string.home_title_4, R.string.home_content_4, R.drawable.home_img_4));
        bannerSlider.initLoop(items,indicatorView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerSlider is set only inside initLoop; the guard covers a destroy that happens before
        // the view setup has run.
        if (bannerSlider!=null){
            bannerSlider.onDestroy();
        }
    }



    private void imgVip() {
        UMEvent.sendEvent(EventType.PRE_PAY, PrePayType.HOMEPAGE_TOP_RIGHT);
        // No listener is given, so this screen does nothing when the VIP dialog closes.
        AppNavigator.getInstance().showVIPDialog(this, false, null);
    }


    private void btnPhoto() {
        // Checked on every tap. A false result opens the login screen instead of the album, and
        // the tap is not resumed.
        MainMgr.getInstance().checkLogin(result -> {
            if (result) {
                goOpenAlbum();
            } else {
                AppNavigator.getInstance().goLoginActivity(this);
            }
        });
    }
    private void goOpenAlbum() {
        openAlbum("image/*", result -> {
            // Only the first picked file is used. A null list, a null entry or a missing URI ends
            // quietly.
            if (result == null) return;
            var f = result.get(0);
            if (f == null) return;
            if (f.fileUri==null){return;}
            AppNavigator.getInstance().goFaceLoading(f.fileUri, HomeActivity.this);
        });
    }

    private void btnCamera() {
        MainMgr.getInstance().checkLogin(result -> {
            if (result) {
                goOpenCamera();
            } else {
                AppNavigator.getInstance().goLoginActivity(this);
            }
        });
    }

    private void goOpenCamera() {
        openFrontCamera("jpg", result -> {
            if (result == null) return;
            var f = result.get(0);
            if (f == null) return;
            if (f.fileUri==null){return;}
            // Unlike the tile screen, goFaceLoading gets no type argument here.
            AppNavigator.getInstance().goFaceLoading(f.fileUri, HomeActivity.this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on each resume, not only on creation, brings the prompt back when the user
        // returns from another screen without having accepted.
        checkPrivacy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Here the base class sees the permission result before PermissionTool does.
        PermissionTool.onRequestPermissionsResult(this,requestCode, permissions, grantResults);
    }

    private void imgSet() {
        AppNavigator.getInstance().goSetting(this);
    }
}
