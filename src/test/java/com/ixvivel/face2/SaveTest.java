/*
 * Takes an album pick to the editor, applies the colour effect on a free use, and checks what the
 * save paths write to the first external media directory. The paths are buying membership from the
 * save popup, the watermarked export, and the exit dialog after back. pick, editor and applyEffect
 * run in that order. lastSaved then checks the newest file's count, name, media-scan record, the
 * toast and its JPEG content. The @Before method gives each test a new external directory and one
 * free use, so saved files never carry over between tests.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.server;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvivel.face2.activity.EditPageActivity;
import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.VipCenterActivity;
import com.ixvivel.face2.view.WatermarkAIView;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.dialog.TipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    @Before
    public void externalStorage() {
        // A device has primary external storage; Robolectric starts with none. Fresh per test.
        ShadowEnvironment.addExternalDir("sdcard" + System.nanoTime());
        // One free use lets applyEffect run the effect without membership.
        AppStorage.putInt("free_uses", 1);
    }

    private static void pick(HomeActivity home) throws Exception {
        home.findViewById(R.id.btn_photo).performClick();
        Intent pick = PhotoToEditorTest.started(home, Intent.ACTION_PICK);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Flow.photo("pick.jpg", 1600, 3000)));
    }

    /** Home, album pick, editor with the AI tip confirmed. */
    private static EditPageActivity editor(HomeActivity home) throws Exception {
        pick(home);
        EditPageActivity editor = PhotoToEditorTest.editorAfterUpload();
        TipDialog tip = Flow.dialog(editor, TipDialog.class);
        tip.getView().findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();
        return editor;
    }

    /** Colour enhancement on a free use, through the task stand-in; waits until the result is shown. */
    private static void applyEffect(EditPageActivity editor) {
        // The wait for the photo comes first, so before holds a real bitmap. The effect counts as
        // shown when the drawable's bitmap is a different object and the scanning view is visible.
        waitUntil("photo shown", () -> editor.<WatermarkAIView>findViewById(R.id.img_picture).getDrawable() != null);
        Bitmap before = shown(editor);
        editor.findViewById(R.id.constrain34).performClick();
        waitUntil("effect shown", () -> shown(editor) != before && editor.findViewById(R.id.img_scanning).getVisibility() == View.VISIBLE);
        // The short settle lets work queued behind the effect finish before the test taps save.
        Flow.settle(200);
    }

    private static Bitmap shown(EditPageActivity editor) {
        return ((BitmapDrawable) editor.<WatermarkAIView>findViewById(R.id.img_picture).getDrawable()).getBitmap();
    }

    private static File[] saved(EditPageActivity editor) {
        // listFiles gives null while the directory does not exist, which counts here as no saves.
        File[] files = editor.getExternalMediaDirs()[0].listFiles();
        return files == null ? new File[0] : files;
    }

    /** Checks the save the user sees and returns the picture written. */
    private static Bitmap lastSaved(EditPageActivity editor, int count) {
        File[] files = saved(editor);
        assertEquals(count, files.length);
        // Sorting by path puts the newest save last only if file names grow with each save;
        // lastSaved relies on this when it picks files[count - 1].
        java.util.Arrays.sort(files);
        File file = files[count - 1];
        assertTrue(file.getName().endsWith(".jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/jpeg"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decoding bounds reads only the header, so outMimeType shows the content is JPEG, not
        // just the name.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        assertEquals("image/jpeg", opts.outMimeType);
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * Sums the red, green and blue gaps and ignores alpha. For example, 0x102030 against 0x182030
     * gives 8.
     */
    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static void assertNear(int expected, int actual) {
        // A total gap under 24 allows for the small pixel changes JPEG compression makes.
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), distance(expected, actual) < 24);
    }

    @Test
    public void buyingVipFromThePopupSavesThePlainPictureAndThenTheSaveButtonSavesDirectly() throws Exception {
        HomeActivity home = Flow.home();
        EditPageActivity editor = editor(home);
        applyEffect(editor);
        editor.findViewById(R.id.img_save).performClick();
        // The save button shows a popup. item2 leads to the member centre, and item1, used in the
        // next test, saves with the watermark.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.item2).performClick();
        assertFalse(popup.isShowing());

        VipCenterActivity vip = next(VipCenterActivity.class);
        waitUntil("prices", () -> vip.<TextView>findViewById(R.id.vip_long_real_price).getText().length() > 0);
        vip.findViewById(R.id.zfb_method2).performClick();
        // Payment is marked twice: through PayTask before Buy, and on the server for the last
        // order recorded for this uid.
        PayTask.markPaid("T" + System.nanoTime());
        vip.findViewById(R.id.btnBuy).performClick();
        // Paid at the cashier: the visitor is offered the phone bind, which they close.
        waitUntil("phone bind offered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.priratra.globallibs.R.id.closebtn) != null);
        assertTrue(server().markPaid(server().lastOrderId(MainMgr.getInstance().getUID())));
        ShadowDialog.getLatestDialog().findViewById(com.priratra.globallibs.R.id.closebtn).performClick();
        TipDialog bind = Flow.dialog(vip, TipDialog.class);
        assertTrue(MainMgr.getInstance().isVIP());
        // Membership reaches the still-open editor, whose pro mark is now gone.
        assertEquals(View.GONE, editor.findViewById(R.id.pro).getVisibility());
        bind.getView().findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();

        // After the purchase one plain file is written, with the shown bitmap's size and close to
        // it at the top-left, centre and bottom-right pixels.
        Bitmap file = lastSaved(editor, 1);
        Bitmap picture = shown(editor);
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), file.getWidth() + "x" + file.getHeight());
        for (int[] p : new int[][]{{0, 0}, {picture.getWidth() / 2, picture.getHeight() / 2}, {picture.getWidth() - 1, picture.getHeight() - 1}}) {
            assertNear(picture.getPixel(p[0], p[1]), file.getPixel(p[0], p[1]));
        }

        // As a member, save writes directly with no popup, giving a second file.
        editor.findViewById(R.id.img_save).performClick();
        assertFalse(popup.isShowing());
        lastSaved(editor, 2);
    }

    @Test
    public void watermarkedExportDiffersFromThePlainPictureWhereTheWatermarkLies() throws Exception {
        EditPageActivity editor = editor(Flow.home());
        applyEffect(editor);
        editor.findViewById(R.id.img_save).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.item1).performClick();

        Bitmap file = lastSaved(editor, 1);
        WatermarkAIView view = editor.findViewById(R.id.img_picture);
        // The watermarked file has the view's size, whereas the plain save in the first test has
        // the bitmap's size.
        assertEquals(view.getWidth() + "x" + view.getHeight(), file.getWidth() + "x" + file.getHeight());
        // plain is the inner imageView drawn alone at the view's size, so file pixels that differ
        // from it come from the marks.
        Bitmap plain = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.findViewById(R.id.imageView).draw(new Canvas(plain));
        for (int id : new int[]{R.id.watermarkImageView1, R.id.watermarkImageView2, R.id.aiTip}) {
            View mark = view.findViewById(id);
            int differing = 0;
            for (int x = mark.getLeft(); x < mark.getRight(); x++) {
                for (int y = mark.getTop(); y < mark.getBottom(); y++) {
                    // More than a tenth of each mark's area must differ by over 40. A 200x50 mark,
                    // for example, needs more than 1000 such pixels.
                    if (distance(plain.getPixel(x, y), file.getPixel(x, y)) > 40) differing++;
                }
            }
            assertTrue(view.getResources().getResourceEntryName(id) + " shows", differing > mark.getWidth() * mark.getHeight() / 10);
        }
        // The centre of the picture is expected to be free of marks and close to plain.
        assertNear(plain.getPixel(view.getWidth() / 2, view.getHeight() / 2), file.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void backAfterAnEffectAsksAndItsSaveSavesThenBackCloses() throws Exception {
        EditPageActivity editor = editor(Flow.home());
        applyEffect(editor);
        editor.findViewById(R.id.img_back).performClick();
        // With an effect applied, back opens an exit dialog instead of finishing.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(editor.isFinishing());
        exit.findViewById(R.id.tv_save).performClick();
        assertFalse(exit.isShowing());
        Bitmap file = lastSaved(editor, 1);
        assertEquals("watermarked, as the save button would for a non-VIP", editor.findViewById(R.id.img_picture).getWidth(), file.getWidth());
        // Once the work is saved, back closes the editor directly.
        editor.findViewById(R.id.img_back).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backBeforeAnEffectClosesAndExitLeavesWithoutSaving() throws Exception {
        HomeActivity home = Flow.home();
        pick(home);
        EditPageActivity untouched = PhotoToEditorTest.editorAfterUpload();
        // With no effect applied, back finishes at once.
        untouched.findViewById(R.id.img_back).performClick();
        assertTrue(untouched.isFinishing());

        // This picks again from the same home, so it yields a second editor.
        EditPageActivity editor = editor(home);
        applyEffect(editor);
        editor.findViewById(R.id.img_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(editor.isFinishing());
        // tv_exit leaves without writing any file.
        assertEquals(0, saved(editor).length);
    }
}
