/*
 * Runs the app with the manifest's APP_NATION meta-data forced to "global", then checks sign-in,
 * the locked-effect offer, mail feedback and billing end to end. GoogleApp patches the package
 * info before TestApp's own startup, so every test in the class runs under that setting. Each test
 * starts through its own home(), which skips recording privacy consent, and follows started
 * screens with Flow.next. GoogleLogin.signIn and GooglePay.setNextPurchase arm the next sign-in or
 * purchase; the tests first check that an unarmed attempt fails or leaves the user unpaid, then
 * arm it and wait for success.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixvivel.face2.activity.EditPageActivity;
import com.ixvivel.face2.activity.GoogleLoginActivity;
import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.SettingActivity;
import com.ixvivel.face2.dialog.GoogleVipDialog;
import com.priratra.enlibs.GoogleLogin;
import com.priratra.enlibs.GooglePay;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.activities.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Google build: the same program with APP_NATION=global in its manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GoogleBuildTest.GoogleApp.class)
public class GoogleBuildTest {

    public static class GoogleApp extends TestApp {
        @Override
        public void onCreate() {
            // The meta-data is written before super.onCreate() so that anything the app reads from
            // its manifest during startup already sees "global"; writing it afterwards would let
            // startup run without it.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName())
                    .applicationInfo.metaData.putString("APP_NATION", "global");
            super.onCreate();
        }
    }

    /**
     * Unlike Flow.home(), this does not call privacyAgreed(), so each test begins as a run where
     * consent has not been given.
     */
    private static HomeActivity home() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return next(HomeActivity.class);
    }

    @Test
    public void startsWithoutConsentAndSignsInWithGoogle() {
        // Confirms the GoogleApp patch took effect before anything that depends on it is checked.
        assertTrue(AppUtil.isGoogle(RuntimeEnvironment.getApplication()));
        HomeActivity home = home();
        AppNavigator.getInstance().goLoginActivity(home);
        GoogleLoginActivity login = next(GoogleLoginActivity.class);
        // Tapped before the agreement radio button is ticked, so the only outcome expected is the
        // agreement toast.
        login.findViewById(R.id.btnLoginWx).performClick();
        assertEquals(login.getString(R.string.please_agree_user_agreement_first), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.rb_login_page).performClick();
        login.findViewById(R.id.btnLoginWx).performClick();
        // No sign-in is armed yet, so this attempt must fail; settle(300) runs six 50 ms looper
        // steps to let the failure toast arrive while the screen stays open.
        Flow.settle(300);
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix gives each run a fresh account id.
        GoogleLogin.signIn("g-" + System.nanoTime(), "Ann", "ann@example.com");
        try {
            login.findViewById(R.id.btnLoginWx).performClick();
            waitUntil("signed in", login::isFinishing);
            next(HomeActivity.class);
        } finally {
            // Runs in finally so sign-in is disarmed even when the wait above times out.
            GoogleLogin.signIn(null, null, null);
        }
        assertEquals("Ann", MainMgr.getInstance().getUserinfo().nickname);
    }

    @Test
    public void closingTheOfferWithoutBuyingRunsNoLockedEffectAndBuyingRunsIt() throws Exception {
        // The editor opens on a 600x800 photo; tasks() counts effect runs, and this value is the
        // baseline both halves compare against.
        EditPageActivity editor = EffectsTest.editor(home(), 600, 800);
        int tasks = EffectsTest.tasks();
        editor.findViewById(R.id.constrain32).performClick();
        Flow.dialog(editor, GoogleVipDialog.class).getView().findViewById(R.id.btn_close).performClick();
        // 5000 ms is a hundred looper steps, long enough for a wrongly started effect to show up
        // in the count.
        Flow.settle(5000);
        assertFalse(MainMgr.getInstance().isVIP());
        assertEquals(tasks, EffectsTest.tasks());
        editor.findViewById(R.id.constrain32).performClick();
        // Arms the purchase before the second press, so the effect count must rise by exactly one.
        GooglePay.setNextPurchase("GPA.0002");
        Flow.dialog(editor, GoogleVipDialog.class).getView().findViewById(R.id.btn_continuetrial).performClick();
        waitUntil("the bought effect ran", () -> EffectsTest.tasks() == tasks + 1);
    }

    @Test
    public void feedbackByMailNamesTheRecipient() {
        home().findViewById(R.id.img_set).performClick();
        next(SettingActivity.class).findViewById(R.id.user_feedback).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        feedback.findViewById(com.priratra.globallibs.R.id.btn_copy_email).performClick();
        // The copy-mail button starts a wrapper intent; the mail intent whose recipients are
        // checked sits inside it under EXTRA_INTENT.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void googleBillingIsUnpaidUnlessATestBuys() {
        HomeActivity home = home();
        home.findViewById(R.id.img_vip).performClick();
        GoogleVipDialog dialog = Flow.dialog(home, GoogleVipDialog.class);
        // The regex lazily skips text, captures a dollar sign followed by digits and dots, and
        // replaces the whole string with that capture, so "then $29.99 a year" becomes "$29.99".
        assertEquals("$29.99", ((TextView) dialog.getView().findViewById(R.id.premium_trial_desc)).getText().toString()
                .replaceAll(".*?(\\$[0-9.]+).*", "$1"));
        dialog.getView().findViewById(R.id.btn_continuetrial).performClick();
        // No purchase is armed, so after 300 ms the user must still not be VIP.
        Flow.settle(300);
        assertFalse(MainMgr.getInstance().isVIP());
        GooglePay.setNextPurchase("GPA.0001");
        dialog.getView().findViewById(R.id.btn_continuetrial).performClick();
        // Waits for both the local VIP flag and the order on the server, since the two need not
        // update together.
        waitUntil("VIP with the order on the server", () -> MainMgr.getInstance().isVIP()
                && !Flow.server().account(MainMgr.getInstance().getUID()).googleOrders.isEmpty());
        assertTrue(Flow.server().account(MainMgr.getInstance().getUID()).googleOrders.get(0).contains("GPA.0001"));
    }
}
