package com.ixvivel.face2;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.core.content.FileProvider;

import com.ixvivel.face2.mgr.LoadFaceJson;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;

import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import standin.ApiServer;

/**
 * The host's part for the tests: the API stand-in runs on a loopback port, AppClient.HOST, the help
 * config and the face template lists point at it before MyApplication starts, and the singletons, caches and click times a previous test left behind
 * are dropped (each test's clock starts over).
 */
public class TestApp extends MyApplication {
    public static ApiServer server;

    private static final String[] SINGLETONS = {
            "com.priratra.globallibs.event.AppEvent", "com.priratra.globallibs.business.MainMgr",
            "com.priratra.globallibs.business.MainService", "com.priratra.globallibs.business.ADMgr",
            "com.priratra.globallibs.business.PayMgr", "com.priratra.globallibs.business.AccountMgr",
            "com.priratra.globallibs.business.ApiTaskMgr", "com.priratra.globallibs.business.CommonMgr",
            "com.priratra.globallibs.business.FileUploader", "com.priratra.globallibs.business.JobMgr",
            "com.priratra.globallibs.business.ParamsDataConverter", "com.priratra.globallibs.ui.dialog.Loading",
            "com.priratra.globallibs.ui.dialog.Progress", "com.priratra.globallibs.ui.dialog.TipDialog",
            "com.priratra.globallibs.ui.dialog.H5Dialog", "com.priratra.globallibs.ui.dialog.PrivacyConfirm",
            "com.priratra.globallibs.ui.dialog.PhoneBindDialog", "com.priratra.globallibs.ui.dialog.CommonConfirm",
            "com.priratra.globallibs.updater.GlobalUpdater", "com.priratra.globallibs.ui.dialog.FilePickerDialog",
            "com.priratra.globallibs.ui.dialog.ScopeStorageDialog", "com.priratra.globallibs.ui.dialog.filepicker.FileChooser",
            "com.priratra.globallibs.ui.dialog.filepicker.QWFileChooser", "com.ixvivel.face2.AppNavigator",
            "com.ixvivel.face2.mgr.AppMgr", "com.ixvivel.face2.dialog.AdDialog", "com.ixvivel.face2.dialog.VipDialog",
            "com.ixvivel.face2.dialog.FaceTipDialog", "com.priratra.globallibs.ui.UIUtil"};

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = ApiServer.start(0);
            }
            for (String name : SINGLETONS) {
                Class<?> cls = Class.forName(name);
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && (field.getType() == cls || field.getName().startsWith("lastClickTime"))) {
                        field.setAccessible(true);
                        field.set(null, field.getType() == long.class ? 0L : null);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ownFileProvider();
        AppInfo.appUUID = null;
        AppClient.HOST = server.host();
        CustomerServiceActivity.IssuesViewModel.ISSUES_JSON_URL = server.baseUrl() + "/help_data/config.json";
        LoadFaceJson.clownUrl = server.baseUrl() + "/ui_res/face2/xc2.json";
        LoadFaceJson.zombieUrl = server.baseUrl() + "/ui_res/face2/js.json";
        super.onCreate();
    }

    /**
     * Robolectric ends each test here. The test's windows are removed at once, so work it left running (a
     * Glide load, a network answer) cannot lay them out while the next test starts.
     */
    @Override
    public void onTerminate() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(view, true);
        }
        super.onTerminate();
    }

    /**
     * Content uris resolve against this test's data directory. Robolectric clears its provider registry
     * only after a test, and FileProvider caches its roots per authority, so work an earlier test left
     * running (a Glide load of its picture, an upload) can put back a provider or roots made from that
     * test's application. Both are replaced under the locks ShadowContentResolver and FileProvider take.
     */
    private void ownFileProvider() {
        try {
            ProviderInfo info = getPackageManager().getProviderInfo(
                    new ComponentName(this, FileProvider.class), PackageManager.GET_META_DATA);
            Field registry = ShadowContentResolver.class.getDeclaredField("providers");
            Field roots = FileProvider.class.getDeclaredField("sCache");
            registry.setAccessible(true);
            roots.setAccessible(true);
            Object providers = registry.get(null);
            Map<?, ?> cache = (Map<?, ?>) roots.get(null);
            synchronized (providers) {
                synchronized (cache) {
                    cache.clear();
                    FileProvider provider = new FileProvider();
                    provider.attachInfo(this, info);
                    ShadowContentResolver.registerProviderInternal(info.authority, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
