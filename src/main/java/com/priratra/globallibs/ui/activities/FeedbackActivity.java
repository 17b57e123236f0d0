/*
 * Feedback form with the same validate-and-send flow as the v2 form, plus contact options that
 * depend on AppUtil.isGoogle(). When it is true, the global_contact block and an email hint are
 * shown; otherwise the china_contact block, the time view and a phone hint are shown, and the
 * contact is capped at 11 characters. Copy buttons put fixed values on the clipboard, and the
 * email button opens a mail chooser filled with the typed feedback. controlKeyboardLayout scrolls
 * the content so the submit button stays above the keyboard. The activity acts as the adapter's
 * click listener, and permission results go to PermissionTool.
 */
package com.priratra.globallibs.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.adapter.AttachItemAdapter;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.HashMap;
import java.util.Objects;

/**
 * Implements ItemClickListener so that taps on the adapter's add item arrive in onAddClick.
 */
public class FeedbackActivity extends BaseActivity implements AttachItemAdapter.ItemClickListener {
    AttachItemAdapter attachAdapter;
    RecyclerView attachContainer;

    public static void open(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);

        // 初始化状态栏
        initStatusBar(false, findViewById(R.id.statusBar));

        // 返回
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

        // 提交
        findViewById(R.id.button_submit).setOnClickListener(v -> {
            submit();
        });

        // The activity is passed twice, once as context and once as the click listener.
        attachAdapter = new AttachItemAdapter(this, this);
        attachContainer = findViewById(R.id.attach_container);
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachContainer.setLayoutManager(linearLayoutManager);
        attachContainer.setAdapter(attachAdapter);

        // The content view is the view that scrolls, and the submit button is the view kept
        // visible above the keyboard.
        controlKeyboardLayout(findViewById(R.id.content), findViewById(R.id.button_submit));

        if (AppUtil.isGoogle()) {
            findViewById(R.id.global_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.time).setVisibility(View.GONE);
            EditText editText = findViewById(R.id.contact);
            editText.setHint(R.string.email);
        } else {
            findViewById(R.id.china_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.time).setVisibility(View.VISIBLE);
            EditText editText = findViewById(R.id.contact);
            // The contact is capped at 11 characters; together with the minimum of 6 in submit,
            // lengths 6 to 11 are accepted on this branch. The empty anonymous subclass behaves
            // like a plain LengthFilter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11) {
            }});
            editText.setHint(R.string.tv_phone);
        }

        // Both global_info views are hidden on either branch.
        findViewById(R.id.global_info1).setVisibility(View.GONE);
        findViewById(R.id.global_info2).setVisibility(View.GONE);

        // Each copy button puts its fixed value on the clipboard and shows a "copied" tip.
        findViewById(R.id.btn_copy_WX).setOnClickListener(view -> {
            copyToClipboard("example_wechat");
        });
        findViewById(R.id.btn_copy_QQ).setOnClickListener(view -> {
            copyToClipboard("10000001");
        });
        findViewById(R.id.btn_copy_phone).setOnClickListener(view -> {
            copyToClipboard("10000000000");
        });
        findViewById(R.id.btn_copy_line).setOnClickListener(view -> {
            copyToClipboard("10000001");
        });
        findViewById(R.id.btn_copy_email).setOnClickListener(view -> {
            // Any RuntimeException from building or starting the mail intent is logged and shown
            // as a failure tip, and the screen stays open.
            try {
                EditText editText = findViewById(R.id.edit);
                // The subject is the app name, the uid and "Feed back", for example "MyApp 42 Feed
                // back"; the body is the feedback text as typed.
                int uid = MainMgr.getInstance().getUID();
                sendEmail(this, AppUtil.getAppName() + " " + uid + " Feed back", editText.getText().toString(), "support@vendor.example");
            } catch (RuntimeException e) {
                AppUtil.e(e.getMessage());
                Tips.tip(this, com.priratra.langlibs.R.string.lb_operation_failed);
            }
        });
    }

    @Override
    public void onAddClick(int id) {
        insertAttach();
    }

    /**
     * Called from onAddClick; a null or empty pick adds nothing, and each chosen item is appended
     * in order.
     */
    void insertAttach() {
        openAllFile(list -> {
            if (Objects.isNull(list) || list.isEmpty()) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                attachAdapter.addItem(list.get(i));
            }
        });
    }

    /**
     * Same rules as the v2 form: both fields are required and the contact needs at least 6
     * characters.
     */
    void submit() {
        EditText contentEdit = findViewById(R.id.edit);
        EditText contactEdit = findViewById(R.id.contact);

        String content = contentEdit.getText().toString();
        String contactStr = contactEdit.getText().toString();


        // 校验输入内容
        if (content.isEmpty() || contactStr.isEmpty()) {
            tip(R.string.tip_fill_out_warn);
            return;
        }

        if (contactStr.length() < 6) {
            tip(R.string.contact_error);
            return;
        }

        // 上传
        Uri[] list = attachAdapter.getFiles();

        HashMap<String, Object> vars = new HashMap<>();
        vars.put("content", content);
        vars.put("files", list);

        CommonMgr.getInstance().sendFeedback(vars, contactStr, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                tipSysOK();
                finish();
            }

            @Override
            public void onFailure(Object reason) {
                // A failed send keeps the page open so the entered text is kept, and shows a failure tip.
                tip(com.priratra.langlibs.R.string.lb_operation_failed);
            }
        });
    }

    /**
     * Places the text on the system clipboard as plain text, then confirms with a tip.
     */
    private void copyToClipboard(String content) {
        // 获取系统剪切板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建ClipData对象
        ClipData clip = ClipData.newPlainText("", content);
        // 将ClipData内容放到系统剪切板里
        clipboard.setPrimaryClip(clip);

        tip(com.priratra.langlibs.R.string.lb_copied);
    }


    /**
     * The listener runs on every layout pass and is never removed. The keyboard counts as shown
     * when the hidden part of the window is taller than a quarter of the root height. Example:
     * root height 2000 and rect.bottom 1200 give 800 hidden, which exceeds 500. With the button at
     * y 1300, height 100 and scrollY 0, the scroll is 1300+0+100-1200 = 200.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于1/4屏幕高度,说明键盘弹起了
                if (rootInvisibleHeight > root.getRootView().getHeight() / 4) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域可见
                    int scrollHeight = Math.max(0, (location[1] + root.getScrollY() + scrollToView.getHeight()) - rect.bottom);
                    root.scrollTo(0, scrollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 调用邮箱发送邮件
     */
    public void sendEmail(Context context, String subject, String content, String emailAddress) {
        // The address appears in the mailto URI and in EXTRA_EMAIL; ACTION_SENDTO with a mailto
        // URI limits the chooser to apps that handle mail.
        Uri uri = Uri.parse("mailto:" + emailAddress);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, "选择邮箱"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionTool receives the results before the base class handles them.
        PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
