/*
 * Starts the app under Robolectric and checks that the Application class and the AppInfo values
 * read at startup match the build's manifest settings.
 */
package com.ixvivel.face2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationReadsItsSettingsFromTheManifest() {
        // Proves Robolectric used the app's own Application class, which is what fills AppInfo.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("face2", AppInfo.appID);
        assertEquals("ali", AppInfo.appChannel);
        assertEquals(214, AppInfo.appBuildNumber);
        assertEquals("2.1.4", AppInfo.appVersion);
        assertEquals("com.palmmob.facer", AppInfo.pkgName);
        // With this channel value, isGoogle is expected to report false.
        assertFalse(AppUtil.isGoogle(RuntimeEnvironment.getApplication()));
    }
}
