package com.priratra.globallibs.updater;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.UIUtil;

/**
 * Tells the user a newer version exists; "update" opens this app's page in the app market.
 */
public class GlobalUpdater {
    private static GlobalUpdater instance;

    public static GlobalUpdater getInstance() {
        if (instance == null) {
            instance = new GlobalUpdater();
        }
        return instance;
    }

    /**
     * Empty title or content fall back to the default texts. The channel does not change the
     * target: every channel opens the market:// page for this package.
     */
    public void goUpdate(Activity activity, String title, String content, String channel) {
        Dialog dialog = new Dialog(activity, R.style.UpdaterDialog);
        dialog.setContentView(R.layout.updater_dialog);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = dialog.findViewById(R.id.tv_update_title);
        TextView tvContent = dialog.findViewById(R.id.tv_update_content);
        tvTitle.setText(title == null || title.isEmpty() ? activity.getString(R.string.updater_title) : title);
        tvContent.setText(content == null || content.isEmpty() ? activity.getString(R.string.updater_content) : content);

        dialog.findViewById(R.id.btn_update_sure).setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            HelperFunc.openMarket();
        });
        dialog.findViewById(R.id.btn_update_cancel).setOnClickListener(v -> UIUtil.closeDialog(dialog));

        dialog.show();
    }
}
