/*
 * Provides three privacy-consent screens: a full-screen PrivacyActivity, a small confirm dialog,
 * and a first-launch dialog whose clickable links come from a string resource. Agreement is
 * recorded through MainMgr.privacyAgreed in two places: showActivity's result callback and the big
 * dialog's agree button. The small dialog only reports the user's choice to its
 * IPrivacyDialogListener. The link handlers ask the listener first and open the H5 page themselves
 * only when it returns false.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.R;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.activities.PrivacyActivity;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

public class PrivacyConfirm {
    private static PrivacyConfirm instance;
    /**
     * Creates the shared instance on first use and returns it to every later caller.
     */
    public static PrivacyConfirm getInstance() {
        if (instance == null) {
            instance = new PrivacyConfirm();
        }
        return instance;
    }


    /**
     * 未同意隐私政策时，将权限说明和logo存入PrivacyActivity的静态变量用于显示
     */
    public static void showActivity(AppCompatActivity activity, PermissionTextItem[] permissionTextItems, int logoRes, IExecListener listener) {
        // If agreement is already recorded, the listener runs at once and no activity opens.
        if (MainMgr.getInstance().hasAgreePrivacy()) {
            listener.onSuccess(null);
            return;
        }
        // PrivacyActivity reads these static fields, so they must be set before the launch below.
        PrivacyActivity.permissionTextItems = permissionTextItems;
        PrivacyActivity.logoRes = logoRes;

        // AndroidX only lets this be registered before the activity reaches STARTED. Any result
        // that is not canceled records agreement and runs the listener.
        ActivityResultLauncher<Intent> launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A canceled result leaves agreement unrecorded and the listener is not called.
            if (result.getResultCode() == Activity.RESULT_CANCELED) {
                return;
            }
            MainMgr.getInstance().privacyAgreed();
            listener.onSuccess(null);
        });
        // 异步启动PrivacyActivity
        Intent intent = new Intent(activity, PrivacyActivity.class);
        // The launch returns at once. The callback above runs when PrivacyActivity finishes.
        launcher.launch(intent);
    }

    public void showSmallDialog(Activity currentActivity, IPrivacyDialogListener listener) {
        // Passing 0 keeps the layout's own policy text.
        showSmallDialog(currentActivity, 0, listener);
    }
    public void showSmallDialog(Activity currentActivity, int textRes, IPrivacyDialogListener listener) {
        View view = LayoutInflater.from(currentActivity).inflate(R.layout.privacy_confirm_dialog, null);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(currentActivity);
        builder2.setView(view);
        AlertDialog dialog = builder2.create();

        //如果有需要定制隐私政策的哪句话，配置控件的文字
        if (textRes > 0) {
            // Any positive resource id replaces the default sentence. Zero or negative leaves it
            // unchanged.
            TextView tv = view.findViewById(R.id.policy_privacy);
            tv.setText(textRes);
        }

        //暂不使用按钮事件
        view.findViewById(R.id.disagree).setOnClickListener(e -> {
            // The dialog is closed before the listener runs, so a listener that opens another
            // dialog is not stacked under this one.
            UIUtil.closeDialog(dialog);
            listener.onCancel();
        });
        //同意按钮事件
        view.findViewById(R.id.agree).setOnClickListener(e -> {
            UIUtil.closeDialog(dialog);
            listener.onOK();
        });
        //隐私政策事件
        view.findViewById(R.id.policy_privacy_link).setOnClickListener(v -> {
            // Returning true means the listener handled the click itself. Returning false makes
            // this dialog open the privacy page.
            if (!listener.onPrivacy()) {
                H5Dialog.getInstance().showPrivacy(currentActivity);
            }
        });
        //用户协议事件
        view.findViewById(R.id.user_agreement_link).setOnClickListener(v -> {
            if (!listener.onAgreement()) {
                H5Dialog.getInstance().showAgreement(currentActivity);
            }
        });

        //显示对话框
        dialog.show();
    }

    public void confirmPrivacy(Activity context, IExecListener<Object> listener) {
        // Only OK does anything: it calls listener.onSuccess(null). Cancel and disagree are
        // silent. The link callbacks return false, so showSmallDialog opens the pages itself.
        PrivacyConfirm.getInstance().showSmallDialog(context, new IPrivacyDialogListener() {
            @Override
            public void onOK() {
                listener.onSuccess(null);
            }

            @Override
            public void onFailed(Object data) {

            }

            @Override
            public boolean onAgreement() {
                return false;
            }

            @Override
            public boolean onPrivacy() {
                return false;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 首次进入应用的时候显示的大弹窗
     */
    public void showBigDialog(Activity currentActivity, IPrivacyDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity, R.style.MyDialog);
        builder.setView(R.layout.privacy_firstin_dialog);
        AlertDialog dialog = builder.create();
        // The dialog builds its views when first shown, so the findViewById calls below need this
        // show first.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        // The link text's clicks work only with LinkMovementMethod, which is set below.
        SpannableStringBuilder spanableInfo = createSpan(currentActivity, listener);
        TextView myTextView = dialog.findViewById(R.id.yonghu);
        myTextView.setText(spanableInfo, TextView.BufferType.SPANNABLE);

        myTextView.setMovementMethod(LinkMovementMethod.getInstance());

        //暂不使用按钮事件
        dialog.findViewById(R.id.disagree).setOnClickListener(e -> {
            UIUtil.closeDialog(dialog);
            listener.onCancel();
        });
        //同意按钮事件
        dialog.findViewById(R.id.agree).setOnClickListener(e -> {
            // Agreement is recorded by onAgree before listener.onOK runs, so code in onOK can
            // already see it.
            UIUtil.closeDialog(dialog);
            //同意之后的操作
            onAgree(currentActivity);
            listener.onOK();
        });

        dialog.show();
    }


    void onAgree(Activity currentActivity) {
        MainMgr.getInstance().privacyAgreed();
    }

    private SpannableStringBuilder createSpan(Activity currentActivity, IPrivacyDialogListener listener) {
        String string2show = currentActivity.getString(R.string.dialog_policy_text2);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(string2show);


        // The first link spans from the first "[" to the next "]". The second spans from the last
        // "[" to the last "]". The end index is exclusive, so for "a[X]b[Y]" the spans cover "[X"
        // (1–3) and "[Y" (5–7). The text must contain "[" and "]", or the negative indices make
        // setSpan throw. With only one pair, both spans cover the same range.
        int index1 = string2show.indexOf("[");//获取第一个[位置
        int index2 = string2show.indexOf("]", index1);//获取第一个]位置
        ClickableSpan clickableSpan_pricate = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The first bracket opens the user agreement, unless the listener handles it by
                // returning true.
                if (!listener.onAgreement()) {
                    H5Dialog.getInstance().showAgreement(currentActivity);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link and drops the underline that ClickableSpan draws by default.
                ds.setColor(currentActivity.getResources().getColor(R.color.policy));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan_pricate, index1, index2, 0);

        int index3 = string2show.lastIndexOf("[");//获取第二个[位置
        int index4 = string2show.lastIndexOf("]");//获取第二个]位置
        ClickableSpan clickableSpan_link = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The second bracket opens the privacy policy, unless the listener returns true.
                if (!listener.onPrivacy()) {
                    H5Dialog.getInstance().showPrivacy(currentActivity);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(currentActivity.getResources().getColor(R.color.policy));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan_link, index3, index4, 0);
        return spannableStringBuilder;
    }
}
