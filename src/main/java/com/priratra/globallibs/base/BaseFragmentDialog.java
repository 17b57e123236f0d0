/*
 * DialogFragment base that shows and dismisses itself through state-loss-tolerant transactions and
 * routes the back key to an overridable hook. The pop overloads all reach safeShow, either at
 * once, after AppUtil.runDelay, or after storing an IDialogListener for subclasses. Status-bar
 * helpers use ImmersionBar. Event subscriptions are tracked exactly as in BaseFragment: current
 * callbacks in evtlist, displaced ones in replacedEvts, and all are unregistered and cleared in
 * onDestroyView.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//标准，你已经继承了一个对话窗体，这里就帮你实现常用的功能
public class BaseFragmentDialog extends DialogFragment {
    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<>();
    private final List<AppEventCallback> replacedEvts = new ArrayList<>();
    /**
     * Set only by pop(Activity, IDialogListener); the other pop overloads leave whatever value it
     * already holds.
     */
    protected IDialogListener listener;

    public BaseActivity bActivity() {
        return (BaseActivity) requireActivity();
    }

    public AppCompatActivity aActivity() {
        return (AppCompatActivity) requireActivity();
    }

    public static void safeShow(AppCompatActivity ctx, BaseFragmentDialog df) {
        // Showing on a destroyed activity, or with a null dialog, is silently skipped.
        if (UIUtil.isDestoryed(ctx)) {
            return;
        }
        if (df == null) {
            return;
        }

        FragmentManager fragmentManager = ctx.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An instance that is already added is removed and re-added in the same transaction, so
        // showing it again does not hit FragmentTransaction's "already added"
        // IllegalStateException.
        if (df.isAdded()) {
            AppUtil.d("BaseFragmentDialog isAdded, remove first");
            transaction.remove(df);
        }

        //同样的窗口只能显示一次
        transaction.add(df, df.getFragmentTag()); // 使用add()而不是show()
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, at the
        // cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    public static void safeHide(BaseFragmentDialog df) {
        if (UIUtil.isDestoryed(df)) {
            return;
        }

        // Dismisses even after state is saved, the same trade-off as in safeShow.
        df.dismissAllowingStateLoss();
    }

    protected String getFragmentTag() {
        return "BaseFragmentDialog";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Only ACTION_DOWN reaches onBackPress, so one press calls it once; the matching
            // ACTION_UP returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return onBackPress();
            }
            return false;
        });
    }

    protected boolean onBackPress() {
        // Returning false lets the dialog handle back as usual; subclasses return true to consume
        // it.
        return false;
    }

    public void close() {
        safeHide(this);
    }

    public void pop(Activity ctx) {
        // ctx must be an AppCompatActivity, or the cast throws ClassCastException.
        safeShow((AppCompatActivity) ctx, this);
    }

    public void pop(Activity ctx, int delay) {
        // The destroyed-activity check in safeShow runs when the delay ends, not at call time.
        AppUtil.runDelay(ctx, delay, () -> {
            safeShow((AppCompatActivity) ctx, this);
        });
    }

    public void pop(Activity act, IDialogListener listener) {
        this.listener = listener;
        safeShow((AppCompatActivity) act, this);
    }

    // ---------------- immersive start ----------------------
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    protected void initStatusBar(boolean darkFont, View view) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarView(view)
                .init();
    }

    protected void initStatusBar(boolean darkFont) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .init();
    }

    protected int getStatusBarHeight() {
        // Returns 0 before attachment because requireActivity would throw.
        if (!isAdded()) {
            return 0;
        }
        return ImmersionBar.getStatusBarHeight(requireActivity());
    }
    // ---------------- immersive end ----------------------

    // ------------------ event start ---------------------------//
    public void addListener(final Integer eventId, AppEventCallback evt) {
        AppEvent.getInstance().addListener(eventId, evt);
        AppEventCallback old = evtlist.put(eventId, evt);
        if (old != null && old != evt) {
            replacedEvts.add(old);
        }
    }

    public void removeListener(Integer eventId, AppEventCallback evt) {
        AppEvent.getInstance().removeListener(eventId, evt);
        evtlist.remove(eventId);
    }
    // ------------------ event end -----------------------//

    protected void runUI(Runnable r){
        AppUtil.run(this, r);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        for (Map.Entry<Integer, AppEventCallback> map : evtlist.entrySet()) {
            AppEvent.getInstance().removeListener(map.getKey(), map.getValue());
        }
        for (AppEventCallback evt : replacedEvts) {
            AppEvent.getInstance().removeListener(evt);
        }

        // Clearing both collections lets a recreated view start tracking from empty.
        evtlist.clear();
        replacedEvts.clear();
    }
}
