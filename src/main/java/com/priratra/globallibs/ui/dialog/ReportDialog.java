package com.priratra.globallibs.ui.dialog;

import android.app.Activity;

import com.priratra.globallibs.ui.activities.ComplaintActivity;

/**
 * Entry for reporting content. The report form itself is ComplaintActivity, which sends through
 * CommonMgr.sendReport.
 */
public class ReportDialog {

    public void pop(Activity activity) {
        ComplaintActivity.open(activity);
    }
}
