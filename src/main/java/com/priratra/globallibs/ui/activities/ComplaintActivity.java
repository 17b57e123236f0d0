/*
 * Complaint form where the user picks one of five categories, writes details and may add a
 * contact, then sends it with CommonMgr.sendReport. The category click handlers in setClick set
 * the type field and, through checkboxSel, mark only the chosen check mark. setListener's text
 * watchers keep two character counters current. Submit rejects a missing category or empty
 * details; on success it shows a confirmation tip and finishes, and on failure it shows the reason
 * and keeps the form open.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityComplaintBinding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

/**
 * 侵权投诉页
 */
public class ComplaintActivity extends BaseActivity {
    private ActivityComplaintBinding binding;
    /**
     * Category text sent as the report type; empty means nothing is chosen yet, and submit rejects
     * that.
     */
    private String type = "";

    public static void open(Context context) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityComplaintBinding.inflate(getLayoutInflater());
        initStatusBar(true, binding.bar, "#FFFFFFFF");
        setContentView(binding.getRoot());
        setClick();
        setListener();
    }


    private void setClick() {
        binding.back.setOnClickListener(v -> finish());
        //色情
        binding.pron.setOnClickListener(v -> {
            // Each option both marks its own check mark and replaces type, so a later tap
            // overrides an earlier one; the last tap wins.
            checkboxSel(binding.pronSel);
            type = "色情";
        });
        //极端血腥暴力
        binding.violent.setOnClickListener(v -> {
            checkboxSel(binding.violentSel);
            type = "血腥暴力";
        });
        //其他有害信息
        binding.adverse.setOnClickListener(v -> {
            checkboxSel(binding.adverseSel);
            type = "有害的";
        });
        //权利侵犯、影响正当权益
        binding.violate.setOnClickListener(v -> {
            checkboxSel(binding.violateSel);
            type = "侵权";
        });
        //其他
        binding.other.setOnClickListener(v -> {
            checkboxSel(binding.otherSel);
            type = "其他";
        });
        binding.cancel.setOnClickListener(v -> finish());
        binding.submit.setOnClickListener(v -> {
            if (type.isEmpty()) {
                tip("请选择问题");
                return;
            }
            // Only emptiness is checked, with no trimming, so text made only of spaces passes; the
            // contact field is not checked at all and may be sent empty.
            if (binding.particulars.getText().toString().isEmpty()) {
                tip("详细说明不能为空");
                return;
            }
            String particulars = binding.particulars.getText().toString();
            String contact = binding.contact.getText().toString();
            // The report is sent asynchronously; the activity finishes only in onSuccess, so the
            // text entered stays in place after a failure.
            CommonMgr.getInstance().sendReport(type, particulars, contact, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    tip("已收到您的投诉和举报，我们会24小时内解决");
                    finish();
                }

                @Override
                public void onFailure(Object reason) {
                    Tips.tipSysErr(ComplaintActivity.this, reason);
                }
            });
        });
    }

    /**
     * 监听
     */
    private void setListener() {
        binding.particulars.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 300 (for example "12/300"); the watcher only
                // displays the count and does not limit input.
                binding.particularsText.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the contact field, against 30.
                binding.contactText.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets all five check marks to unselected before selecting v. For example, tapping violent
     * after pron leaves only violentSel selected.
     */
    private void checkboxSel(View v) {
        binding.pronSel.setBackgroundResource(R.drawable.unselected);
        binding.violentSel.setBackgroundResource(R.drawable.unselected);
        binding.adverseSel.setBackgroundResource(R.drawable.unselected);
        binding.violateSel.setBackgroundResource(R.drawable.unselected);
        binding.otherSel.setBackgroundResource(R.drawable.unselected);
        v.setBackgroundResource(R.drawable.selected);
    }
}
