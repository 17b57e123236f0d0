/*
 * Watches an Activity for two user events and reports them to an OnUserEventListener. Keyboard
 * show and hide are inferred on each global layout pass of the content view. Inactivity is checked
 * by a repeating Timer task every mLeaveTime seconds. The constructor registers the layout
 * listener and starts the countdown at once; userActive marks activity between ticks, and close
 * stops both.
 */
package com.priratra.globallibs.doceditor;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityTouchListener {
    /**
     * A cancelled TimerTask cannot be scheduled again, so a fresh task is built. After close the
     * Timer itself is cancelled and scheduling would throw, hence the mClosed check.
     */
    public void setUserLeaveTime(int time) {
        mLeaveTime = time;
        if (!mClosed) {
            leaveTask.cancel();
            leaveTask = newLeaveTask();
            startLeaveCountDown();
        }
    }

    Activity mCurrentActivity;
    OnUserEventListener userEventListener;
    int mLeaveTime = 20;
    boolean mClosed = false;
    View mParentView;
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public ActivityTouchListener(Activity activity, OnUserEventListener listener) {
        mCurrentActivity = activity;
        userEventListener = listener;
        this.setKeyboardVisibilityListener();
        globalTouchListener();
    }

    private void setKeyboardVisibilityListener() {
        final View parentView = ((ViewGroup) mCurrentActivity.findViewById(android.R.id.content)).getChildAt(0);
        ViewTreeObserver viewTreeObserver = parentView.getViewTreeObserver();
        mParentView = parentView;

        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;

            private final Rect rect = new Rect();
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                // The 148 dp threshold is converted to pixels, giving 444 px at density 3.0. If
                // the root view is 2400 px tall and the visible frame 1600 px, the 800 px gap
                // counts as keyboard shown.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                boolean isShown = parentView.getRootView().getHeight() - (rect.bottom - rect.top) >= estimatedKeyboardHeight;

                // Layout passes fire often, so only a change from the last known state is
                // reported.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }

                alreadyOpen = isShown;
                userEventListener.onKeyboardVisibilityChanged(isShown);
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(mLayoutListener);
    }

    Timer timer = new Timer();
    TimerTask leaveTask = newLeaveTask();

    private TimerTask newLeaveTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // A touch since the previous tick clears the flag and skips this tick, so
                // onUserLeave fires only after a full period with no userActive call. It runs on
                // the Timer thread, not the UI thread.
                if (usertouched) {
                    usertouched = false;
                    return;
                }
                userEventListener.onUserLeave();
            }
        };
    }

    private void startLeaveCountDown() {
        // Converts seconds to milliseconds: the default 20 gives a first check after 20000 ms and
        // then one every 20000 ms.
        timer.schedule(leaveTask, mLeaveTime * 1000, mLeaveTime * 1000);
    }

    boolean usertouched = false;

    public void userActive() {
        usertouched = true;
    }

    public void globalTouchListener() {
        startLeaveCountDown();
    }

    public void close() {
        mClosed = true;
        timer.cancel();
        if (mParentView != null && mLayoutListener != null) {
            mParentView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
    }

    public interface OnUserEventListener {
        void onUserLeave();

        void onKeyboardVisibilityChanged(boolean visible);
    }
}
