/*
 * Runs each photo effect end to end under Robolectric. A photo picked on the home screen is
 * uploaded and the editor opens; a tap on an effect then passes the gate (ID check, VIP dialog,
 * reward ad, free uses), and assertShown compares the cached result with the upload. The Umeng
 * shadow records analytics calls so tests can check which usage events fire. Tests share the
 * AppStorage keys free_uses and free_uses_ad and the server's stored objects. The helpers are
 * called in order: editor() first, then a click, then verifyId, runWithAd or assertShown as that
 * effect's gate needs.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.server;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvivel.face2.activity.EditPageActivity;
import com.ixvivel.face2.activity.ExcessivePageActivity;
import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.VipCenterActivity;
import com.ixvivel.face2.dialog.IdVerificationDialog;
import com.ixvivel.face2.dialog.VipDialog;
import com.ixvivel.face2.mgr.LoadFaceJson;
import com.ixvivel.face2.view.WatermarkAIView;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The editor's effects: each family through its gate and the stand-in, the gate's branches, failures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EffectsTest.Umeng.class)
public class EffectsTest {

    /** Records the events that reach UMeng. */
    @Implements(MobclickAgent.class)
    public static class Umeng {
        /**
         * Static and shared by every test, so tests that check events clear it before their
         * clicks.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> map) {
            // Each entry is the event id and the map's type value, joined by a colon, for example
            // "func_usage:" followed by the effect's label.
            events.add(id + ":" + map.get("type"));
        }
    }

    @Test
    public void age() throws Exception {
        EditPageActivity editor = editor();
        // Age goes through the ID check before the VIP dialog offers the ad.
        click(editor, R.id.constrain1);
        verifyId(editor);
        runWithAd(editor);
    }

    @Test
    public void gender() throws Exception {
        EditPageActivity editor = editor();
        click(editor, R.id.constrain6);
        verifyId(editor);
        runWithAd(editor);
    }

    @Test
    public void styleIsShownComparedAndCounted() throws Exception {
        EditPageActivity editor = editor();
        Umeng.events.clear();
        // This effect needs no ID check, so the VIP dialog comes straight after the click.
        click(editor, R.id.constrain8);
        runWithAd(editor);
        // Exactly one usage event with this effect's label is recorded.
        assertEquals(List.of("func_usage:铅笔"), Umeng.events);
        View original = editor.findViewById(R.id.img_original_image);
        assertEquals(View.GONE, original.getVisibility());
        // The compare button toggles the original image, from GONE to VISIBLE and back.
        click(editor, R.id.img_scanning);
        assertEquals(View.VISIBLE, original.getVisibility());
        click(editor, R.id.img_scanning);
        assertEquals(View.GONE, original.getVisibility());
    }

    @Test
    public void aWidePanoramaShowsItsResult() throws Exception {
        // A 3600 x 360 photo, ten times as wide as it is high, must still produce a result of the
        // upload's size.
        EditPageActivity editor = editor(Flow.home(), 3600, 360);
        click(editor, R.id.constrain9);
        runWithAd(editor);
    }

    @Test
    public void beauty() throws Exception {
        EditPageActivity editor = editor();
        click(editor, R.id.constrain16);
        runWithAd(editor);
    }

    @Test
    public void filter() throws Exception {
        EditPageActivity editor = editor();
        click(editor, R.id.constrain20);
        runWithAd(editor);
    }

    @Test
    public void lipstick() throws Exception {
        EditPageActivity editor = editor();
        click(editor, R.id.constrain25);
        runWithAd(editor);
    }

    @Test
    public void cartoonIsForVipsAndRunsForOne() throws Exception {
        EditPageActivity editor = editor();
        // As a VIP, the tap runs the effect directly, with no VIP dialog.
        becomeVip();
        click(editor, R.id.constrain32);
        assertShown(editor);
    }

    @Test
    public void zombieAndClownEachCarryTheirOwnTemplate() throws Exception {
        EditPageActivity editor = editor();
        // Waits until both template lists have loaded, or the effect would have no template to
        // apply.
        waitUntil("template lists", () -> !LoadFaceJson.zombieList.isEmpty() && !LoadFaceJson.clownList.isEmpty());
        Umeng.events.clear();
        click(editor, R.id.constrain30);
        int zombie = runWithAd(editor);
        // The green channel must exceed the red by over 20 at the sample point, so the result used
        // this effect's own template.
        assertTrue(Color.green(zombie) > Color.red(zombie) + 20); // the green zombie template
        click(editor, R.id.constrain31);
        int clown = runWithAd(editor);
        assertTrue(Color.blue(clown) > Color.green(clown) + 20); // the magenta clown template
        // Each effect records its usage event and then its pre-pay event, in tap order.
        assertEquals(List.of("func_usage:僵尸", "pre_pay:僵尸", "func_usage:小丑", "pre_pay:小丑"), Umeng.events);
    }

    @Test
    public void fusionMergesTheSecondPhoto() throws Exception {
        EditPageActivity editor = editor();
        becomeVip();
        click(editor, R.id.constrain33);
        // The second photo comes from a fresh gallery pick answered with a solid blue image.
        click(editor, R.id.to_album);
        Intent pick = PhotoToEditorTest.started(editor, Intent.ACTION_PICK);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("second.jpg", Color.rgb(40, 60, 220))));
        int merged = assertShown(editor);
        // Both photos were uploaded.
        assertEquals(2, PhotoToEditorTest.uploads().size());
        // The merged sample is strongly blue, so the second photo took part.
        assertTrue(Color.blue(merged) > 160);
    }

    @Test
    public void enhancement() throws Exception {
        EditPageActivity editor = editor();
        Umeng.events.clear();
        click(editor, R.id.constrain34);
        runWithAd(editor);
        // Only one usage event fires, however many other events the flow records.
        assertEquals(1, Umeng.events.stream().filter(e -> e.startsWith("func_usage:")).count());
    }

    // ---- the gate ----

    @Test
    public void aFreeUseRunsOnceThenTheResultIsCachedAndCancellingTheOfferRunsNothing() throws Exception {
        EditPageActivity editor = editor();
        // With one free use the effect runs without the VIP dialog and uses up the allowance.
        AppStorage.putInt("free_uses", 1);
        click(editor, R.id.constrain9);
        assertShown(editor);
        assertEquals(0, AppStorage.getInt("free_uses"));
        int tasks = tasks();
        // A different effect now shows the VIP dialog; closing it must run nothing.
        click(editor, R.id.constrain10);
        Flow.dialog(editor, VipDialog.class).getView().findViewById(R.id.close).performClick();
        click(editor, R.id.constrain9);
        assertShown(editor);
        Flow.settle(1500);
        // Tapping the first effect again shows the cached result: the count of result files on the
        // server is unchanged after a settle.
        assertEquals(tasks, tasks());
        // Closing the offer used no ad, so the ad allowance stays at 3.
        assertEquals(3, AppStorage.getInt("free_uses_ad"));
    }

    @Test
    public void reviewModeRunsOrdinaryTypesButForcedTypesAlwaysGoToTheVipCentre() throws Exception {
        // The app reads review mode from its config, loaded as it starts: load it again once it is set.
        waitUntil("config", () -> MainMgr.getInstance().isAppInited());
        // Review mode comes from the config, so appInit is called again and the test waits until
        // isSh reports it.
        server().setSh(true);
        try {
            MainMgr.getInstance().appInit();
            waitUntil("review mode", () -> MainMgr.getInstance().isSh());
            EditPageActivity editor = editor();
            AppStorage.putInt("free_uses", 2);
            click(editor, R.id.constrain12);
            assertShown(editor);
            click(editor, R.id.constrain7);
            verifyId(editor);
            next(VipCenterActivity.class);
            // After both effects the free uses are still 2, so review mode consumed none. The
            // second effect went to the VIP centre after the ID check.
            assertEquals(2, AppStorage.getInt("free_uses"));
        } finally {
            server().setSh(false);
        }
    }

    @Test
    public void ageAndGenderAskForTheIdFirstAndRememberIt() throws Exception {
        EditPageActivity editor = editor();
        click(editor, R.id.constrain2);
        View id = Flow.dialog(editor, IdVerificationDialog.class).getView();
        ((EditText) id.findViewById(R.id.editName)).setText("Tom");
        ((EditText) id.findViewById(R.id.editId)).setText("110101199003071234");
        // This name and number pair is rejected, and the toast below confirms it.
        id.findViewById(R.id.ok).performClick();
        Flow.settle(500);
        assertEquals("姓名或身份证号错误", ShadowToast.getTextOfLatestToast());
        id.findViewById(R.id.cancel).performClick();
        Flow.settle(500);
        // Cancelling the ID dialog must not open the VIP dialog.
        assertTrue(editor.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof VipDialog));
        click(editor, R.id.constrain4);
        verifyId(editor);
        Flow.dialog(editor, VipDialog.class).getView().findViewById(R.id.close).performClick();
        click(editor, R.id.constrain7);
        next(VipCenterActivity.class);
        // After one successful check, the next effect skips the ID dialog and goes straight to the
        // VIP centre.
        assertTrue(editor.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof IdVerificationDialog));
    }

    @Test
    public void aFailedTaskShowsTheRecoveryDialogAndAnotherPhotoCanBePicked() throws Exception {
        EditPageActivity editor = editor();
        AppStorage.putInt("free_uses", 3);
        // Replaces the uploaded photo on the server with bytes that cannot decode, so every task
        // fails.
        server().putObject(PhotoToEditorTest.uploads().get(0), "not a picture".getBytes());
        // Three effects from different families must each show the failure toast.
        for (int button : new int[]{R.id.constrain8, R.id.constrain30, R.id.constrain34}) {
            ShadowToast.reset();
            click(editor, button);
            waitUntil("error toast", () -> editor.getString(com.priratra.langlibs.R.string.lb_operation_failed)
                    .equals(ShadowToast.getTextOfLatestToast()));
        }
        // Counts showing dialogs with a confirm button; each failure leaves one open.
        List<Dialog> recovery = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_sure) != null).collect(Collectors.toList());
        assertEquals(3, recovery.size());
        // Confirming the last recovery dialog opens the gallery for another photo.
        recovery.get(2).findViewById(R.id.tv_sure).performClick();
        Intent pick = PhotoToEditorTest.started(editor, Intent.ACTION_PICK);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Flow.photo("again.jpg", 600, 800)));
        // The new photo leads to ExcessivePageActivity and closes this editor.
        next(ExcessivePageActivity.class);
        assertTrue(editor.isFinishing());
    }

    // ---- helpers ----

    static EditPageActivity editor() throws Exception {
        return editor(Flow.home(), 600, 800);
    }

    static EditPageActivity editor(HomeActivity home, int width, int height) throws Exception {
        home.findViewById(R.id.btn_photo).performClick();
        Intent pick = PhotoToEditorTest.started(home, Intent.ACTION_PICK);
        // Answers the gallery pick with a generated photo of the given size, which the app then
        // uploads.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Flow.photo("face.jpg", width, height)));
        EditPageActivity editor = PhotoToEditorTest.editorAfterUpload();
        // The tip dialog shown as the editor opens must be closed before any effect button can be
        // tapped.
        Flow.dialog(editor, TipDialog.class).getView().findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();
        return editor;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void verifyId(EditPageActivity editor) {
        // Requires the ID dialog to be open; Flow.dialog finds it in the editor's fragments.
        View id = Flow.dialog(editor, IdVerificationDialog.class).getView();
        ((EditText) id.findViewById(R.id.editName)).setText("张三");
        ((EditText) id.findViewById(R.id.editId)).setText("110101199003071234");
        // This pair is accepted, unlike the one in the ID test above.
        id.findViewById(R.id.ok).performClick();
    }

    /** A new user: the VIP dialog offers a reward ad, and watching it runs the effect. */
    private static int runWithAd(EditPageActivity editor) {
        int ads = AppStorage.getInt("free_uses_ad");
        Flow.dialog(editor, VipDialog.class).getView().findViewById(R.id.btnContinueAd).performClick();
        int result = assertShown(editor);
        // One ad credit is used for each run: 3 before the run leaves 2.
        assertEquals(ads - 1, AppStorage.getInt("free_uses_ad"));
        return result;
    }

    /** The order is the test's own; the stand-in marks it paid and the app reads the membership. */
    private static void becomeVip() {
        String[] order = new String[1];
        PayMgr.getInstance().wxPay("28", "6", new IGetDataListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Reads the order id from the server, since the pay call returns only after the
                // order exists.
                order[0] = server().lastOrderId(MainMgr.getInstance().getUserinfo().uid);
            }

            @Override
            public void onFailure(Object msg) {
            }
        });
        waitUntil("order", () -> order[0] != null);
        // Marking the order paid and fetching the user again is what makes isVIP turn true.
        assertTrue(server().markPaid(order[0]));
        MainMgr.getInstance().requestUserInfo(null);
        waitUntil("member", () -> MainMgr.getInstance().isVIP());
    }

    /**
     * The editor shows the stand-in's effect of the uploaded photo: the newest cached result has the
     * upload's size and other colours, it is what the view shows, and the compare button is offered.
     * Returns the result's colour at the sample point.
     */
    private static int assertShown(EditPageActivity editor) {
        WatermarkAIView view = editor.findViewById(R.id.img_picture);
        TextView tip = view.findViewById(R.id.aiTip);
        // WatermarkAIView's listener turns its tip black once a bright result has loaded.
        tip.setTextColor(Color.WHITE);
        // Setting the tip white first means the wait ends only after a new result has loaded.
        waitUntil("result shown", () -> tip.getCurrentTextColor() == Color.BLACK);
        File[] results = RuntimeEnvironment.getApplication().getCacheDir().listFiles((d, n) -> n.startsWith("task_result_"));
        // The newest file by modified time is the result of this run, because earlier runs leave
        // theirs in the cache.
        File newest = Arrays.stream(results).max(Comparator.comparingLong(File::lastModified)).get();
        Bitmap out = BitmapFactory.decodeFile(newest.getPath());
        byte[] stored = server().object(PhotoToEditorTest.uploads().get(0));
        Bitmap in = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The result keeps the upload's dimensions, for example 600x800.
        assertEquals(in.getWidth() + "x" + in.getHeight(), out.getWidth() + "x" + out.getHeight());
        int result = sample(out);
        // The distance is the sum of per-channel differences: (10,20,30) against (40,20,0) gives
        // 30+0+30=60. The result must differ from the input by over 20, and the view must show it
        // within 12.
        assertTrue(distance(result, sample(in)) > 20);
        assertTrue(distance(result, sample(shown)) < 12);
        // The compare button is visible once a result is shown.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_scanning).getVisibility());
        return result;
    }

    private static int sample(Bitmap b) {
        // Samples the centre column two-thirds down, where a portrait face photo has content:
        // (300, 533) for 600x800.
        return b.getPixel(b.getWidth() / 2, b.getHeight() * 2 / 3);
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    static int tasks() {
        // Counts stored objects whose key holds "/task_results/" and ends in ".json", one for each
        // task the server ran.
        return (int) server().objectKeys().stream().filter(k -> k.contains("/task_results/") && k.endsWith(".json")).count();
    }

    /** A second face of another colour, shared by the gallery. */
    private static Uri photo(String name, int color) throws Exception {
        // Flow.photo creates the gallery entry, and the JPEG written here replaces its content
        // with one solid colour at quality 95.
        Uri uri = Flow.photo(name, 600, 800);
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return uri;
    }
}
