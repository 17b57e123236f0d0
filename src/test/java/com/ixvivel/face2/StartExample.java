package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ixvivel.face2.activity.HomeActivity;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.activities.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: TestApp (the host) has started the API stand-in, pointed AppClient.HOST at it and
 * created MyApplication. This launches LaunchActivity as a user's tap on the icon does, agrees to
 * the privacy terms and prints where the app is at each step.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        System.out.println("API stand-in: " + AppClient.HOST + " (app " + AppInfo.appID + ", "
                + RuntimeEnvironment.getApplication().getClass().getSuperclass().getSimpleName() + ")");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        PrivacyActivity privacy = next(PrivacyActivity.class);
        System.out.println("Screen: PrivacyActivity, \"" + text(privacy, com.priratra.globallibs.R.id.txt_appname)
                + "\" asks for consent; tapping agree");
        privacy.findViewById(com.priratra.globallibs.R.id.agree).performClick();
        shadowOf(launch).receiveResult(privacy.getIntent(), Activity.RESULT_OK, null);
        HomeActivity home = next(HomeActivity.class);
        System.out.println("Config loaded: " + MainMgr.getInstance().isAppInited() + ", consent stored: "
                + MainMgr.getInstance().hasAgreePrivacy());
        System.out.println("Screen: HomeActivity with \"" + text(home, R.id.btn_photo) + "\" and \""
                + text(home, R.id.btn_camera) + "\"");
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
