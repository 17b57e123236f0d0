/*
 * Gates features behind login and VIP membership, parking a caller's callback while the user is
 * sent to log in or pay. checkVip runs checkLogin first. When either check fails, goLogin or goVip
 * opens that flow and the listener, its Activity and, for VIP, the function key are stored in
 * fields. Later, execLoginCallback or execVipCallback answers that stored listener once on the
 * Activity's UI thread and clears it. There is at most one pending login listener and one pending
 * VIP listener, and a new check drops the earlier one.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.dialog.Tips;

public class VipMgrBase {
    protected Activity vipReferActivity;
    protected Activity loginReferActivity;
    protected String currentFunc = null;
    protected IExecListener<Boolean> vipListener;
    protected IExecListener<Boolean> loginListener;

    /**
     * Answers the parked login listener with the current login state. The field is cleared before
     * posting, so a repeat call does nothing.
     */
    public void execLoginCallback() {
        if (loginListener == null) {
            return;
        }

        // If the Activity is gone, the listener is dropped without being answered.
        if (loginReferActivity == null || loginReferActivity.isDestroyed() || loginReferActivity.isFinishing()) {
            //页面已经销毁了
            loginListener = null;
            return;
        }

        IExecListener<Boolean> loginListener = this.loginListener;
        this.loginListener = null;
        loginReferActivity.runOnUiThread(() -> {
            loginListener.onSuccess(MainMgr.getInstance().isLogin());
        });
    }

    public void execVipCallback() {
        if (vipListener == null) {
            return;
        }

        if (vipReferActivity == null || vipReferActivity.isDestroyed() || vipReferActivity.isFinishing()) {
            //页面已经销毁了
            vipListener = null;
            return;
        }

        // Inside the UI task, a VIP answers true. Otherwise, if a free try remains for
        // currentFunc, it is consumed and the answer is true; if not, the answer is false.
        vipReferActivity.runOnUiThread(() -> {
            IExecListener<Boolean> vipListener = this.vipListener;
            this.vipListener = null;
            if (MainMgr.getInstance().isVIP()) {
                vipListener.onSuccess(true);
            } else if (FreetryMgr.getInstance().remainFreeCounts(currentFunc)) {
                FreetryMgr.getInstance().consumeFreeCount(currentFunc);
                vipListener.onSuccess(true);
            } else {
                vipListener.onSuccess(false);
            }
        });

    }

    /**
     * In this class goLogin and goVip throw, so a flow that reaches them needs a subclass that
     * overrides them.
     */
    public void goLogin(Activity activity) {
        throw new RuntimeException("goLogin未实现");
    }


    public void goVip(Activity activity) {
        throw new RuntimeException("goVip未实现");
    }

    public void checkLogin(Activity activity, IExecListener<Boolean> listener) {
        loginListener = null;
        MainMgr.getInstance().checkLogin(re -> {
            if (re) {
                listener.onSuccess(true);
            } else {
                //去登录，记下回调
                goLogin(activity);
                // Stored after goLogin returns, so that execLoginCallback can answer it later.
                loginListener = listener;
                loginReferActivity = activity;
            }
        });
    }


    /**
     * 试用会员功能
     *
     * @param activity
     * @param func     试用功能
     * @param listener
     */
    public void tryVip(Activity activity, String func, IExecListener<Boolean> listener) {
        checkVip(activity, func, new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean content) {
                if (!content) {
                    Tips.tipVipRequired(activity);
                }
                //传回会员查询结果
                listener.onSuccess(content);
            }

            @Override
            public void onFailure(Object content) {
                listener.onFailure(content);
            }
        });
    }

    /**
     * 让用户购买会员，进入支付页面后，无论支付是否成功，都回调，
     *
     * @param activity
     * @param listener
     */
    public void forceVip(Activity activity, IExecListener<Boolean> listener) {
        checkVip(activity, null, new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean content) {
                if (!content) {
                    Tips.tipVipRequired(activity);
                }
                //传回会员查询结果
                listener.onSuccess(content);
            }

            @Override
            public void onFailure(Object content) {
                listener.onFailure(content);
            }
        });
    }

    /**
     * 提示VIP权限
     *
     * @param activity
     * @param listener
     */
    public void tipVip(Activity activity, IExecListener<Boolean> listener) {
        // Uses the func key "unlimited_func" and passes the listener straight through, so no tip
        // is shown on false.
        checkVip(activity, "unlimited_func", listener);
    }

    /**
     * If the user is not logged in, the listener is never called.
     */
    public void checkVip(Activity activity, String func, IExecListener<Boolean> listener) {
        vipListener = null;
        checkLogin(activity, re -> {
            if (!re) {
                return;
            }
            //如果是VIP，直接成功
            if (MainMgr.getInstance().isVIP()) {
                listener.onSuccess(true);
            } else {
                //先去开通会员，记下回调
                goVip(activity);
                // currentFunc is kept so that execVipCallback can check and consume this
                // function's free tries.
                this.currentFunc = func;
                vipListener = listener;
                vipReferActivity = activity;
            }
        });
    }

}
