/*
 * Shows one app-wide modal loading dialog held in a static instance, with an optional timed
 * progress bar. The static show methods create the dialog and record it as the instance before it
 * appears, so later calls are ignored until hide dismisses it and clears the slot. When a loading
 * time is set, building the view starts a chain of delayed runnables that advance the elapsed time
 * by 33 ms per tick and push the computed position to the bar on a posted runnable. setProgress
 * lets callers drive the bar directly instead.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;

public class Progress extends BaseFragmentDialog {
    private View view;
    private ProgressBar progressbar;
    /**
     * Total duration in milliseconds; zero means no timed animation.
     */
    private int loadingtime = 0;
    /**
     * Elapsed milliseconds, used as the numerator of the bar position.
     */
    private int starttime = 0;
    private int step = 33;
    static Progress instance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated from saved state takes over the static slot, so hide can still reach
        // it.
        if (savedInstanceState != null) {
            instance = this;
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.loading_dialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_progress, null);
        progressbar = view.findViewById(R.id.globalprogressbar);

        startLoading();

        return view;
    }

    public void setLoadingTime(int sec) {
        loadingtime = sec * 1000;
        // Starts one tick in so the first update already shows some progress: for 3 seconds,
        // loadingtime is 3000 and starttime is 33.
        starttime = step;
    }

    void startLoading() {
        // With no loading time the bar stays at zero, which also keeps updateProgress from
        // dividing by zero.
        if (loadingtime <= 0) {
            progressbar.setProgress(0);
            return;
        }

        updateProgress();
        runProgress();
    }

    void runProgress() {
        AppUtil.runDelay(step, new Runnable() {
            @Override
            public void run() {
                starttime += step;
                updateProgress();

                // The chain stops once elapsed time reaches the total; for 3000 ms it ends at 33 ×
                // 91 = 3003.
                if (starttime < loadingtime) {
                    runProgress();
                }
            }
        });
    }

    void updateProgress() {
        // The multiply and divide are integer math done before the float conversion: with a max of
        // 100, 33 × 100 / 3000 gives 1, and 3003 × 100 / 3000 gives 100.
        float offset = starttime * progressbar.getMax() / loadingtime;
        updateProgressUI((int) offset);
    }

    void updateProgressUI(int val) {
        if (progressbar == null) {
            return;
        }

        AppUtil.run(new Runnable() {
            @Override
            public void run() {
                progressbar.setProgress(val);
            }
        });
    }

    public static void show(final AppCompatActivity activity, final int loadtime) {
        if (instance != null) {
            return;
        }

        final Progress progress = new Progress();
        instance = progress;
        AppUtil.run(new Runnable() {
            @Override
            public void run() {
                // Skips the pop if hide or another show replaced the instance before this posted
                // runnable ran.
                if (instance != progress) {
                    return;
                }

                if (loadtime > 0) {
                    progress.setLoadingTime(loadtime);
                }
                progress.pop(activity);
            }
        });
    }

    /**
     * Creates the dialog, sets its loading time and pops it, all on the caller's thread.
     */
    public static void show2(final AppCompatActivity activity, final int loadtime) {
        if (instance != null) {
            return;
        }

        instance = new Progress();
        if (loadtime > 0) {
            instance.setLoadingTime(loadtime);
        }
        instance.pop(activity);
    }

    public static void show(final AppCompatActivity activity) {
        show(activity, 0);
    }

    public static void setProgress(int val) {
        if (instance == null) {
            return;
        }

        // The argument is multiplied by ten, so 5 sets the bar to 50.
        instance.updateProgressUI(val * 10);
    }

    public static void hide(AppCompatActivity activity) {
        if (instance == null) {
            return;
        }
        try {
            instance.dismissAllowingStateLoss();
        } catch (Exception e) {
            AppUtil.e(e);
        }
        // The slot is cleared even if dismissal threw, so a later show can create a new dialog.
        instance = null;
    }

    public static void hide() {
        hide(null);
    }
}
