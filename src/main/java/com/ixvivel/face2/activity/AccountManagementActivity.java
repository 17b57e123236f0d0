/*
 * Shows the user's name, phone number, Wx field and avatar, and lets the user bind a phone, bind
 * through WxSDK or cancel the account. onCreate builds the binding and the
 * AccountManagementViewModel before the setup helpers run, because every helper reads those
 * fields. The text fields come from the view model's LiveData, while the avatar and the bind
 * checks read MainMgr's user info directly. Cancelling and binding each call a remote manager with
 * a listener, and on success go home through AppNavigator.
 */
package com.ixvivel.face2.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.ixvivel.face2.AppNavigator;
import com.palmmob.facer.R;
import com.ixvivel.face2.databinding.ActivityAccountManagementBinding;
import com.ixvivel.face2.viewmodel.AccountManagementViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.priratra.cnlibs.ILoginListener;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.dialog.CommonConfirm;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy; helpers and callbacks dereference it, so it is
     * only usable between those two calls.
     */
    private ActivityAccountManagementBinding binding;

    private AccountManagementViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountManagementBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(AccountManagementViewModel.class);
        setContentView(binding.getRoot());
        initStatusBar();
        initToolBar();
        initView();
        isgoogle();
        initUI();
    }

    /**
     * When AppUtil.isGoogle is true, hides the phone row, the Wx row and the divider image; their
     * click listeners stay attached but cannot be reached while the rows are GONE.
     */
    private void isgoogle(){
        if(AppUtil.isGoogle(this)){
            binding.clPhone.setVisibility(View.GONE);
            binding.clWx.setVisibility(View.GONE);
            binding.imgLine.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        // Observers are bound to this activity's lifecycle, and each emitted value is passed
        // straight to setText.
        viewModel.getUserName().observe(this, binding.tvUserName::setText);
        viewModel.getPhoneNumber().observe(this, binding.tvPhoneNumber::setText);
        viewModel.getWx().observe(this, binding.tvWx::setText);
        initHeadPortrait();
    }

    private void initView() {
        binding.clPhone.setOnClickListener(this);
        binding.clWx.setOnClickListener(this);
        binding.tvCancellationAccount.setOnClickListener(view -> cancelAccount());
    }

    /**
     * Uses the bundled headimg drawable when logged out or when headurl is the empty string;
     * otherwise Glide loads headurl with a CircleCrop transform so the avatar is drawn round.
     */
    private void initHeadPortrait() {
        if (MainMgr.getInstance().isLogin()) {
            //没有头像
            if (MainMgr.getInstance().getUserinfo().headurl.equals("")) {
                binding.imgHead.setImageResource(R.drawable.headimg);
            } else {
                //有头像
                Glide.with(this).load(MainMgr.getInstance().getUserinfo().headurl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.imgHead);
            }
        } else {
            binding.imgHead.setImageResource(R.drawable.headimg);
        }
    }

    /**
     * Asks for confirmation first, and only onOK sends the request. On success the local session
     * is cleared with MainMgr.logout before going home, and the thank-you tip follows. On failure
     * the user stays here and sees a failure tip.
     */
    private void cancelAccount() {
        CommonConfirm.getInstance().showDialog(
                this,
                getString(R.string.are_you_sure_log_out),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new IPrivacyDialogListener() {
                    @Override
                    public boolean onPrivacy() {
                        return false;
                    }

                    @Override
                    public boolean onAgreement() {
                        return false;
                    }

                    @Override
                    public void onOK() {
                        CommonMgr.getInstance().cancelAccount(new IGetDataListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean dataObj) {
                                MainMgr.getInstance().logout();
                                AppNavigator.getInstance().goHomeActivity(AccountManagementActivity.this);
                                tip(getString(R.string.thank_you_for_you_use));
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                tip(getString(R.string.logout_failed));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailed(Object data) {

                    }

                }
        );
    }

    private void initToolBar() {
        binding.toolbarAccountManagement.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; initView registers this listener only on the phone and Wx rows.
        int id = v.getId();
        if (id == R.id.cl_phone) {
            //到绑定电话活动
            toPhoneActivity();
        } else if (id == R.id.cl_wx) {
            //到绑定微信活动
            gotoWxActivity();
        }
    }

    /**
     * Starts WxSDK.login only when the stored headurl is the empty string; otherwise the tap does
     * nothing. The login code goes to MainMgr.bindWeixin, and a successful bind goes home and
     * finishes this activity.
     */
    private void gotoWxActivity() {
        if ("".equals(MainMgr.getInstance().getUserinfo().headurl)) {
            //未绑定微信
            WxSDK.login(new ILoginListener() {
                @Override
                public void loginSuccess(String code) {
                    MainMgr.getInstance().bindWeixin(code, new IGetDataListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean dataObj) {
                            tip(getString(R.string.success_of_binding));
                            AppNavigator.getInstance().goHomeActivity(AccountManagementActivity.this);
                            finish();
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            tip(R.string.wechat_bind_fail);
                        }
                    });
                }

                @Override
                public void loginFailed(String msg) {
                    tip(getString(R.string.binding_fail));
                }
            });
        }
    }
    /**
     * Opens the phone activity only when no phone is bound; if one is already bound, the tap is
     * ignored.
     */
    private void toPhoneActivity() {
        if (!MainMgr.getInstance().getUserinfo().hasBindPhone()) {
            AppNavigator.getInstance().goPhoneActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding so the destroyed views are no longer held by this activity.
        binding = null;
    }
}
