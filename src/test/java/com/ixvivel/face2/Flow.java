package com.ixvivel.face2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvivel.face2.activity.HomeActivity;
import com.priratra.globallibs.business.MainMgr;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** Drives the app as a user would: waits on the main looper and real worker threads, follows started screens. */
public final class Flow {
    private Flow() {
    }

    public static ApiServer server() {
        return TestApp.server;
    }

    /** Runs the main looper (advancing its clock) until cond holds; worker threads run in real time. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void settle(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next screen the app starts, checks its class, and brings it up. */
    public static <T extends Activity> T next(Class<T> cls) {
        return nextController(cls).get();
    }

    /** As next, for a screen the test later recreates. */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
        Intent[] started = new Intent[1];
        waitUntil(cls.getSimpleName() + " started", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (started[0] != null && (started[0].getComponent() == null
                    || !cls.getName().equals(started[0].getComponent().getClassName()))) {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(cls, started[0]).setup();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> cls) {
        Fragment[] found = new Fragment[1];
        waitUntil(cls.getSimpleName() + " shown", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return (T) found[0];
    }

    /** A camera-roll sized photo shared by the gallery as a content uri. */
    public static Uri photo(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.palmmob.facer.palmmob3libs.fileprovider", file);
    }

    /** Starts the app as a later run (consent already given, SDKs initialised) and returns Home. */
    public static HomeActivity home() {
        MainMgr.getInstance().privacyAgreed();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return next(HomeActivity.class);
    }

}
