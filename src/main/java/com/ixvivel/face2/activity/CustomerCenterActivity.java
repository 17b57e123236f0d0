/*
 * Collects feedback text with a contact string and copies support contact values to the clipboard.
 * onCreate wires the submit, back and copy buttons, then adds a layout listener that scrolls the
 * form when the visible window shrinks. When AppUtil.isGoogle is true, it also replaces the email
 * text and hides the other contact section and the work hours. Submitting checks both fields
 * locally before calling CommonMgr.sendFeedback, and a successful send shows a confirmation that
 * leads home.
 */
package com.ixvivel.face2.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.ActivityCustomerCenterBinding;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.dialog.CommonConfirm;
import com.priratra.globallibs.ui.dialog.Tips;

public class CustomerCenterActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy; listeners read it, so it is only usable between
     * those calls.
     */
    private ActivityCustomerCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomerCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        clickSubmit();
        back();
        clickCop();
        addLayoutListener(binding.llLayout, binding.btnSubmit);
        isgoogle();
    }

    private void isgoogle(){
        if(AppUtil.isGoogle(this)){
            binding.tvEmail.setText("email:support@company.example");
            binding.constraintLayout.setVisibility(View.GONE);
            binding.tvWorkTime.setVisibility(View.GONE);
        }
    }

    private void clickCop() {
        // This button copies a different value depending on AppUtil.isGoogle, and both branches
        // show the same copied tip.
        binding.btnCustomerWX.setOnClickListener(view -> {
            if(AppUtil.isGoogle(this)){
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("support@company.example");
                Tips.tip(this, getString(R.string.copied_to_clipboard));
            }else{
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("support_wechat_id");
                Tips.tip(this, getString(R.string.copied_to_clipboard));
            }
        });

        // Copies one fixed value whatever AppUtil.isGoogle returns.
        binding.btnCusomerQQ.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText("10000001");
            Tips.tip(this, getString(R.string.copied_to_clipboard));
        });
    }

    private void back() {
        binding.imgBack.setOnClickListener(view -> {
            finish();
        });
    }


    private void clickSubmit() {
        binding.btnSubmit.setOnClickListener(view -> {
            submit();
        });
    }

    private void submit() {
        String problemFlag = binding.edtProblemFeedback.getText().toString();
        String contact = binding.edtContact.getText().toString();
        // Checks the feedback text first, then the contact. Only a zero-length string is rejected,
        // so input made only of spaces passes.
        if ("".equals(problemFlag)) {
            Tips.tip(this, getString(R.string.please_enter_the_content));
        } else if ("".equals(contact)) {
            Tips.tip(this, getString(R.string.please_fill_in_your_contact_information));
        } else {
            CommonMgr.getInstance().sendFeedback(problemFlag, contact, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean dataObj) {
                    // The dialog is shown through AppUtil.run instead of directly in the callback.
                    // It passes an empty cancel label, and only onOK acts: it goes home and
                    // finishes this activity.
                    AppUtil.run(() -> {
                        CommonConfirm.getInstance().showDialog(
                                CustomerCenterActivity.this,
                                getString(R.string.thank_uou_for_feedback),
                                getString(R.string.confirm),
                                "",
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
                                        AppNavigator.getInstance().goHomeActivity(CustomerCenterActivity.this);
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        //取消
                                    }

                                    @Override
                                    public void onFailed(Object data) {
                                        //失败
                                    }
                                });
                    });
                }

                @Override
                public void onFailure(Object reasonObj) {
                    // Shows the failure object's toString as the tip, so the message text depends
                    // on what sendFeedback passes back.
                    Tips.tip(CustomerCenterActivity.this, reasonObj.toString());
                }
            });
        }
    }

    /**
     * Runs on every global layout pass of main. It compares the root view height with the bottom
     * of the visible window frame to judge how much of the screen is covered.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    Rect rect = new Rect();
                    main.getWindowVisibleDisplayFrame(rect);
                    int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                    // More than a quarter hidden counts as covered. For example, a root of 2000 px
                    // with rect.bottom 1200 hides 800, which is over 500.
                    if (mainInvisibleHeight > main.getRootView().getHeight() / 4) {
                        int[] location = new int[2];
                        scroll.getLocationInWindow(location);
                        // Scrolls by how far scroll's bottom edge falls below the visible frame. A
                        // top of 1100 plus a height of 150 ends at 1250, so main scrolls to 1250 -
                        // 1200 = 50.
                        int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                        main.scrollTo(0, srollHeight);
                    } else {
                        // Resets the offset once the covered part is a quarter of the root height
                        // or less.
                        main.scrollTo(0, 0);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding after the views are destroyed.
        binding = null;
    }
}
