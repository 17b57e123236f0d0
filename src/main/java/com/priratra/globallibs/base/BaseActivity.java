/*
 * Base activity that gathers shared behaviour: file, camera and album picking, Google login,
 * speech recognition, tips, loading dialogs, ImmersionBar status-bar styling and app-event
 * subscriptions. Results come back through onActivityResult, which passes every result to the file
 * selector, to the speech recognizer once one has been created, and to the GoogleMgr login
 * handler. Callbacks registered with addListener are recorded in evtlist so onDestroy can
 * unregister each of them from AppEvent. onCreate subscribes to SYS_AUTH_FAIL and shows the
 * auth-error tip only when the account is registered.
 */
package com.priratra.globallibs.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.file.FilePickListener;
import com.priratra.globallibs.file.FileSelector;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.SpeechRecognize;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Maps event id to the callback registered through addListener, so each id holds one callback;
     * onDestroy unregisters every entry and then sets the map to null.
     */
    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<>();
    /**
     * One selector serves every pick call, and onActivityResult must forward results to it or pick
     * listeners never fire.
     */
    private FileSelector filetool = new FileSelector();

    protected AppCompatActivity context;
    /**
     * Stays null until the first speechRecognize call, so until then onActivityResult skips it.
     */
    private SpeechRecognize speechRecognize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 监听通用事件
        addListener(Sys_Event.SYS_AUTH_FAIL, o -> {
            // 成功注册才提示授权出错
            if (AccountMgr.getInstance().isRegistered()) {
                Tips.tipAuthErr(this);
            }
        });
    }

    //------------------ 常用外部行为方法 start ---------------------------//
    public void openAllFile(FilePickListener listener) {
        // The selector's result is not handed straight to the caller: delivery is wrapped in
        // AppUtil.execAfterOpenAdComplete, so listener.onOpenFile runs only through that helper.
        filetool.openAllFile(this, list -> AppUtil.execAfterOpenAdComplete(() -> {
            listener.onOpenFile(list);
        }));
    }

    public void openFile(String type, FilePickListener listener) {
        filetool.openFile(this, type, list -> AppUtil.execAfterOpenAdComplete(() -> {
            listener.onOpenFile(list);
        }));
    }

    public void openFile(String[] type, FilePickListener listener) {
        filetool.openFile(this, type, list -> AppUtil.execAfterOpenAdComplete(() -> {
            listener.onOpenFile(list);
        }));
    }

    /**
     * Camera, front camera and album pass the listener to the selector directly, without the
     * execAfterOpenAdComplete wrapping used by openFile and openAllFile.
     */
    public void openCamera(String name, FilePickListener listener) {
        filetool.openCamera(this, name, listener);
    }

    public void openFrontCamera(String name, FilePickListener listener) {
        filetool.openFrontCamera(this, name, listener);
    }

    public void openAlbum(String name, FilePickListener listener) {
        filetool.openAlbum(this, name, listener);
    }

    public void googleLogin(IGetDataListener<JSONObject> listener) {
        // The login result reaches GoogleMgr through handleLoginResult in onActivityResult.
        GoogleMgr.getInstance().Login(this, listener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AppUtil.d("onActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        context = this;
        // No handler filters by requestCode here; the same result goes to all three in this order.
        if (filetool != null) {
            filetool.onResult(requestCode, resultCode, data);
        }

        if (speechRecognize != null) {
            speechRecognize.onResult(this, requestCode, resultCode, data);
        }

        GoogleMgr.getInstance().handleLoginResult(requestCode, resultCode, data);
    }
    //------------------ 常用外部行为方法 end ---------------------------//

    //------------------ 常用 UI 方法 start ---------------------------//
    public void tip(Object content) {
        // content must not be null because toString is called on it; for example, passing 42 shows
        // "42".
        Tips.tip(this, content.toString());
    }

    public void tip(int id) {
        Tips.tip(this, id);
    }

    public void tipSysOK(){
        Tips.tipSysOK(this);
    }

    public void tipSysErr(){
        Tips.tipSysErr(this);
    }

    public void tipSysErr(String msg){
        // The message is built from the sys_failed string, a full-width colon and msg; msg
        // "timeout" gives "<sys_failed text>：timeout".
        Tips.tip(this, AppInfo.appContext.getString(R.string.sys_failed) + "：" + msg);
    }
    //------------------ 常用 UI 方法 end ---------------------------//

    //------------------ 常用沉浸式方法 start ---------------------------//
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    protected void initStatusBar(boolean darkFont, @IdRes int id) {
        initStatusBar(darkFont, findViewById(id));
    }

    protected void initStatusBar(boolean darkFont, @IdRes int id, String color) {
        initStatusBar(darkFont, findViewById(id), color);
    }

    protected void initStatusBar(boolean darkFont, View view) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarView(view)
                .init();
    }

    protected void initStatusBar(boolean darkFont, View view, String color) {
        // color must be a string Color.parseColor accepts, such as "#FF0000"; otherwise it throws
        // IllegalArgumentException before ImmersionBar is called.
        view.setBackgroundColor(Color.parseColor(color));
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

    protected int getStatusBarHight() {
        return ImmersionBar.getStatusBarHeight(this);
    }
    //------------------ 常用沉浸式方法 end ---------------------------//

    //--------------------- event start -------------------------//
    public void addListener(final Integer eventId, AppEventCallback evt) {
        // Nothing is registered for a destroyed activity, so no callback is added after onDestroy.
        if (UIUtil.isDestoryed(this)) {
            return;
        }
        // The first callback for an id wins: a second call with the same id is neither sent to
        // AppEvent nor stored, so call removeListener first to replace it.
        if (evtlist.containsKey(eventId)) {
            return;
        }
        // 注册接收
        AppEvent.getInstance().addListener(eventId, evt);
        if (evt != null || eventId != null) {
            evtlist.put(eventId, evt);
        }
    }

    public void removeListener(Integer eventId) {
        // Calls AppEvent.removeListeners for the id and drops its evtlist entry, so addListener
        // accepts this id again.
        AppEvent.getInstance().removeListeners(eventId);
        if (evtlist != null) {
            evtlist.remove(eventId);
        }
    }

    /**
     * Unlike the one-argument overload, this unregisters only the given callback and does nothing
     * once the activity is destroyed.
     */
    public void removeListener(Integer eventId, AppEventCallback evt) {
        if (UIUtil.isDestoryed(this)) {
            return;
        }

        AppEvent.getInstance().removeListener(eventId, evt);
        evtlist.remove(eventId);
    }
    //--------------------- event end -----------------------//


    // 启动语音识别
    public void speechRecognize(String mode, String prompt, IGetDataListener<List<String>> lisener) {
        // Created on first use and reused, so onActivityResult can route results to this same
        // instance.
        if (speechRecognize == null) {
            speechRecognize = new SpeechRecognize();
        }
        speechRecognize.speechRecognize(this, mode, prompt, lisener);
    }

    public void showLoading() {
        Loading.show(this);
    }

    public void hideLoading() {
        Loading.hide(this);
    }

    protected void runUI(Runnable r) {
        AppUtil.run(this, r);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each tracked pair is removed from AppEvent by id and callback before the map is dropped.
        for (Map.Entry<Integer, AppEventCallback> map : evtlist.entrySet()) {
            AppEvent.getInstance().removeListener(map.getKey(), map.getValue());
        }

        evtlist.clear();
        evtlist = null;
    }
}
