/*
 * Drives the app's login and phone-binding flows under Robolectric and checks what MainMgr and the
 * server behind Flow.server() hold afterwards. Each flow starts from a first launch: consent, then
 * Home, then Settings, then either the login screen with its phone dialog or PhoneActivity. The
 * private helpers build this path. home() and loginController() open the screens, code() and
 * logIn() fill in the dialog and tap its buttons, and phoneAccount() creates an account through
 * MainMgr and logs it out so a test can log into it again. Every test takes its numbers from the
 * shared PHONES counter, so tests within a run get distinct phones.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.server;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.LoginActivity;
import com.ixvivel.face2.activity.PhoneActivity;
import com.ixvivel.face2.activity.SettingActivity;
import com.ixvivel.face2.dialog.PhoneLoginDialog;
import com.palmmob.facer.wxapi.WXEntryActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.activities.PrivacyActivity;
import com.priratra.globallibs.ui.dialog.LoginWarnDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Seeded from System.nanoTime() modulo 10^8, so each run starts at a different point in the
     * eight-digit range that newPhone() formats. incrementAndGet on an AtomicLong hands every
     * caller a different value.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100000000L);
    /**
     * Holds the Settings screen opened by the last loginController() call; it is read after login
     * to check the name label. It stays null in tests that only open PhoneActivity.
     */
    private SettingActivity setting;

    /**
     * A fresh number has no account yet. A correct code must therefore log in a non-visitor user
     * carrying that phone, and the server must record the phone under the same uid.
     */
    @Test
    public void phoneLoginCreatesAndSignsInAnAccount() {
        LoginActivity login = loginScreen();
        PhoneLoginDialog dialog = phoneDialog(login);
        String phone = newPhone();
        logIn(dialog, code(dialog, phone));
        waitUntil("login screen closed", login::isFinishing);
        UserInfoEntity user = MainMgr.getInstance().getUserinfo();
        assertEquals(phone, user.phone);
        assertFalse(user.isVisitor());
        assertEquals(phone, server().account(user.uid).phone);
        // Settings is still open beneath the login screen, so its name label is polled rather than
        // read once, because the update can arrive after the login screen finishes.
        waitUntil("Settings shows the account (event 101)",
                () -> phone.equals(text(setting.getWindow().getDecorView(), R.id.user_name)));
    }

    @Test
    public void wrongCodeIsRefusedWithItsMessage() {
        LoginActivity login = loginScreen();
        PhoneLoginDialog dialog = phoneDialog(login);
        String phone = newPhone();
        // Adds one to the real code and wraps within four digits, so the result always differs
        // from it. For example, 0420 gives 0421 and 9999 gives 0000. %04d keeps the leading zeros
        // the four-digit field needs.
        String wrong = String.format("%04d", (Integer.parseInt(code(dialog, phone)) + 1) % 10000);
        logIn(dialog, wrong);
        waitUntil("refusal shown", () -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal nobody is logged in, and both the login screen and the dialog stay up,
        // so the user can retry.
        assertFalse(MainMgr.getInstance().isLogin());
        assertFalse(login.isFinishing());
        assertTrue(dialog.isAdded());
    }

    /**
     * Another account already owns the phone and a visitor session is live, so a phone login
     * raises LoginWarnDialog. Confirming with tv_ok must switch MainMgr to the uid that
     * phoneAccount() returned.
     */
    @Test
    public void bindLoginOfAnExistingPhoneWarnsThenSwitchesToThatAccount() {
        String phone = newPhone();
        // The account is created before any screen opens. phoneAccount() logs it out, so the app
        // enters this flow with no session.
        int owner = phoneAccount(phone);
        LoginActivity login = loginScreen();
        PhoneLoginDialog dialog = phoneDialog(login);
        // A visitor session starts while the dialog is open (checkLogin, as a Home tap calls it).
        MainMgr.getInstance().checkLogin(ok -> { });
        waitUntil("visitor session", () -> MainMgr.getInstance().isLogin());
        assertTrue(MainMgr.getInstance().getUserinfo().isVisitor());
        logIn(dialog, code(dialog, phone));
        LoginWarnDialog warn = Flow.dialog(login, LoginWarnDialog.class);
        assertEquals(login.getString(com.priratra.globallibs.R.string.tip_login_warn_phone),
                text(warn.getView(), com.priratra.globallibs.R.id.warnContent));
        warn.getView().findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();
        waitUntil("login screen closed", login::isFinishing);
        assertEquals(owner, MainMgr.getInstance().getUserinfo().uid);
    }

    /**
     * Reaches the same account warning as the test above, then recreates the activity. After
     * settling, the new activity's fragment manager must hold no LoginWarnDialog.
     */
    @Test
    public void aRotationWhileTheAccountWarningShowsClosesIt() {
        String phone = newPhone();
        phoneAccount(phone);
        ActivityController<LoginActivity> screen = loginController();
        PhoneLoginDialog dialog = phoneDialog(screen.get());
        MainMgr.getInstance().checkLogin(ok -> { });
        waitUntil("visitor session", () -> MainMgr.getInstance().isLogin());
        logIn(dialog, code(dialog, phone));
        Flow.dialog(screen.get(), LoginWarnDialog.class);
        // recreate() returns the same controller, and its get() is the new LoginActivity. The
        // reference taken from screen.get() earlier belongs to the destroyed instance.
        LoginActivity login = screen.recreate().get();
        Flow.settle(200);
        assertTrue(login.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof LoginWarnDialog));
    }

    /**
     * Builds PhoneLoginDialog directly so its listener can count onCancel calls. It then starts a
     * second code request and a login and closes the dialog, all inside the server lock, so both
     * replies land after the dialog is gone.
     */
    @Test
    public void closingThePhoneDialogMidRequestCancelsOnceAndLeavesNoCountdownOrReplyBehind() {
        LoginActivity login = loginScreen();
        // A reply thread that throws ends the app on a device.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Installed before any background work starts, so an exception on a reply thread is
        // recorded in crashes. The handler is reset to null after the final wait.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A one-element array lets the anonymous listener increment the count. Exactly one
        // onCancel is expected.
        int[] cancels = new int[1];
        PhoneLoginDialog dialog = new PhoneLoginDialog();
        dialog.pop(login, new IDialogListener() {
            @Override
            public void onOK() {
            }

            @Override
            public void onCancel() {
                cancels[0]++;
            }
        });
        // Switches the dialog to its login page, the same step phoneDialog() takes.
        Flow.dialog(login, PhoneLoginDialog.class).getView().findViewById(R.id.rb_login_page).performClick();
        // This code belongs to the first number, while the login below is sent with a second
        // number typed in.
        String code = code(dialog, newPhone());
        // A corrected number re-enables "get code" mid-countdown.
        String phone = newPhone();
        ((TextView) dialog.getView().findViewById(R.id.edit_phone)).setText(phone);
        // The stand-in answers once the dialog is gone.
        synchronized (server()) {
            tap(dialog.getView().findViewById(R.id.btn_getvcode));
            logIn(dialog, code);
            dialog.getView().findViewById(R.id.back).performClick();
            Flow.settle(200);
        }
        // Both replies have come back once the second number's SMS code exists on the server and
        // the loading dialog fragment is gone.
        waitUntil("both replies", () -> server().smsCode(phone) != null
                && login.getSupportFragmentManager().findFragmentByTag("loading dialog") == null);
        // A further settle of 2000 lets any pending countdown tick or late callback run, and throw
        // into crashes, before the assertions.
        Flow.settle(2000);
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Comparing with List.of() makes a failure print every captured throwable.
        assertEquals(List.of(), crashes);
        assertEquals(1, cancels[0]);
        assertFalse(login.isFinishing());
        assertFalse(MainMgr.getInstance().isLogin());
    }

    /**
     * Without a WeChat package installed, agreeing on the consent prompt must end in
     * lb_login_failed. It must leave no loading dialog and no session, and the login screen stays
     * open.
     */
    @Test
    public void weChatNotInstalledAfterTheConsentPromptShowsItsMessage() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btnLoginWx).performClick();
        // The latest dialog here is the consent prompt that the WeChat button opens.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(com.priratra.globallibs.R.id.agree).performClick();
        waitUntil("failure shown", () -> login.getString(com.priratra.langlibs.R.string.lb_login_failed)
                .equals(ShadowToast.getTextOfLatestToast()));
        Flow.settle(200);
        assertNull(login.getSupportFragmentManager().findFragmentByTag("loading dialog"));
        assertFalse(login.isFinishing());
        assertFalse(MainMgr.getInstance().isLogin());
    }

    /**
     * Installs a package named com.tencent.mm so the WeChat login starts. A SendAuth response is
     * then delivered through MMessageActV2.send, which must start WXEntryActivity. That activity
     * finishes, and the login completes with the unionid the server derives from resp.code.
     */
    @Test
    public void weChatAnswerReachesWXEntryAndTheAppLogsInThroughWXLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager lists only packages installed through its shadow. This
        // entry is what the previous test lacks.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        LoginActivity login = loginScreen();
        login.findViewById(R.id.rb_login_page).performClick();
        login.findViewById(R.id.btnLoginWx).performClick();
        Flow.settle(200);
        // The loading dialog stays up while the app waits for WeChat's answer.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("loading dialog"));
        // WeChat answers as the SDK's own sender does, with the token handleIntent checks for.
        SendAuth.Resp resp = new SendAuth.Resp();
        // Based on nanoTime, so each run asks for a different code and therefore a different
        // unionid.
        resp.code = "wx" + System.nanoTime();
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = answer;
        assertTrue(MMessageActV2.send(app, args));
        WXEntryActivity entry = next(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        waitUntil("login screen closed", login::isFinishing);
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // ApiServer.unionid gives the value the server maps this code to, so the logged-in user
        // must carry it.
        assertEquals(ApiServer.unionid(resp.code), MainMgr.getInstance().getUserinfo().wxunionid);
        Flow.settle(200);
        assertNull(login.getSupportFragmentManager().findFragmentByTag("loading dialog"));
    }

    /**
     * PhoneActivity is reached with a visitor session. Binding a fresh phone must finish the
     * screen with bind_success and leave a non-visitor user carrying that phone.
     */
    @Test
    public void phoneActivityBindsAPhone() {
        PhoneActivity bind = phoneScreen();
        String phone = newPhone();
        ((TextView) bind.findViewById(R.id.edt_account)).setText(phone);
        tap(bind.findViewById(R.id.btn_getvcode));
        // A disabled get-code button marks the countdown, which this test takes as the sign that
        // the code was sent.
        waitUntil("countdown", () -> !bind.findViewById(R.id.btn_getvcode).isEnabled());
        ((TextView) bind.findViewById(R.id.edt_verification_code)).setText(server().smsCode(phone));
        tap(bind.findViewById(R.id.btn_login_phone));
        waitUntil("bound", bind::isFinishing);
        assertEquals(bind.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, MainMgr.getInstance().getUserinfo().phone);
        assertFalse(MainMgr.getInstance().getUserinfo().isVisitor());
    }

    /**
     * Checks the thresholds. Ten digits keep get-code disabled and eleven enable it. With the
     * eleven-digit number still in place, a three-digit code keeps login disabled and four digits
     * enable it. Once a visitor session exists, img_phone must only toast tip_already_login and
     * add no PhoneLoginDialog.
     */
    @Test
    public void loginButtonsWaitForElevenDigitsAndAFourDigitCodeAndALoggedInUserIsTurnedAway() {
        LoginActivity login = loginScreen();
        PhoneLoginDialog dialog = phoneDialog(login);
        View root = dialog.getView();
        ((TextView) root.findViewById(R.id.edit_phone)).setText("1390000000");
        assertFalse(root.findViewById(R.id.btn_getvcode).isEnabled());
        ((TextView) root.findViewById(R.id.edit_phone)).setText("13900000000");
        assertTrue(root.findViewById(R.id.btn_getvcode).isEnabled());
        ((TextView) root.findViewById(R.id.edit_vcode)).setText("123");
        assertFalse(root.findViewById(R.id.btn_login).isEnabled());
        ((TextView) root.findViewById(R.id.edit_vcode)).setText("1234");
        assertTrue(root.findViewById(R.id.btn_login).isEnabled());
        root.findViewById(R.id.back).performClick();
        MainMgr.getInstance().checkLogin(ok -> { });
        waitUntil("visitor session", () -> MainMgr.getInstance().isLogin());
        login.findViewById(R.id.img_phone).performClick();
        Flow.settle(200);
        assertEquals(login.getString(com.priratra.globallibs.R.string.tip_already_login),
                ShadowToast.getTextOfLatestToast());
        assertTrue(login.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof PhoneLoginDialog));
    }

    /**
     * 12012345678 has eleven digits but is refused as incorrect, and no code is requested for it.
     * Submitting without a code then asks for one. A correct code for a phone that another account
     * owns is refused, leaving the visitor session and the screen in place.
     */
    @Test
    public void phoneBindChecksTheNumberAndCodeAndRefusesAPhoneOfAnotherAccount() {
        String taken = newPhone();
        phoneAccount(taken);
        PhoneActivity bind = phoneScreen();
        TextView number = bind.findViewById(R.id.edt_account);
        number.setText("12012345678");
        tap(bind.findViewById(R.id.btn_getvcode));
        assertEquals(bind.getString(R.string.The_phone_number_is_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(server().smsCode("12012345678"));
        number.setText(taken);
        tap(bind.findViewById(R.id.btn_login_phone));
        assertEquals(bind.getString(R.string.please_enter_verification_code), ShadowToast.getTextOfLatestToast());
        tap(bind.findViewById(R.id.btn_getvcode));
        waitUntil("countdown", () -> !bind.findViewById(R.id.btn_getvcode).isEnabled());
        ((TextView) bind.findViewById(R.id.edt_verification_code)).setText(server().smsCode(taken));
        tap(bind.findViewById(R.id.btn_login_phone));
        waitUntil("refusal shown", () -> "phone already bound".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertTrue(MainMgr.getInstance().getUserinfo().isVisitor());
    }

    /** A first run: consent given (which initialises the SDKs, WeChat's among them), then Home. */
    private static HomeActivity home() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // next() returns the activity that LaunchActivity started. Consent must be agreed there
        // before Home opens.
        PrivacyActivity privacy = next(PrivacyActivity.class);
        privacy.findViewById(com.priratra.globallibs.R.id.agree).performClick();
        // Robolectric does not deliver activity results by itself, so the consent result is handed
        // back to LaunchActivity here before Home appears.
        shadowOf(launch).receiveResult(privacy.getIntent(), shadowOf(privacy).getResultCode(), null);
        return next(HomeActivity.class);
    }

    /** Home, then Settings, then the name a logged-out user taps. */
    private LoginActivity loginScreen() {
        return loginController().get();
    }

    /**
     * Sets the setting field as a side effect. Any check on Settings needs this method, or
     * loginScreen(), to have run first.
     */
    private ActivityController<LoginActivity> loginController() {
        HomeActivity home = home();
        home.findViewById(R.id.img_set).performClick();
        setting = next(SettingActivity.class);
        setting.findViewById(R.id.user_name).performClick();
        // Returns the controller rather than the activity, so callers can recreate the login
        // screen.
        return Flow.nextController(LoginActivity.class);
    }

    /** The VIP button starts the visitor session a purchase is made with; PhoneActivity opens from there. */
    private static PhoneActivity phoneScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.img_vip).performClick();
        waitUntil("visitor session", () -> MainMgr.getInstance().isLogin());
        // Opened through AppNavigator only after the visitor session exists.
        AppNavigator.getInstance().goPhoneActivity(home);
        return next(PhoneActivity.class);
    }

    private static PhoneLoginDialog phoneDialog(LoginActivity login) {
        login.findViewById(R.id.img_phone).performClick();
        PhoneLoginDialog dialog = Flow.dialog(login, PhoneLoginDialog.class);
        dialog.getView().findViewById(R.id.rb_login_page).performClick();
        return dialog;
    }

    /** Types the phone, taps "get code" and answers the code the stand-in sent to that phone. */
    private static String code(PhoneLoginDialog dialog, String phone) {
        ((TextView) dialog.getView().findViewById(R.id.edit_phone)).setText(phone);
        // Clearing earlier toasts keeps a stale sys_succeeded from satisfying the wait before this
        // request is answered.
        ShadowToast.reset();
        tap(dialog.getView().findViewById(R.id.btn_getvcode));
        String sent = dialog.getString(com.priratra.globallibs.R.string.sys_succeeded);
        waitUntil("SMS code sent", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // Read only after the success toast, by which point the server holds the code for this
        // phone.
        return server().smsCode(phone);
    }

    private static void logIn(PhoneLoginDialog dialog, String code) {
        ((TextView) dialog.getView().findViewById(R.id.edit_vcode)).setText(code);
        tap(dialog.getView().findViewById(R.id.btn_login));
    }

    /** An account of its own for the phone, made through the app's own calls, then logged out. */
    private static int phoneAccount(String phone) {
        // Receives the uid from inside the nested callbacks. Zero means not done, so a failure in
        // either step leaves it at zero and the wait never succeeds.
        int[] uid = new int[1];
        MainMgr.getInstance().requestSMSCode(phone, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String vcode) {
                MainMgr.getInstance().phoneLogin(phone, vcode, new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        uid[0] = MainMgr.getInstance().getUserinfo().uid;
                    }

                    @Override
                    public void onFailure(Object err) {
                    }
                });
            }

            @Override
            public void onFailure(Object err) {
            }
        });
        waitUntil("phone account", () -> uid[0] != 0);
        // The account stays on the server but the app is left without a session, so the caller
        // starts logged out.
        MainMgr.getInstance().logout();
        return uid[0];
    }

    /** A user's tap reaches only an enabled view. */
    private static void tap(View view) {
        // View.performClick runs the listener even on a disabled view. Asserting first makes a tap
        // on a disabled or unclickable button fail the test instead.
        assertTrue(view.isEnabled() && view.isClickable());
        view.performClick();
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static String newPhone() {
        // A counter value of 12345678 gives 13912345678. The modulo and %08d keep exactly eight
        // digits after 139, so every number has the eleven digits the dialog asks for.
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }
}
