/*
 * Robolectric tests that drive the app's start, from the launch screen through consent to home.
 * They cover the first run, refusing consent, the update prompt, a changed privacy policy, the
 * splash on a later run and the daily reward ad. Each test builds LaunchActivity, takes the
 * activities it starts with Flow.next and polls asynchronous results with waitUntil. TestApp keeps
 * its server in a static field and starts it only once. Tests that change what Flow.server()
 * serves therefore put the old value back in a finally block, so that later tests see the usual
 * answers.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksConsentThenReachesHome() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        PrivacyActivity privacy = next(PrivacyActivity.class);
        privacy.findViewById(com.priratra.globallibs.R.id.agree).performClick();
        // Robolectric does not return an activity result on its own, so the privacy screen's
        // result code is handed back to launch here; only then does launch go on to Home.
        shadowOf(launch).receiveResult(privacy.getIntent(), shadowOf(privacy).getResultCode(), null);
        HomeActivity home = next(HomeActivity.class);
        assertTrue(MainMgr.getInstance().hasAgreePrivacy());
        assertTrue(MainMgr.getInstance().isAppInited());
        // A first run starts with 3 free uses tied to ads and 0 plain free uses.
        assertEquals(3, AppStorage.getInt("free_uses_ad"));
        assertEquals(0, AppStorage.getInt("free_uses"));
        // Launch finishes after Home has started, not at once, so it is polled instead of
        // asserted.
        waitUntil("launch finished", launch::isFinishing);
        assertTrue(home.findViewById(R.id.btn_photo).isShown());
        ViewPager2 banner = home.findViewById(R.id.viewPager);
        // The first child of a ViewPager2 is its inner RecyclerView; its layout manager gives the
        // view of the page now shown.
        TextView title = ((RecyclerView) banner.getChildAt(0)).getLayoutManager()
                .findViewByPosition(banner.getCurrentItem()).findViewById(R.id.title);
        // Any of the four titles passes, since the shown page is not fixed.
        assertTrue(java.util.Arrays.asList(home.getString(R.string.home_title_1), home.getString(R.string.home_title_2),
                home.getString(R.string.home_title_3), home.getString(R.string.home_title_4)).contains(title.getText().toString()));
    }

    @Test
    public void disagreeingEndsTheApp() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        PrivacyActivity privacy = next(PrivacyActivity.class);
        privacy.findViewById(com.priratra.globallibs.R.id.disagree).performClick();
        assertTrue(privacy.isFinishing());
        // Refusing kills the process; ShadowProcess only records the kill, so the test keeps
        // running and can check that no consent was stored.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(MainMgr.getInstance().hasAgreePrivacy());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        assertEquals("Version 215", updateTitleOnHome());
    }

    @Test
    public void newerVersionWithoutTextsIsOfferedInTheUpdatersOwnWords() {
        // With the version texts turned off, the prompt has to fall back to the updater's own
        // title string.
        Flow.server().setVersionTexts(false);
        try {
            assertEquals(RuntimeEnvironment.getApplication().getString(com.priratra.globallibs.R.string.updater_title),
                    updateTitleOnHome());
        } finally {
            Flow.server().setVersionTexts(true);
        }
    }

    /** Home started once the config offers version 215: the title of the update prompt it shows. */
    private static String updateTitleOnHome() {
        // Version 215 is what makes the update prompt appear; the finally block serves 214 again.
        Flow.server().setNewVer(215);
        try {
            // Marks the app as already entered, so launch goes straight to Home without the
            // consent screen, as next(HomeActivity) below expects.
            AppStorage.putBoolean("mmkv_first_in", true);
            MainMgr.getInstance().appInit();
            // Home must not start until the reloaded config carries 215; if it started earlier, it
            // could check the old version and show no prompt.
            waitUntil("config reloaded", () -> MainMgr.getInstance().getVerInfo() != null
                    && MainMgr.getInstance().getVerInfo().newver == 215);
            Robolectric.buildActivity(LaunchActivity.class).setup();
            next(HomeActivity.class);
            // Other dialogs can be showing too, so the update prompt is found by its confirm
            // button.
            Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                    && d.findViewById(com.priratra.globallibs.R.id.btn_update_sure) != null).findFirst().orElse(null);
            assertNotNull(prompt);
            return ((TextView) prompt.findViewById(com.priratra.globallibs.R.id.tv_update_title)).getText().toString();
        } finally {
            Flow.server().setNewVer(214);
        }
    }

    @Test
    public void anUpdatedPrivacyPolicyIsAskedOnceOnALaterStart() {
        // The app loads its config as it starts: load it again once the newer version is served.
        waitUntil("config", () -> MainMgr.getInstance().isAppInited());
        // The first wait makes sure the start-up load has finished before the newer policy version
        // is served and the config is loaded again.
        Flow.server().setPrivacyVer(2);
        try {
            MainMgr.getInstance().appInit();
            waitUntil("config reloaded", () -> MainMgr.getInstance().getCfgVal("privacy_ver") == 2);
            HomeActivity home = Flow.home();
            waitUntil("prompt shown", () -> privacyPrompt(home) != null);
            privacyPrompt(home).findViewById(com.priratra.globallibs.R.id.agree).performClick();
            // Agreeing stores the policy version that was agreed to, here 2.
            assertEquals(2, AppStorage.getInt("privacy_agree_ver"));
            HomeActivity later = Flow.home();
            // A second Home, once its work has had 500 ms to settle, must show no prompt: the
            // updated policy is asked about only once.
            Flow.settle(500);
            assertNull(privacyPrompt(later));
        } finally {
            Flow.server().setPrivacyVer(1);
        }
    }

    /** The small consent dialog showing the "privacy updated" text. */
    private static Dialog privacyPrompt(HomeActivity home) {
        // The prompt is found by its text and not only by the policy_privacy id, so another
        // showing dialog that uses the same view id does not match.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(com.priratra.globallibs.R.id.policy_privacy) instanceof TextView
                && home.getString(R.string.privacy_updated).equals(((TextView) d.findViewById(com.priratra.globallibs.R.id.policy_privacy)).getText().toString()))
                .findFirst().orElse(null);
    }

    @Test
    public void laterRunShowsTheSplashAdThenHome() {
        AppStorage.putBoolean("mmkv_first_in", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewGroup content = launch.findViewById(android.R.id.content);
        // The content view holds the activity's own layout; a second child means the splash has
        // been added over it.
        waitUntil("splash shown", () -> content.getChildCount() > 1);
        HomeActivity home = next(HomeActivity.class);
        assertTrue(launch.isFinishing());
        // The VIP icon is visible on Home after a later start.
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_vip).getVisibility());
    }

    @Test
    public void dailyRewardAdStoresTheDay() {
        AppStorage.putBoolean("mmkv_first_in", true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        HomeActivity home = next(HomeActivity.class);
        // Home shows the reward ad dialog by itself on this start; Flow.dialog takes it from Home.
        AdDialog ad = Flow.dialog(home, AdDialog.class);
        ad.getView().findViewById(R.id.ok).performClick();
        Date date = new Date();
        // Date gives the year minus 1900 and a month counted from 0, and the parts are joined
        // without padding; the stored value must match this exact form.
        String today = "" + date.getYear() + date.getMonth() + date.getDate();
        waitUntil("reward stored", () -> today.equals(AppStorage.getString("isReceiveAd")));
    }
}
