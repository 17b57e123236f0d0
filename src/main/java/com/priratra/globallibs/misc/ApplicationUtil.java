/*
 * Finishes this activity and those below it in the task with the same affinity, then kills the
 * current process.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;
import android.os.Process;

public class ApplicationUtil {

    // 关闭所有页面并结束进程
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
