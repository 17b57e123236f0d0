/*
 * Starts the app's screens from a caller Activity and picks screen variants from flags.
 * Utils.isface3 selects the alternate home screen and turns off the transition animation for home
 * and settings. AppUtil.isGoogle selects the login screen and the VIP dialog. Photo screens get
 * the image Uri as the intent data and an optional int under the extra "type".
 */
package com.ixvivel.face2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixvivel.face2.activity.EditPageActivity;
import com.ixvivel.face2.activity.ExcessivePageActivity;
import com.ixvivel.face2.activity.GoogleLoginActivity;
import com.ixvivel.face2.activity.Home2Activity;
import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.LoginActivity;
import com.ixvivel.face2.activity.PhoneActivity;
import com.ixvivel.face2.activity.SettingActivity;
import com.ixvivel.face2.dialog.GoogleVipDialog;
import com.ixvivel.face2.dialog.VipDialog;
import com.ixvivel.face2.util.Utils;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IDialogListener;

public class AppNavigator {

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static AppNavigator _instance;

    public static AppNavigator getInstance() {
        if (_instance == null) {
            _instance = new AppNavigator();
        }
        return _instance;
    }

    public void goHomeActivity(Activity activity) {
        Intent intent = null;

        if (Utils.getInstance().isface3()){
            intent = new Intent(activity, Home2Activity.class);
        }else {
            intent = new Intent(activity, HomeActivity.class);
        }

        activity.startActivity(intent);

        // Calling overridePendingTransition(0, 0) right after startActivity removes both the enter
        // and exit animations, so the face3 variant switches screens instantly.
        if (Utils.getInstance().isface3()) {
            activity.overridePendingTransition(0, 0);
        }
    }

    public void goFaceLoading(Uri uri, Activity activity) {
        // Defaults type to 0, so ExcessivePageActivity always finds a "type" extra.
        goFaceLoading(uri,  activity,0);
    }

    public void goFaceLoading(Uri uri, Activity activity,int type) {
        Intent intent = new Intent(activity, ExcessivePageActivity.class);
        intent.setData(uri);
        intent.putExtra("type", type);
        AppUtil.d("uri======" + uri);
        activity.startActivity(intent);
    }

    /**
     * Unlike the three-argument overload, this puts no "type" extra, so the receiver finds the
     * extra absent rather than 0.
     */
    public void goFaceEdit(Uri uri, Activity activity) {
        Intent intent = new Intent(activity, EditPageActivity.class);
        intent.setData(uri);
        activity.startActivity(intent);
    }
    public void goFaceEdit(Uri uri, Activity activity,int type) {
        Intent intent = new Intent(activity, EditPageActivity.class);
        intent.setData(uri);
        intent.putExtra("type", type);
        activity.startActivity(intent);

    }

    public void goSetting(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        if (Utils.getInstance().isface3()) {
            activity.overridePendingTransition(0, 0);
        }
    }

    public void showVIPDialog(BaseActivity activity,boolean canUseFree,IDialogListener listener) {
        // LaunchActivity.init seeds this count to 3 on first run. Free use is offered only when
        // the caller allows it and the count is positive: canUseFree true with a stored 0 becomes
        // false.
        int freeUses = AppStorage.getInt("free_uses_ad");
        canUseFree = canUseFree && (freeUses > 0);
        // The lambda may capture only effectively final locals, and canUseFree was reassigned, so
        // its value is copied here.
        boolean finalCanUseFree = canUseFree;
        MainMgr.getInstance().checkLogin(isAlreadyLogin -> {
            // A user who is not logged in goes to the login screen. No dialog is shown and the
            // listener is unused on that path.
            if (!isAlreadyLogin) {
                goLoginActivity(activity);
            } else {
                if(AppUtil.isGoogle()) {
                    GoogleVipDialog.show(activity, listener);
                } else {
                    VipDialog.show(activity, finalCanUseFree, listener);
                }
            }
        });
    }

    public void goLoginActivity( Activity activity) {
        Intent intent;
        if (AppUtil.isGoogle(activity)) {
            intent = new Intent(activity, GoogleLoginActivity.class);

        } else {
            intent = new Intent(activity, LoginActivity.class);
        }
        activity.startActivity(intent);
    }

    public void goPhoneActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneActivity.class));
    }

}
