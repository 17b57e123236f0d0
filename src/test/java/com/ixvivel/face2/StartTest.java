package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.dialog.AdDialog;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.activities.PrivacyActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksConsentThenReachesHome() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        PrivacyActivity privacy = next(PrivacyActivity.class);
        privacy.findViewById(com.priratra.globallibs.R.id.agree).performClick();
        shadowOf(launch).receiveResult(privacy.getIntent(), shadowOf(privacy).getResultCode(), null);
        HomeActivity home = next(HomeActivity.class);
        assertTrue(MainMgr.getInstance().hasAgreePrivacy());
        assertTrue(MainMgr.getInstance().isAppInited());
        assertEquals(3, AppStorage.getInt("free_uses_ad"));
        assertEquals(0, AppStorage.getInt("free_uses"));
        waitUntil("launch finished", launch::isFinishing);
        assertTrue(home.findViewById(R.id.btn_photo).isShown());
    }

    @Test
    public void laterRunShowsTheSplashAdThenHome() {
        AppStorage.putBoolean("mmkv_first_in", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewGroup content = launch.findViewById(android.R.id.content);
        waitUntil("splash shown", () -> content.getChildCount() > 1);
        HomeActivity home = next(HomeActivity.class);
        assertTrue(launch.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_vip).getVisibility());
    }

    @Test
    public void dailyRewardAdStoresTheDay() {
        AppStorage.putBoolean("mmkv_first_in", true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        HomeActivity home = next(HomeActivity.class);
        AdDialog ad = Flow.dialog(home, AdDialog.class);
        ad.getView().findViewById(R.id.ok).performClick();
        Date date = new Date();
        String today = "" + date.getYear() + date.getMonth() + date.getDate();
        waitUntil("reward stored", () -> today.equals(AppStorage.getString("isReceiveAd")));
    }
}
