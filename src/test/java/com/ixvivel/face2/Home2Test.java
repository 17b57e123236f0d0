/*
 * Exercises the second home screen under Robolectric: each test sets the "mmkv_first_in" storage
 * flag, runs LaunchActivity until it finishes, then builds Home2Activity itself instead of
 * following a started intent. The photo tests go through a dialog or the camera, hand a result
 * back with receiveResult, and check the "type" extra that ExcessivePageActivity receives.
 * AdDialog appears without any tap once the home is up, and accepting it stores a day key under
 * "isReceiveAd". The last test checks which dialogs remain after the activity is recreated.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixvivel.face2.activity.ExcessivePageActivity;
import com.ixvivel.face2.activity.Home2Activity;
import com.ixvivel.face2.activity.SettingActivity;
import com.ixvivel.face2.activity.VipCenterActivity;
import com.ixvivel.face2.dialog.AdDialog;
import com.ixvivel.face2.dialog.FaceTipDialog;
import com.priratra.globallibs.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The second home (AppNavigator's choice where Utils.isface3() holds), built as the screen the launch leads to. */
@RunWith(RobolectricTestRunner.class)
public class Home2Test {

    private static Home2Activity home2() {
        // Stored before LaunchActivity is built, so any read during launch setup already sees it
        // true.
        AppStorage.putBoolean("mmkv_first_in", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Only the finishing of the launch is awaited; the home is then built fresh with a default
        // intent.
        waitUntil("launch done", launch::isFinishing);
        return Robolectric.buildActivity(Home2Activity.class).setup().get();
    }

    @Test
    public void styleButtonGoesThroughTheFaceTipAndAlbumToTheLoadingPageWithItsType() throws Exception {
        Home2Activity home = home2();
        home.findViewById(R.id.wacky).performClick();
        // The style button shows FaceTipDialog first; its album row is what starts the pick.
        Flow.dialog(home, FaceTipDialog.class).getView().findViewById(R.id.select_to_album).performClick();
        Intent pick = PhotoToEditorTest.started(home, Intent.ACTION_PICK);
        // The pick result carries a content uri to a 600x800 JPEG from Flow.photo, as a gallery
        // would return it.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Flow.photo("pick.jpg", 600, 800)));
        ExcessivePageActivity loading = next(ExcessivePageActivity.class);
        // -1 is the fallback, so a missing extra fails here rather than passing as zero.
        assertEquals(6, loading.getIntent().getIntExtra("type", -1));
        assertNotNull(loading.getIntent().getData());
    }

    @Test
    public void cameraButtonShotReachesTheLoadingPageWithTypeZero() throws Exception {
        Home2Activity home = home2();
        // Granted before the click so the camera button can go straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.camera).performClick();
        Intent shot = PhotoToEditorTest.started(home, MediaStore.ACTION_IMAGE_CAPTURE);
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 200));
        // Writes a JPEG into the uri the app passed in EXTRA_OUTPUT, as a camera app would; the
        // result intent below is null because the picture travels through that uri.
        try (OutputStream out = home.getContentResolver().openOutputStream((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(shot, Activity.RESULT_OK, null);
        // The camera path must send type 0, where the style button sent 6.
        assertEquals(0, next(ExcessivePageActivity.class).getIntent().getIntExtra("type", -1));
    }

    @Test
    public void settingsAndVipButtons() {
        Home2Activity home = home2();
        assertEquals(View.VISIBLE, home.findViewById(R.id.vip).getVisibility());
        home.findViewById(R.id.set).performClick();
        // Reads the next started intent directly instead of using Flow.next, so the settings
        // screen is checked without being built; both buttons must lead to it.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnMine).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.vip).performClick();
        next(VipCenterActivity.class);
    }

    @Test
    public void dailyRewardAdStoresTheDay() {
        Home2Activity home = home2();
        // No tap opens this dialog; it is expected once the home is set up.
        Flow.dialog(home, AdDialog.class).getView().findViewById(R.id.ok).performClick();
        Date date = new Date();
        // Builds the key the same way the app is expected to: getYear() counts from 1900,
        // getMonth() from zero, and the three numbers are joined without padding or separators.
        String today = "" + date.getYear() + date.getMonth() + date.getDate();
        // Storing the reward is asynchronous, so the key is polled rather than read once.
        waitUntil("reward stored", () -> today.equals(AppStorage.getString("isReceiveAd")));
    }

    @Test
    public void recreatedHomeClosesItsOldDialogsAndOffersTheDailyAdAgain() {
        AppStorage.putBoolean("mmkv_first_in", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitUntil("launch done", launch::isFinishing);
        // The controller is kept so the same activity can be recreated later.
        ActivityController<Home2Activity> home = Robolectric.buildActivity(Home2Activity.class).setup();
        Flow.dialog(home.get(), AdDialog.class);
        home.get().findViewById(R.id.wacky).performClick();
        Flow.dialog(home.get(), FaceTipDialog.class);
        // recreate() destroys the activity and builds a new one, which restores fragments from the
        // old instance's fragment manager.
        home.recreate();
        Flow.settle(300);
        List<String> dialogs = new ArrayList<>();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialogs.add(f.getClass().getSimpleName());
        }
        // A singleton list proves both that FaceTipDialog is gone and that AdDialog is present
        // exactly once, not duplicated by the restore plus a fresh show.
        assertEquals(Collections.singletonList("AdDialog"), dialogs);
        // Accepting the dialog on the recreated instance must still store the day key.
        Flow.dialog(home.get(), AdDialog.class).getView().findViewById(R.id.ok).performClick();
        Date date = new Date();
        String today = "" + date.getYear() + date.getMonth() + date.getDate();
        waitUntil("reward stored", () -> today.equals(AppStorage.getString("isReceiveAd")));
    }
}
