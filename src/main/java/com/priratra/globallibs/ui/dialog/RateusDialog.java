/*
 * Asks the user to rate the app or send feedback, and logs an analytics event for each path. It
 * opens either on an explicit click or through remind, which shows it at most once per app version
 * by recording a stored flag.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.activities.FeedbackActivity;

public class RateusDialog extends BaseFragmentDialog {
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdaterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_rateus, null);

        // Each action closes the dialog before leaving for the store or the feedback screen.
        view.findViewById(R.id.btn_rateus).setOnClickListener(view -> {
            AppUtil.umEvent("rateus_rate");
            close();
            HelperFunc.openMarket();
        });

        view.findViewById(R.id.btn_feedback).setOnClickListener(view -> {
            AppUtil.umEvent("rateus_feedback");
            close();
            FeedbackActivity.open(requireActivity());
        });

        view.findViewById(R.id.btn_close).setOnClickListener(view -> close());

        return view;
    }

    public void click2pop(Activity activity) {
        AppUtil.umEvent("rateus_click2pop");
        pop(activity);
    }

    public void remind(Activity activity) {
        // 仅在 Google 版本中提醒评分，每个版本只提醒一次
        if (!AppUtil.isGoogle()) {
            return;
        }

        // The key carries the version, so each new version gets a fresh prompt; if appVersion were
        // 5 the key would be rateus_5.
        final String STR_REMIND_RATE_US = "rateus_" + AppInfo.appVersion;

        if (AppStorage.contains(STR_REMIND_RATE_US)) {
            return;
        }

        // The flag is written before popping, so the prompt is not repeated for this version even
        // if it never appears.
        AppStorage.putBoolean(STR_REMIND_RATE_US, true);
        AppUtil.umEvent("rateus_remind");

        pop(activity);
    }
}
