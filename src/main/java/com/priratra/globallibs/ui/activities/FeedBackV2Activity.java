/*
 * Feedback form that takes text, a contact and file attachments shown in a horizontal list. The
 * adapter's add callback calls insertAttach, which opens the shared file picker and appends each
 * chosen item. submit checks the text and contact, packs the text and the attachment URIs into a
 * map and sends it, together with the contact, through CommonMgr.sendFeedback. On success it shows
 * a tip and finishes; on failure it shows the reason and stays open.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityFeedBackV2Binding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.adapter.AttachItemAdapter;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.HashMap;
import java.util.Objects;

/**
 * 意见与反馈
 */
public class FeedBackV2Activity extends BaseActivity {
    private ActivityFeedBackV2Binding binding;
    private AttachItemAdapter attachAdapter;

    public static void open(Context context) {
        Intent intent = new Intent(context, FeedBackV2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedBackV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //状态栏色
        initStatusBar(true, binding.statusBar);
        initAttach();
        setClick();
    }

    private void initAttach() {
        // The position passed to the callback is ignored; any tap on add opens the picker.
        attachAdapter = new AttachItemAdapter(this, position -> insertAttach());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.attachContainer.setLayoutManager(layoutManager);
        binding.attachContainer.setAdapter(attachAdapter);
    }

    private void setClick() {
        //提交
        binding.buttonSubmit.setOnClickListener(v -> submit());
        //返回
        binding.back.setOnClickListener(v -> finish());
    }

    private void submit() {
        // The inputs are looked up by id here instead of through binding.
        EditText contentEdit = findViewById(R.id.edit);
        EditText contactEdit = findViewById(R.id.contact);

        String content = contentEdit.getText().toString();
        String contactStr = contactEdit.getText().toString();

        // 校验输入内容
        if (content.isEmpty() || contactStr.isEmpty()) {
            tip(R.string.tip_fill_out_warn);
            return;
        }

        // The contact must have at least 6 characters: "12345" is rejected, "123456" passes; its
        // format is not checked.
        if (contactStr.length() < 6) {
            tip(R.string.contact_error);
            return;
        }

        // 上传
        Uri[] list = attachAdapter.getFiles();

        // The map carries two keys, "content" and "files"; "files" holds the adapter's attachment
        // URIs.
        HashMap<String, Object> vars = new HashMap<>();
        vars.put("content", content);
        vars.put("files", list);

        CommonMgr.getInstance().sendFeedback(vars, contactStr, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                tipSysOK();
                finish();
            }

            // A failed send shows the reason and keeps the page open.
            @Override
            public void onFailure(Object reason) {
                Tips.tipSysErr(FeedBackV2Activity.this, reason);
            }
        });
    }

    private void insertAttach() {
        openAllFile(list -> {
            // A null or empty list, as when the picker returns nothing, adds no items.
            if (Objects.isNull(list) || list.isEmpty()) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                attachAdapter.addItem(list.get(i));
            }
        });
    }
}
