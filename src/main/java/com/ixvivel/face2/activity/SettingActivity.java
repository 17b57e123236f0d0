/*
 * Shows the settings screen: account name, avatar, membership badge and expiry, version text, and
 * links to agreements, feedback, reporting and revoking consent. updateMemberUI redraws the
 * account-dependent parts from MainMgr's login state and user info. It runs once at creation and
 * again whenever the SYS_LOGIN or SYS_UINFO_UPDATE events fire. Logging out and deleting the
 * account each need a confirmation dialog first, and both end by logging out through MainMgr.
 * Whether Utils reports isface3 decides the registration text, the bottom navigation versus the
 * back button, and whether finish() skips its exit animation.
 */
package com.ixvivel.face2.activity;

import android.os.Bundle;
import android.view.View;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.LaunchActivity;
import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.ActivitySettingBinding;
import com.ixvivel.face2.util.Utils;
import com.ixvivel.face2.util.umevent.EventType;
import com.ixvivel.face2.util.umevent.PrePayType;
import com.ixvivel.face2.util.umevent.UMEvent;
import com.bumptech.glide.Glide;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.ReportDialog;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;

public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initStatusBar(true, binding.statusBar);

        initView();
        initListener();
    }

    private void initView() {
        // Sets the registration text under the settings list, choosing between two fixed strings
        // based on isface3.
        if (Utils.getInstance().isface3()) {
            UIUtil.initBeian(this, binding.beian, "京ICP备17057893号-3A");
        } else {
            UIUtil.initBeian(this, binding.beian, "鄂ICP备17030609号-9A");
        }

        binding.myGetVipCneter.setOnClickListener(v -> goVip());
        binding.userAgreement.setOnClickListener(v -> showUserAgreement());
        binding.privacyPolicy.setOnClickListener(v -> showPrivacy());
        binding.userFeedback.setOnClickListener(v -> goFeedBack());
        binding.cancel.setOnClickListener(v -> cancelAccount());
        binding.logout.setOnClickListener(v -> logout());
        binding.userName.setOnClickListener(v -> login());
        binding.head.setOnClickListener(v -> login());
        binding.back.setOnClickListener(v -> finish());
        binding.versionName.setText(AccountMgr.getInstance().getBottomVersion());
        binding.btnHome.setOnClickListener(v -> finish());

        // The report entry is hidden when AppUtil.isGoogle() is true; its click handler is still
        // attached below.
        if (AppUtil.isGoogle()){
            binding.report.setVisibility(View.GONE);
        }
        binding.report.setOnClickListener(v -> {
            new ReportDialog().pop(this);
        });

        binding.revokePrivacy.setOnClickListener(v -> {
            // LaunchActivity is passed in so the revoke flow knows which screen to open next.
            RevokePrivacyPolicyActivity.open(this, LaunchActivity.class);
        });

        // Fills in the account section from the current state right away, before any login or
        // profile event arrives.
        updateMemberUI();
    }

    private void login(){
        // Name and avatar taps open login only while signed out; when signed in they do nothing.
        if (!MainMgr.getInstance().isLogin()) {
            AppNavigator.getInstance().goLoginActivity(this);
        }
    }

    private void initListener() {
        // Both events lead to the same full redraw, so a new login or a profile change elsewhere
        // shows up here without reopening the screen.
        addListener(Sys_Event.SYS_LOGIN, event -> {
            updateMemberUI();
        });
        addListener(Sys_Event.SYS_UINFO_UPDATE, event -> {
            updateMemberUI();
        });
    }

    private void logout() {
        TipDialog.show(getString(R.string.confirm_logging_out), this, new IDialogListener() {
            @Override
            public void onOK() {
                MainMgr.getInstance().logout();
                // The button is hidden at once; updateMemberUI then sets the logout and cancel
                // buttons again from whatever login state MainMgr now reports.
                binding.logout.setVisibility(View.GONE);
                updateMemberUI();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void cancelAccount() {
        TipDialog.show(getString(R.string.are_you_sure_log_out), this, new IDialogListener() {
            @Override
            public void onOK() {
                // Deletion is a server call; only on success is the local session logged out and
                // the user sent to home, with a thank-you tip. On failure nothing local changes
                // and a system error tip is shown.
                CommonMgr.getInstance().cancelAccount(new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        MainMgr.getInstance().logout();
                        AppNavigator.getInstance().goHomeActivity(SettingActivity.this);
                        tip(getString(R.string.thank_you_for_you_use));
                    }

                    @Override
                    public void onFailure(Object error) {
                        Tips.tipSysErr(SettingActivity.this, error);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void goFeedBack() {
        CustomerServiceActivity.open(this);
    }

    private void goVip() {
        // An analytics event marks the member-centre entry before the VIP dialog opens.
        UMEvent.sendEvent(EventType.PRE_PAY, PrePayType.MEMBER_CENTER);
        AppNavigator.getInstance().showVIPDialog(SettingActivity.this, false, null);
    }

    private void showUserAgreement() {
        H5Dialog.getInstance().showAgreement(SettingActivity.this);
    }

    private void showPrivacy() {
        H5Dialog.getInstance().showPrivacy(SettingActivity.this);
    }

    private void updateMemberUI() {
        // The version text is set again here so it is refreshed on every login or profile event,
        // not only at creation.
        binding.versionName.setText(AccountMgr.getInstance().getBottomVersion());

        if (Utils.getInstance().isface3()) {
            binding.bottomNav.setVisibility(View.VISIBLE);
            binding.back.setVisibility(View.GONE);
        }else {
            binding.bottomNav.setVisibility(View.GONE);
            binding.back.setVisibility(View.VISIBLE);
        }

        // The account section and the logout/cancel buttons are both chosen from isLogin();
        // logged-out users see the sign-up prompt, no VIP badge and the default avatar.
        if (MainMgr.getInstance().isLogin()) {
            UserInfoEntity info = MainMgr.getInstance().getUserinfo();
            binding.userName.setText(info.getDisplayName());
            // A null memberInfo hides both the badge and the expiry text; otherwise the expiry
            // comes from getExpireDesc3() on a fresh getUserinfo() call.
            if (info.memberInfo == null) {
                binding.vipTag.setVisibility(View.GONE);
                binding.vipTime.setVisibility(View.GONE);
            } else {
                binding.vipTag.setVisibility(View.VISIBLE);
                binding.vipTime.setVisibility(View.VISIBLE);
                binding.vipTime.setText(MainMgr.getInstance().getUserinfo().getExpireDesc3());
            }

            // An empty avatar URL loads the bundled default image. Otherwise the URL is loaded,
            // with the same image shown while it downloads.
            if (!info.headurl.isEmpty()) {
                Glide.with(this).load(info.headurl).placeholder(R.drawable.headimg).into(binding.head);
            } else {
                Glide.with(this).load(R.drawable.headimg).placeholder(R.drawable.headimg).into(binding.head);
            }
        } else {
            binding.userName.setText(R.string.Sign_up_Log_in);
            binding.vipTag.setVisibility(View.GONE);
            binding.vipTime.setVisibility(View.GONE);
            binding.myGetVipCneter.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.headimg).placeholder(R.drawable.headimg).into(binding.head);

        }
        if (MainMgr.getInstance().isLogin()) {
            binding.logout.setVisibility(View.VISIBLE);
            binding.cancel.setVisibility(View.VISIBLE);
        } else {
            binding.logout.setVisibility(View.GONE);
            binding.cancel.setVisibility(View.GONE);
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition when isface3 is true;
        // otherwise the default exit animation plays.
        if (Utils.getInstance().isface3()) {
            overridePendingTransition(0, 0);
        }
    }
}
