/*
 * Confirmation screen for withdrawing privacy consent. open puts the class to start next into the
 * intent, and the confirm button reads it back and hands it with this activity to
 * CommonMgr.revoke2Startup, while back only finishes.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;

/**
 * 撤回隐私政策同意：确认后退出登录、清除同意记录并退出应用，下次启动重新征求同意
 */
public class RevokePrivacyPolicyActivity extends BaseActivity {
    private static final String EXTRA_STARTUP = "startup";

    public static void open(Activity activity, Class<?> startupClass) {
        Intent intent = new Intent(activity, RevokePrivacyPolicyActivity.class);
        // A Class object is Serializable, which lets it travel as an extra and come back through
        // getSerializableExtra.
        intent.putExtra(EXTRA_STARTUP, startupClass);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revoke_privacy_policy);
        initStatusBar(true, R.id.bar);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.confirm).setOnClickListener(v -> {
            Class<?> startupClass = (Class<?>) getIntent().getSerializableExtra(EXTRA_STARTUP);
            CommonMgr.getInstance().revoke2Startup(this, startupClass);
        });
    }
}
