/*
 * Keeps a deadline per key in AppStorage and reports the time left until it, restarting the
 * deadline at now + duration whenever fewer than 300 units remain. updateText splits the remaining
 * value into hours, minutes and seconds and writes each part, zero-padded, into a text view.
 */
package com.priratra.globallibs.ui;

import android.widget.TextView;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.misc.HelperFunc;

public class CountdownTimer {
    private final String KEY_PREFIX = "countdownTimer";
    private long endtime;
    private String uniqueKey;
    private int duration;

    public CountdownTimer(String uniqueKey, int duration) {
        this.uniqueKey = uniqueKey;
        this.duration = duration;
    }

    void calc() {
        // The storage key is "countdownTimer_" + uniqueKey, so timers with different keys keep
        // separate deadlines.
        String key = KEY_PREFIX + "_" + uniqueKey;
        endtime = AppStorage.getLong(key);
        long now = HelperFunc.Now();
        // A deadline already passed also counts as under 300, so the countdown starts over instead
        // of reaching zero. With a duration below 300 it is reset on every call.
        if ((int) (endtime - now) < 300) {
            endtime = now + duration;
            AppStorage.putLong(key, endtime);
        }
    }

    public int getLefttime() {
        calc();
        return (int) (endtime - HelperFunc.Now());
    }

    /**
     * The value is split as seconds: 3725 gives {1, 2, 5}.
     */
    public int[] getLefttimeArr() {
        int lefttime = getLefttime();
        return new int[]{
                lefttime / 3600,
                lefttime % 3600 / 60,
                lefttime % 60
        };
    }

    public void updateText(TextView tvHour, TextView tvMinute, TextView tvSecond) {
        int[] arr = getLefttimeArr();
        updateText(tvHour, arr[0]);
        updateText(tvMinute, arr[1]);
        updateText(tvSecond, arr[2]);
    }

    public void updateText(TextView tv, int val) {
        if (tv == null) return;

        // One-digit values get a leading zero: 7 shows as "07".
        if (val > 9) tv.setText(String.valueOf(val));
        else
            tv.setText("0" + val);
    }
}
