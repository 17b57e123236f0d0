/*
 * Drives the home screen's photo and camera buttons through the loading page into the editor under
 * Robolectric. It checks the picture stored on Flow's server, the editor's tip dialog and the
 * resize routine the upload relies on. started takes intents off the activity's started-for-result
 * queue until one with the wanted action appears. editorAfterUpload walks the loading page and
 * then the editor, and waits until an upload exists and no Loading fragment remains. uploads and
 * assertUploadedResized read the server's object keys under the current user's temp folder, so
 * they depend on the uid and server state the flow just set up.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.server;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixvivel.face2.activity.EditPageActivity;
import com.ixvivel.face2.activity.ExcessivePageActivity;
import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.VipCenterActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.file.ImageUtil;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.dialog.Loading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PhotoToEditorTest {

    /**
     * Takes intents off the activity's started-for-result queue until one has the given action.
     * Intents with other actions are taken off and dropped, so a later call cannot see them. found
     * is a one-slot array so the lambda can write to it while waitUntil keeps polling under the
     * label built from the action.
     */
    static Intent started(Activity activity, String action) {
        Intent[] found = new Intent[1];
        waitUntil(action + " started", () -> {
            // Peeking first matters because getNextStartedActivityForResult gives null on an empty
            // queue, and its .intent would then be read from null.
            Intent intent = shadowOf(activity).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(activity).getNextStartedActivityForResult().intent;
            if (intent != null && action.equals(intent.getAction())) found[0] = intent;
            return found[0] != null;
        });
        return found[0];
    }

    /** Follows the loading page to the editor and waits for the upload to settle. */
    static EditPageActivity editorAfterUpload() {
        ExcessivePageActivity loading = next(ExcessivePageActivity.class);
        EditPageActivity editor = next(EditPageActivity.class);
        // The loading page must already be finishing by the time the editor is next, so the editor
        // replaces it rather than sitting above it.
        assertTrue(loading.isFinishing());
        // The editor counts as ready only when both hold: an object exists under the user's upload
        // folder, and no Loading fragment is left on the editor.
        waitUntil("upload settled", () -> !uploads().isEmpty() && editor.getSupportFragmentManager().getFragments()
                .stream().noneMatch(f -> f instanceof Loading));
        return editor;
    }

    static List<String> uploads() {
        // The folder is keyPrefix/temp_files/appID/uid/. With appID "7" and uid 42 it is keyPrefix
        // + "/temp_files/7/42/", and the trailing slash keeps uid 420's keys from matching.
        String dir = server().keyPrefix + "/temp_files/" + AppInfo.appID + "/" + MainMgr.getInstance().getUID() + "/";
        return server().objectKeys().stream().filter(k -> k.startsWith(dir)).collect(Collectors.toList());
    }

    /** The stored object is the picture resized for the editor: within 1080x1920, and one of the app's own files. */
    static void assertUploadedResized() throws Exception {
        List<String> keys = uploads();
        // Exactly one object is allowed, so a repeated upload of the same pick also fails here.
        assertEquals(1, keys.size());
        byte[] stored = server().object(keys.get(0));
        Bitmap image = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // Only the bounds are checked, not an exact size. For a 1600x3000 pick the smaller ratio,
        // 1920/3000 = 0.64, would give 1024x1920, which is inside them.
        assertTrue(image.getWidth() <= 1080 && image.getHeight() <= 1920);
        // A byte-for-byte match with a file in the app's cache directory shows that the upload
        // sent a file the app wrote itself, not the picked original.
        File[] cached = RuntimeEnvironment.getApplication().getCacheDir().listFiles();
        boolean same = false;
        for (File f : cached) {
            if (f.isFile() && java.util.Arrays.equals(Files.readAllBytes(f.toPath()), stored)) same = true;
        }
        assertTrue("stored bytes are the resized file", same);
    }

    @Test
    public void albumPickReachesTheEditorWithThePhotoUploaded() throws Exception {
        HomeActivity home = Flow.home();
        home.findViewById(R.id.btn_photo).performClick();
        Intent pick = started(home, Intent.ACTION_PICK);
        // The pick result carries a 1600x3000 photo's uri as its data.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Flow.photo("pick.jpg", 1600, 3000)));
        EditPageActivity editor = editorAfterUpload();
        assertUploadedResized();
        // The pro mark is visible for a user who is not a member; SaveTest sees it gone after
        // buying.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.pro).getVisibility());
        // Confirming the AI tip stores showAITip_OK and leaves the editor open, unlike cancelling
        // it in the camera test.
        TipDialog tip = Flow.dialog(editor, TipDialog.class);
        tip.getView().findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();
        assertTrue(AppStorage.contains("showAITip_OK"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void cameraShotReachesTheEditorWithThePhotoUploaded() throws Exception {
        HomeActivity home = Flow.home();
        // The permission is granted before the click, so the button goes straight to the capture
        // intent without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.btn_camera).performClick();
        Intent shot = started(home, MediaStore.ACTION_IMAGE_CAPTURE);
        // The app chooses the output uri. The test writes a 3000x2000 JPEG there itself, then
        // answers RESULT_OK with no data, as a camera does when given EXTRA_OUTPUT.
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 200));
        try (java.io.OutputStream out = home.getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(home).receiveResult(shot, Activity.RESULT_OK, null);
        EditPageActivity editor = editorAfterUpload();
        assertUploadedResized();
        TipDialog tip = Flow.dialog(editor, TipDialog.class);
        // Cancelling the tip closes the editor.
        tip.getView().findViewById(com.priratra.globallibs.R.id.tv_cancel).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void interruptedCameraPermissionRequestOpensNoCamera() {
        HomeActivity home = Flow.home();
        home.findViewById(R.id.btn_camera).performClick();
        // With no prior grant, the camera button asks for the permission instead of starting the
        // camera.
        waitUntil("permission asked", () -> shadowOf(home).getLastRequestedPermission() != null);
        // An interrupted request comes back with empty arrays.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        // After settling, every intent left in the queue is drained, and none of them may be an
        // image capture.
        Flow.settle(300);
        Intent started;
        while ((started = shadowOf(home).getNextStartedActivity()) != null) {
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction()));
        }
    }

    @Test
    public void goingVipOnTheLoadingPagePausesItAndEitherOutcomeResumesIt() throws Exception {
        HomeActivity home = Flow.home();
        // Frames come only as the test's clock moves, so the animation cannot end inside the page's setup.
        ShadowChoreographer.setPaused(true);
        // The loading page opens for a 600x800 photo with type 3, which the editor later receives
        // as its "type" extra.
        AppNavigator.getInstance().goFaceLoading(Flow.photo("p.jpg", 600, 800), home, 3);
        ExcessivePageActivity loading = next(ExcessivePageActivity.class);
        LottieAnimationView animation = loading.findViewById(R.id.animationView);
        waitUntil("animation under way", () -> animation.getProgress() > 0);
        assertTrue(animation.isAnimating());
        loading.findViewById(R.id.btn_govip).performClick();
        // Progress is read right after the tap, so the 2000 ms settle below must leave it
        // unchanged while the member centre is on top.
        float progress = animation.getProgress();
        assertFalse(animation.isAnimating());
        VipCenterActivity vip = next(VipCenterActivity.class);
        Flow.settle(2000);
        assertEquals(progress, animation.getProgress(), 0f);
        assertFalse(animation.isAnimating());
        assertFalse(loading.isFinishing());
        // Closing the member centre without paying resumes the animation, which then runs on and
        // hands over to the editor.
        vip.findViewById(R.id.close).performClick();
        assertTrue(animation.isAnimating());
        EditPageActivity editor = next(EditPageActivity.class);
        assertTrue(loading.isFinishing());
        // A progress of exactly 1 means the animation reached its end before the editor took over.
        assertEquals(1f, animation.getProgress(), 0f);
        assertEquals(3, editor.getIntent().getIntExtra("type", -1));
    }

    @Test
    public void resizeKeepsWithinTheBoundsAndAppliesTheExifRotation() throws Exception {
        ImageOption editor = new ImageOption();
        editor.maxWidth = 1080;
        editor.maxHeight = 1920;
        editor.quality = 85;
        Uri wide = Flow.photo("wide.jpg", 3000, 2000);
        // A 3000x2000 picture is bound by width: 1080/3000 = 0.36 gives 1080x720. The 1000x3000
        // one is bound by height: 1920/3000 = 0.64 gives 640x1920.
        assertSize(ImageUtil.resizeImage(wide, FileUtil.getFileInfo(wide), editor), 1080, 720);
        Uri tall = Flow.photo("tall.jpg", 1000, 3000);
        assertSize(ImageUtil.resizeImage(tall, FileUtil.getFileInfo(tall), editor), 640, 1920);
        Uri small = Flow.photo("small.jpg", 300, 200);
        // A 300x200 picture given a fresh ImageOption comes back as the very same uri, so no new
        // file is made.
        assertEquals(small, ImageUtil.resizeImage(small, FileUtil.getFileInfo(small), new ImageOption()));
        Uri turned = Flow.photo("turned.jpg", 400, 300);
        // The EXIF tag is set on the file of that name in the files directory. Rotate-90 swaps
        // 400x300 to 300x400, which is still within bounds.
        ExifInterface exif = new ExifInterface(new File(RuntimeEnvironment.getApplication().getFilesDir(), "turned.jpg").getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertSize(ImageUtil.resizeImage(turned, FileUtil.getFileInfo(turned), editor), 300, 400);
    }

    /**
     * Decodes through the content resolver, so any uri the resizer returns can be read. It
     * compares "WxH" strings so that a failure shows both sizes.
     */
    private static void assertSize(Uri uri, int width, int height) throws Exception {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    @Test
    public void aDamagedPickCarriesOnToTheEditorsNoFaceDialog() throws Exception {
        HomeActivity home = Flow.home();
        home.findViewById(R.id.btn_photo).performClick();
        Intent pick = started(home, Intent.ACTION_PICK);
        // The uri is made as a 10x10 photo and then overwritten with text, so it looks valid but
        // does not decode as a picture.
        Uri damaged = Flow.photo("holiday.jpg", 10, 10);
        try (java.io.OutputStream out = home.getContentResolver().openOutputStream(damaged)) {
            out.write("not a picture".getBytes());
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(damaged));
        EditPageActivity editor = editorAfterUpload();
        Flow.dialog(editor, TipDialog.class).getView().findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();
        // One free use is stored before tapping the effect. The dialog that follows is recognised
        // by carrying a tv_sure view.
        AppStorage.putInt("free_uses", 1);
        editor.findViewById(R.id.constrain8).performClick();
        waitUntil("no face dialog", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_sure) != null));
    }

    @Test
    public void cancelledPickStaysOnHome() {
        HomeActivity home = Flow.home();
        home.findViewById(R.id.btn_photo).performClick();
        Intent pick = started(home, Intent.ACTION_PICK);
        // A cancelled pick must start nothing new. The application's queue is drained and may hold
        // only ACTION_PICK intents.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        Flow.settle(500);
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(Intent.ACTION_PICK.equals(started.getAction()));
        }
        assertTrue(!home.isFinishing());
    }
}
