/*
 * Fragment base that forwards file picking and loading dialogs to its host activity, styles the
 * status bar with ImmersionBar, and tracks app-event subscriptions. The host must be a
 * BaseActivity, because every forwarding method casts to it. Subscriptions are tied to the view:
 * onDestroyView unregisters both the current callbacks in evtlist and any callbacks replaced in
 * replacedEvts, then clears both so a recreated view starts empty.
 */
package com.priratra.globallibs.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.file.FilePickListener;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment {
    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<>();
    /**
     * Holds callbacks displaced when addListener reuses an id; they are still registered with
     * AppEvent and must be removed in onDestroyView.
     */
    private final List<AppEventCallback> replacedEvts = new ArrayList<>();

    public BaseActivity bActivity() {
        // requireActivity throws when the fragment is detached, and the cast throws
        // ClassCastException when the host is not a BaseActivity.
        return (BaseActivity) requireActivity();
    }

    /**
     * Uses getActivity, so it must be called while attached; the cast and call follow directly.
     */
    public void openFile(String type, FilePickListener listener){
        ((BaseActivity)getActivity()).openFile(type, listener);
    }

    public void openAlbum(FilePickListener listener){
        ((BaseActivity)getActivity()).openAlbum("image/*", listener);
    }

    public void openFrontCamera(String path, FilePickListener listener){
        ((BaseActivity)getActivity()).openFrontCamera(path, listener);
    }

    // ---------------- 沉浸式 start ----------------------
    protected void initStatusBar(boolean darkFont, View view) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarView(view)
                .init();
    }

    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    protected void initStatusBar(boolean darkFont) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .init();
    }

    protected int getStatusBarHight() {
        return ImmersionBar.getStatusBarHeight(this);
    }
    // ---------------- 沉浸式 end ----------------------

    // ------------------ event start ---------------------------//
    public void addListener(final Integer eventId, AppEventCallback evt) {
        // There is no duplicate check. Adding an id again overwrites the evtlist entry; the
        // earlier callback is kept in replacedEvts so onDestroyView removes it too.
        AppEvent.getInstance().addListener(eventId, evt);
        // Map.put returns the callback previously stored for this id, or null if there was none.
        AppEventCallback old = evtlist.put(eventId, evt);
        // Re-adding the same callback is not recorded twice; only a different, displaced callback
        // is kept for cleanup.
        if (old != null && old != evt) {
            replacedEvts.add(old);
        }
    }

    public void removeListener(Integer eventId, AppEventCallback evt) {
        AppEvent.getInstance().removeListener(eventId, evt);
        // The id is dropped from evtlist even when evt is not the stored callback.
        evtlist.remove(eventId);
    }
    // ------------------ event end -----------------------//

    // ---------------- various prompt dialogs start ----------------------
    public void tip(Object content) {
        Tips.tip(getActivity(), content.toString());
    }

    public void tip(int resId) {
        Tips.tip(getActivity(), resId);
    }

    public void showLoading() {
        BaseActivity act = (BaseActivity) getActivity();
        // Returns quietly when detached instead of failing on a null host.
        if (act == null) {
            return;
        }

        act.showLoading();
    }

    public void hideLoading() {
        BaseActivity act = (BaseActivity) getActivity();
        if (act == null) {
            return;
        }

        act.hideLoading();
    }
    // ---------------- various prompt dialogs end ----------------------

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
            // Displaced callbacks are removed by callback alone, since their id entry in evtlist
            // now holds the newer callback.
            AppEvent.getInstance().removeListener(evt);
        }

        evtlist.clear();
        replacedEvts.clear();
    }
}
