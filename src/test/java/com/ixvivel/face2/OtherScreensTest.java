/*
 * Builds screens directly with Robolectric.buildActivity, or through their own open() helpers, and
 * checks each against the server behind Flow.server(). The screens covered are account binding and
 * cancellation, camera styling and saving, two feedback forms, account deletion, and screens that
 * only show a layout. Most tests first call Flow.home(). Where a session is needed, they then call
 * visitor() or phoneLogin(), which wait on MainMgr callbacks, and listener() turns any reported
 * failure into an AssertionError. The two camera tests share camera(), which uploads one generated
 * photo and selects a style row before the test picks an option.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.server;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivel.face2.activity.AccountManagementActivity;
import com.ixvivel.face2.activity.CameraActivity;
import com.ixvivel.face2.activity.CustomerCenterActivity;
import com.ixvivel.face2.activity.GoogleCustomerActivity;
import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.PhoneActivity;
import com.ixvivel.face2.activity.VIPActivity;
import com.palmmob.facer.R;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.activities.DeleteAccountActivity;
import com.priratra.globallibs.ui.activities.FeedbackActivity;
import com.priratra.globallibs.ui.dialog.Progress;
import com.priratra.globallibs.ui.dialog.TipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Screens of this program that nothing in this build starts: each built as the screen it is. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Starts a visitor session through checkLogin and waits for the callback to report success. A
     * false result keeps the wait going.
     */
    private static void visitor() {
        boolean[] done = new boolean[1];
        MainMgr.getInstance().checkLogin(ok -> done[0] = ok);
        waitUntil("visitor login", () -> done[0]);
    }

    /** Logs in by phone and SMS code as the login screen does (event 101 on the way). */
    private static void phoneLogin(String phone) {
        boolean[] done = new boolean[1];
        // The code is read from the server only after requestSMSCode succeeds, then passed
        // straight to phoneLogin.
        MainMgr.getInstance().requestSMSCode(phone, listener(() -> MainMgr.getInstance()
                .phoneLogin(phone, server().smsCode(phone), listener(() -> done[0] = true))));
        waitUntil("phone login", () -> done[0]);
    }

    /**
     * Wraps a success action, and turns onFailure into an AssertionError carrying the reported
     * reason rather than ignoring it.
     */
    private static <T> IGetDataListener<T> listener(Runnable ok) {
        return new IGetDataListener<T>() {
            @Override
            public void onSuccess(T data) {
                ok.run();
            }

            @Override
            public void onFailure(Object reason) {
                throw new AssertionError(reason);
            }
        };
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the pixel at the bitmap's middle, for example (300, 400) for a 600x800 image. The cast
     * needs a BitmapDrawable, which callers check first.
     */
    private static int centre(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** Taps the confirm button of the CommonConfirm dialog on screen. */
    private static void confirm() {
        // Each part is checked on the latest dialog because it may not be showing yet, or may be
        // another dialog without a confirm button.
        waitUntil("confirm shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    /**
     * Waits until the list grows past the size taken before the submit, then returns the last
     * entry. For example, with before equal to 3 it waits for at least four entries.
     */
    private static Map<String, Object> lastFeedback(int before) {
        waitUntil("feedback stored", () -> server().feedback().size() > before);
        List<Map<String, Object>> all = server().feedback();
        return all.get(all.size() - 1);
    }

    /**
     * A visitor binds a fresh phone through PhoneActivity. The still-open account screen must then
     * show that phone after a phone login. Cancelling the account must delete it on the server,
     * log out and return to Home.
     */
    @Test
    public void accountScreenBindsAPhoneFollowsTheLoginAndCancelsTheAccount() {
        Flow.home();
        visitor();
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        String toBind = account.getString(R.string.to_bind);
        assertEquals(toBind, text(account, R.id.tv_phoneNumber));
        assertEquals(toBind, text(account, R.id.tv_wx));
        // nanoTime modulo 10^8, padded to eight digits, gives an eleven-digit number starting with
        // 139.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        account.findViewById(R.id.cl_phone).performClick();
        PhoneActivity bind = next(PhoneActivity.class);
        type(bind, R.id.edt_account, phone);
        bind.findViewById(R.id.btn_getvcode).performClick();
        waitUntil("code sent", () -> server().smsCode(phone) != null);
        type(bind, R.id.edt_verification_code, server().smsCode(phone));
        bind.findViewById(R.id.btn_login_phone).performClick();
        waitUntil("bound", bind::isFinishing);
        assertEquals(phone, server().account(MainMgr.getInstance().getUID()).phone);
        // The account screen built earlier is checked after this login without being rebuilt.
        phoneLogin(phone);
        assertEquals(phone, text(account, R.id.tv_user_name));
        // The bound phone is masked as its first three digits, four stars and its last four, so
        // 13912345678 shows as 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(account, R.id.tv_phoneNumber));
        assertEquals(toBind, text(account, R.id.tv_wx));
        // Read before cancelling, so the deletion can still be checked on the server afterwards.
        int uid = MainMgr.getInstance().getUID();
        account.findViewById(R.id.tv_cancellation_account).performClick();
        confirm();
        next(HomeActivity.class);
        assertNull(server().account(uid));
        assertFalse(MainMgr.getInstance().isLogin());
    }

    /**
     * Style row 2, option 1 must be the coloured pencil. The source pixel at (300, 400), the
     * middle of the 600x800 upload, is recorded. The wait ends once the shown picture's middle
     * differs from it, which marks the styled result as displayed. The saved JPEG must be as wide
     * as that result.
     */
    @Test
    public void cameraScreenUploadsAppliesAStyleComparesAndSaves() throws Exception {
        CameraActivity camera = camera(2);
        RecyclerView options = camera.findViewById(R.id.rc_title);
        View pencil = options.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(camera.getString(R.string.Colored_pencil), ((TextView) pencil.findViewById(R.id.tv_title)).getText().toString());
        ImageView picture = camera.findViewById(R.id.img_picture);
        int photo = BitmapFactory.decodeFile(new File(camera.getFilesDir(), "face.jpg").getPath()).getPixel(300, 400);
        pencil.findViewById(R.id.img_head).performClick();
        waitUntil("result shown", () -> camera.findViewById(R.id.img_scanning).getVisibility() == View.VISIBLE
                && picture.getDrawable() instanceof BitmapDrawable && centre(picture) != photo);
        Bitmap result = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        camera.findViewById(R.id.img_scanning).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.img_original_image).getVisibility());
        // Robolectric has no external storage until a directory is added, so saving needs this
        // before img_down is tapped.
        ShadowEnvironment.addExternalDir("sdcard");
        camera.findViewById(R.id.img_down).performClick();
        // ShadowMediaScannerConnection records the paths and MIME types passed to the media
        // scanner, which is how the saved file is found.
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals("image/jpeg", ShadowMediaScannerConnection.getSavedMimeTypes().iterator().next());
        assertEquals(result.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    /**
     * Style row 6, option 0 must show a result and leave no Progress fragment. Every stored upload
     * is then overwritten with bytes that are not an image, so option 1 must end with a toast and
     * again no Progress.
     */
    @Test
    public void cameraScreenZombieFusionRunsAndAFailedOneEndsItsProgress() throws Exception {
        CameraActivity camera = camera(6);
        RecyclerView options = camera.findViewById(R.id.rc_title);
        ImageView picture = camera.findViewById(R.id.img_picture);
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_head).performClick();
        waitUntil("zombie shown", () -> camera.findViewById(R.id.img_scanning).getVisibility() == View.VISIBLE
                && picture.getDrawable() instanceof BitmapDrawable && noProgress(camera));
        PhotoToEditorTest.uploads().forEach(key -> server().putObject(key, "not a picture".getBytes()));
        ShadowToast.reset();
        options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_head).performClick();
        waitUntil("failure told", () -> ShadowToast.getTextOfLatestToast() != null && noProgress(camera));
    }

    /** The camera screen on a visitor's uploaded photo, showing the options of one style row. */
    private static CameraActivity camera(int style) throws Exception {
        Flow.home();
        visitor();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().setData(Flow.photo("face.jpg", 600, 800))).setup().get();
        // Exactly one upload, the photo from the intent, must exist before a style is chosen.
        waitUntil("photo uploaded", () -> PhotoToEditorTest.uploads().size() == 1);
        RecyclerView styles = camera.findViewById(R.id.rc_style);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled and settled first.
        styles.scrollToPosition(style);
        Flow.settle(200);
        styles.findViewHolderForAdapterPosition(style).itemView.performClick();
        Flow.settle(200);
        return camera;
    }

    private static boolean noProgress(CameraActivity camera) {
        return camera.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof Progress);
    }

    /**
     * Copies the support id to the clipboard and refuses an empty submit. It then stores the
     * content and contact as feedback, and closes through a confirm dialog back to Home.
     */
    @Test
    public void customerCenterSendsTheFeedbackAndThanks() {
        Flow.home();
        CustomerCenterActivity center = Robolectric.buildActivity(CustomerCenterActivity.class).setup().get();
        center.findViewById(R.id.btnCustomerWX).performClick();
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support_wechat_id", clipboard.getText().toString());
        assertEquals(center.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        center.findViewById(R.id.btnSubmit).performClick();
        assertEquals(center.getString(R.string.please_enter_the_content), ShadowToast.getTextOfLatestToast());
        type(center, R.id.edtProblemFeedback, "The photo stays grey");
        type(center, R.id.edtContact, "13900001111");
        // Counting before the submit lets lastFeedback find this entry even when the list already
        // holds feedback.
        int before = server().feedback().size();
        center.findViewById(R.id.btnSubmit).performClick();
        Map<String, Object> sent = lastFeedback(before);
        assertEquals("The photo stays grey", sent.get("content"));
        assertEquals("13900001111", sent.get("contact"));
        confirm();
        next(HomeActivity.class);
        assertTrue(center.isFinishing());
    }

    /**
     * Contact 12345 is refused with contact_error. An eleven-digit contact is accepted and stored
     * with the content, and then the screen closes.
     */
    @Test
    public void feedbackScreenSendsTheFeedback() {
        HomeActivity home = Flow.home();
        FeedbackActivity.open(home);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        type(feedback, R.id.edit, "Saving fails");
        type(feedback, R.id.contact, "12345");
        feedback.findViewById(R.id.button_submit).performClick();
        assertEquals(feedback.getString(R.string.contact_error), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.contact, "13900002222");
        int before = server().feedback().size();
        feedback.findViewById(R.id.button_submit).performClick();
        Map<String, Object> sent = lastFeedback(before);
        assertEquals("Saving fails", sent.get("content"));
        assertEquals("13900002222", sent.get("contact"));
        waitUntil("closed", feedback::isFinishing);
    }

    /**
     * Recreates the screen before anything is pressed. Deleting without ticking the notice box
     * only shows a toast. Confirming the TipDialog must call the callback passed to open() and
     * finish the screen.
     */
    @Test
    public void deleteAccountAsksForTheNoticeThenConfirmsToTheCaller() {
        HomeActivity home = Flow.home();
        boolean[] requested = new boolean[1];
        DeleteAccountActivity.open(home, data -> requested[0] = true);
        ActivityController<DeleteAccountActivity> screen = Flow.nextController(DeleteAccountActivity.class);
        // A rotation first: the recreated screen still answers the caller.
        DeleteAccountActivity delete = screen.recreate().get();
        delete.findViewById(R.id.btnDeleteAccount).performClick();
        assertEquals(delete.getString(R.string.msg_account_cancel_toast_tip), ShadowToast.getTextOfLatestToast());
        delete.findViewById(R.id.checkbox).performClick();
        delete.findViewById(R.id.btnDeleteAccount).performClick();
        Flow.dialog(delete, TipDialog.class).getView().findViewById(R.id.tv_ok).performClick();
        assertTrue(requested[0]);
        assertTrue(delete.isFinishing());
    }

    /**
     * GoogleCustomerActivity and VIPActivity need only a visible view from their layouts.
     * NotableTwoActivity must simply not finish during setup.
     */
    @Test
    public void layoutOnlyScreensShowTheirLayouts() {
        ViewGroup google = Robolectric.buildActivity(GoogleCustomerActivity.class).setup().get().findViewById(android.R.id.content);
        assertTrue(google.findViewById(R.id.button).isShown());
        ViewGroup vip = Robolectric.buildActivity(VIPActivity.class).setup().get().findViewById(android.R.id.content);
        assertTrue(vip.findViewById(R.id.textView5).isShown());
        assertFalse(Robolectric.buildActivity(NotableTwoActivity.class).setup().get().isFinishing());
    }
}
