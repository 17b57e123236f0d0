/*
 * Opens the settings page from home and checks its rows against Flow's server. The tests cover the
 * signed-out state, logout and account cancellation, a member's expiry date, the report and
 * feedback forms, consent revocation and customer service. settings and logIn are the entry
 * helpers; logIn signs a visitor in by opening the member centre and waits for the name to change.
 * Web pages open in a dialog whose WebView h5 finds through shownDialog. Feedback entries are
 * located by the list size read before each submit.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.dialog;
import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.server;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.LoginActivity;
import com.ixvivel.face2.activity.SettingActivity;
import com.ixvivel.face2.activity.VipCenterActivity;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.activities.ChatActivity;
import com.priratra.globallibs.ui.activities.ComplaintActivity;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.priratra.globallibs.ui.activities.FeedBackV2Activity;
import com.priratra.globallibs.ui.activities.PrivacyActivity;
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity;
import com.priratra.globallibs.ui.dialog.IssueDetailsDialog;
import com.priratra.globallibs.ui.dialog.TipDialog;

import java.io.InputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Settings and customer service, from Home's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void signedOutSettingsOfferLoginAndTheDocuments() {
        SettingActivity set = settings();
        assertEquals(set.getString(R.string.Sign_up_Log_in), text(set, R.id.user_name));
        assertEquals(View.GONE, set.findViewById(R.id.logout).getVisibility());
        // Only the first line of the version text is checked: "Version", the app version and a
        // newline.
        assertTrue(text(set, R.id.version_name).startsWith("Version " + AppInfo.appVersion + "\n"));
        set.findViewById(R.id.user_agreement).performClick();
        // The agreement and privacy rows open the web dialog with the app's own links.
        assertEquals(AppInfo.getAgreementLink(), shadowOf(h5()).getLastLoadedUrl());
        set.findViewById(R.id.privacy_policy).performClick();
        assertEquals(AppInfo.getPrivacyLink(), shadowOf(h5()).getLastLoadedUrl());
        // The filing row starts an outside view of its link rather than using the web dialog.
        set.findViewById(R.id.beian).performClick();
        assertEquals("https://beian.miit.gov.cn", shadowOf(set).getNextStartedActivity().getDataString());
        // While signed out, the name row leads to login.
        set.findViewById(R.id.user_name).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void logoutClearsTheSession() {
        SettingActivity set = settings();
        // The logout row shows only once signed in.
        logIn(set);
        assertEquals(View.VISIBLE, set.findViewById(R.id.logout).getVisibility());
        set.findViewById(R.id.logout).performClick();
        confirm(set);
        assertFalse(MainMgr.getInstance().isLogin());
        // Logout resets the uid to 0 and also hides the cancel row.
        assertEquals(0, MainMgr.getInstance().getUID());
        assertEquals(set.getString(R.string.Sign_up_Log_in), text(set, R.id.user_name));
        assertEquals(View.GONE, set.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void cancellingTheAccountDeletesItOnTheServer() {
        SettingActivity set = settings();
        logIn(set);
        // The uid is read before cancelling, because the session is cleared afterwards.
        int uid = MainMgr.getInstance().getUID();
        set.findViewById(R.id.cancel).performClick();
        confirm(set);
        next(HomeActivity.class);
        // A confirmed cancel removes the account on the server and returns to home.
        assertNull(server().account(uid));
        assertFalse(MainMgr.getInstance().isLogin());
        assertEquals(set.getString(R.string.thank_you_for_you_use), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowAVipAccountsExpiry() {
        SettingActivity set = settings();
        VipCenterActivity vip = logIn(set);
        int uid = MainMgr.getInstance().getUID();
        // Not yet a member, so vipTag is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.vipTag).getVisibility());
        // Prices count as loaded once the buy button's text contains the escaped symbol.
        waitUntil("prices shown", () -> text(vip, R.id.btnBuy).contains("\u00a5"));
        vip.findViewById(R.id.cl_PackageConsecutiveQuarter).performClick(); // the year plan
        vip.findViewById(R.id.zfb_method2).performClick();
        PayTask.markPaid("standin-trade");
        vip.findViewById(R.id.btnBuy).performClick();
        // A visitor is offered to bind a phone after paying; the stand-in records the purchase meanwhile.
        waitUntil("phone bind offered", () -> shownDialog(com.priratra.globallibs.R.id.closebtn) != null);
        // The server marks this uid's latest order as paid while the bind dialog is open, so
        // closing the dialog finds a member.
        assertTrue(server().markPaid(server().lastOrderId(uid)));
        shownDialog(com.priratra.globallibs.R.id.closebtn).findViewById(com.priratra.globallibs.R.id.closebtn).performClick();
        waitUntil("member shown", () -> set.findViewById(R.id.vipTag).getVisibility() == View.VISIBLE);
        // vipexpiretime is in seconds; times 1000 gives milliseconds for the local date string the
        // row must end with.
        String until = HelperFunc.getLocalDateStr(server().account(uid).vipexpiretime * 1000L);
        assertTrue(text(set, R.id.vip_time), text(set, R.id.vip_time).endsWith(": " + until));
        assertTrue(text(set, R.id.vip_time).startsWith("\u5e74\u4f1a\u5458 "));
    }

    @Test
    public void reportReachesTheServerWithItsKind() {
        SettingActivity set = settings();
        set.findViewById(R.id.report).performClick();
        ComplaintActivity report = next(ComplaintActivity.class);
        // before is the index the new feedback entry will take.
        int before = server().feedback().size();
        report.<TextView>findViewById(com.priratra.globallibs.R.id.particulars).setText("A picture of violence");
        report.findViewById(com.priratra.globallibs.R.id.submit).performClick();
        // Submitting with no kind chosen is refused with a toast.
        assertEquals("\u8bf7\u9009\u62e9\u95ee\u9898", ShadowToast.getTextOfLatestToast()); // no kind chosen
        // Choosing violent sends type "2" and puts that kind's label before the text, joined by a
        // comma.
        report.findViewById(com.priratra.globallibs.R.id.violent).performClick();
        report.<TextView>findViewById(com.priratra.globallibs.R.id.contact).setText("reporter@example.com");
        report.findViewById(com.priratra.globallibs.R.id.submit).performClick();
        waitUntil("report closed", report::isFinishing);
        Map<String, Object> sent = server().feedback().get(before);
        assertEquals("\u8840\u8165\u66b4\u529b,A picture of violence", sent.get("content"));
        assertEquals("2", sent.get("type"));
        assertEquals("reporter@example.com", sent.get("contact"));
    }

    @Test
    public void revokingConsentAsksAgainOnTheNextStart() {
        SettingActivity set = settings();
        logIn(set);
        set.findViewById(R.id.revoke_privacy).performClick();
        RevokePrivacyPolicyActivity revoke = next(RevokePrivacyPolicyActivity.class);
        revoke.findViewById(com.priratra.globallibs.R.id.confirm).performClick();
        // Revoking clears consent and login and ends the process. A fresh launch then shows the
        // privacy page again.
        assertFalse(MainMgr.getInstance().hasAgreePrivacy());
        assertFalse(MainMgr.getInstance().isLogin());
        waitUntil("app ended", () -> ShadowProcess.wasKilled(Process.myPid()));
        Robolectric.buildActivity(LaunchActivity.class).setup();
        next(PrivacyActivity.class);
    }

    @Test
    public void feedbackWithAnAttachmentReachesTheServer() throws Exception {
        SettingActivity set = settings();
        logIn(set);
        Uri photo = Flow.photo("attachment.jpg", 320, 240);
        FeedBackV2Activity fb = feedbackWith(set, photo);
        int before = server().feedback().size();
        fb.<TextView>findViewById(com.priratra.globallibs.R.id.edit).setText("The picture does not load");
        fb.<TextView>findViewById(com.priratra.globallibs.R.id.contact).setText("12345");
        fb.findViewById(com.priratra.globallibs.R.id.button_submit).performClick();
        // 12345 is refused as a contact with contact_error; the 11-digit 13800000000 is accepted.
        assertEquals(fb.getString(com.priratra.globallibs.R.string.contact_error), ShadowToast.getTextOfLatestToast());
        fb.<TextView>findViewById(com.priratra.globallibs.R.id.contact).setText("13800000000");
        fb.findViewById(com.priratra.globallibs.R.id.button_submit).performClick();
        waitUntil("feedback stored", () -> server().feedback().size() > before);
        String content = (String) server().feedback().get(before).get("content");
        // The content is the text, a newline and the picture's url, baseUrl/bucket/key, wrapped in
        // [IMG] tags.
        String prefix = "The picture does not load\n[IMG]" + server().baseUrl() + "/" + server().bucket + "/";
        assertTrue(content, content.startsWith(prefix) && content.endsWith("[/IMG]"));
        // The key is what lies between the prefix and the 6 characters of "[/IMG]".
        String key = content.substring(prefix.length(), content.length() - 6);
        try (InputStream in = fb.getContentResolver().openInputStream(photo)) {
            // The stored object must equal the attachment's bytes unchanged.
            assertArrayEquals(in.readAllBytes(), server().object(key));
        }
        // The entry carries the signed-in user's uid.
        assertEquals(MainMgr.getInstance().getUID(), server().feedback().get(before).get("uid"));
        waitUntil("feedback closed", fb::isFinishing);
    }

    @Test
    public void feedbackWhoseAttachmentCannotBeUploadedSaysSoAndStaysOpen() throws Exception {
        // Before any login there is no upload signature.
        FeedBackV2Activity fb = feedbackWith(settings(), Flow.photo("attachment.jpg", 320, 240));
        fb.<TextView>findViewById(com.priratra.globallibs.R.id.edit).setText("The picture does not load");
        fb.<TextView>findViewById(com.priratra.globallibs.R.id.contact).setText("13800000000");
        int before = server().feedback().size();
        // Toasts are reset so the wait sees only the toast from this submit.
        ShadowToast.reset();
        fb.findViewById(com.priratra.globallibs.R.id.button_submit).performClick();
        waitUntil("failure told", () -> ShadowToast.getTextOfLatestToast() != null);
        // On failure the page stays open, the text is kept and no entry is stored.
        assertFalse(fb.isFinishing());
        assertEquals("The picture does not load", fb.<TextView>findViewById(com.priratra.globallibs.R.id.edit).getText().toString());
        assertEquals(before, server().feedback().size());
    }

    /** Customer service's feedback page with the picture attached. */
    private static FeedBackV2Activity feedbackWith(SettingActivity set, Uri photo) {
        set.findViewById(R.id.user_feedback).performClick();
        next(CustomerServiceActivity.class).findViewById(com.priratra.globallibs.R.id.feedback).performClick();
        FeedBackV2Activity fb = next(FeedBackV2Activity.class);
        RecyclerView attach = fb.findViewById(com.priratra.globallibs.R.id.attach_container);
        attach.getChildAt(0).performClick(); // the add item
        // The add item starts an ACTION_OPEN_DOCUMENT pick, which the test answers with the photo.
        Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Two items means the add item plus the attached picture.
        waitUntil("attachment listed", () -> attach.getAdapter().getItemCount() == 2);
        return fb;
    }

    @Test
    public void customerServiceHotIssuesAndChatUpload() throws Exception {
        SettingActivity set = settings();
        set.findViewById(R.id.user_feedback).performClick();
        CustomerServiceActivity cs = next(CustomerServiceActivity.class);
        // The help config's hot issues are listed: an answer opens in place, a link as a page.
        RecyclerView issues = cs.findViewById(com.priratra.globallibs.R.id.issuesRecycler);
        // Three rows are expected. Row 1 shows an answer in IssueDetailsDialog, and row 2 opens a
        // link in the web dialog.
        waitUntil("issues listed", () -> issues.getChildCount() == 3);
        issues.getChildAt(1).performClick();
        IssueDetailsDialog answer = dialog(cs, IssueDetailsDialog.class);
        assertTrue(((TextView) answer.getView().findViewById(com.priratra.globallibs.R.id.content)).getText().toString().contains("正脸"));
        answer.dismiss();
        issues.getChildAt(2).performClick();
        assertEquals(server().objectUrl("help_data/contact.html"), shadowOf(h5()).getLastLoadedUrl());
        // Online chat: the page's upload button gets an answer after a cancelled pick, and a picture after a real one.
        cs.findViewById(com.priratra.globallibs.R.id.onlineService).performClick();
        ChatActivity chat = next(ChatActivity.class);
        WebView web = chat.findViewById(com.priratra.globallibs.R.id.webview1);
        // The chat page's url carries a visitor_id parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("visitor_id="));
        // answered and called are arrays so the callback lambda can set them.
        Uri[][] answered = new Uri[1][];
        boolean[] called = new boolean[1];
        ValueCallback<Uri[]> page = v -> {
            called[0] = true;
            answered[0] = v;
        };
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Even a cancelled pick must answer the callback, with null, since a WebView file chooser
        // expects onReceiveValue on every call. The same callback is then used again.
        assertTrue(called[0]);
        assertNull(answered[0]);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Flow.photo("chat.jpg", 1600, 800)));
        assertEquals(1, answered[0].length);
        try (InputStream in = chat.getContentResolver().openInputStream(answered[0][0])) {
            // The 1600x800 picture comes back 1000 wide, so the chat upload is scaled down, to
            // 1000x500 if the ratio is kept.
            assertEquals(1000, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** Start with consent stored, then Home's settings button. */
    private static SettingActivity settings() {
        Flow.home().findViewById(R.id.img_set).performClick();
        return next(SettingActivity.class);
    }

    /** The member row signs a visitor in (checkLogin) and opens the member centre. */
    private static VipCenterActivity logIn(SettingActivity set) {
        set.findViewById(R.id.my_get_vip_cneter).performClick();
        VipCenterActivity vip = next(VipCenterActivity.class);
        // Signing in is done once the name row stops showing the sign-up text.
        waitUntil("name shown", () -> !text(set, R.id.user_name).equals(set.getString(R.string.Sign_up_Log_in)));
        return vip;
    }

    private static void confirm(SettingActivity set) {
        dialog(set, TipDialog.class).getView().findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();
    }

    private static WebView h5() {
        // The web dialog is the showing dialog with a tv_head view, and its webView holds the
        // loaded url.
        return shownDialog(com.priratra.globallibs.R.id.tv_head).findViewById(com.priratra.globallibs.R.id.webView);
    }

    private static Dialog shownDialog(int id) {
        // Returns the first showing dialog that has the view, or null, so callers can poll it
        // inside waitUntil.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
