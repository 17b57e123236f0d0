/*
 * Wraps Android runtime-permission requests for camera, audio recording, media or storage, and
 * all-files access behind one callback interface. Each request first checks the current grant. It
 * then detects a permanent rejection through a flag kept in AppStorage, and either shows a dialog
 * that leads to the app settings or pops a tip and asks the system. A single static pListener
 * holds the pending callback, so a new request replaces an unfinished one. The host activity must
 * forward onRequestPermissionsResult and onActivityResult here; these close the tip dialog and
 * report to pListener.
 */
package com.priratra.globallibs.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.misc.ArrayUtil;
import com.priratra.globallibs.ui.dialog.ScopeStorageDialog;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.TopTipDialog;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;
import com.priratra.langlibs.R;

public class PermissionTool {
    /**
     * Callback for every request: granted is true when all requested permissions are held, when
     * the platform has no runtime grants, or when storage is already covered by all-files or
     * legacy storage access.
     */
    public interface RequestListener {
        void onResult(boolean granted);
    }

    /**
     * Runtime permission dialogs use the first code and the all-files settings screen uses the
     * second; the permission result handler accepts either one.
     */
    private final static int PermissionRequestCode = 21290;
    private final static int REQ_ManageStorage_PERMISSION = 21289;

    /**
     * The pending callback shared by all request paths; it is set just before the system dialog or
     * settings screen starts and cleared by the result handlers, so only one request can be
     * outstanding at a time.
     */
    private static RequestListener pListener;

    public static final String[] ReadAllStoragePermission = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
    };

    public static final String[] StoragePermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] CameraPermission = new String[]{
            Manifest.permission.CAMERA,
    };
    public static final String[] RecordAudioPermission = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Granular media permissions that the request methods below choose on API 33 and above; older
     * releases fall back to StoragePermission.
     */
    public static final String[] AlbumPermission = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
    };
    public static final String[] AudioStoragePermission = new String[]{
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
    };

    public static final String[] AudioOnlyPermission = new String[]{
            Manifest.permission.READ_MEDIA_AUDIO,
    };

    public static void requestCamera(AppCompatActivity activity, RequestListener listener) {
        String[] permission = PermissionTool.CameraPermission;
        // Order matters: an existing grant answers at once; a permanent rejection opens the
        // settings dialog and reports false without asking the system; otherwise the tip is shown
        // and the system dialog requested.
        if (PermissionTool.check(permission)) {
            listener.onResult(true);
        } else {
            String ret = PermissionTool.checkPermanentRejection(activity, permission);
            if (!ret.isEmpty()) {
                handlePermanentRejection(activity, ret);
                listener.onResult(false);
            } else {
                showTip(activity, PermissionTextItem.camera.getTitle(), PermissionTextItem.camera.getTip()[0]);
                _request(activity, permission, listener);
            }
        }
    }

    public static void requestRecordAudio(AppCompatActivity activity, RequestListener listener) {
        String[] permission = PermissionTool.RecordAudioPermission;
        // Same three-step flow as requestCamera, using the record-audio tip text.
        if (PermissionTool.check(permission)) {
            listener.onResult(true);
        } else {
            String ret = PermissionTool.checkPermanentRejection(activity, permission);
            if (!ret.isEmpty()) {
                handlePermanentRejection(activity, ret);
                listener.onResult(false);
            } else {
                showTip(activity, PermissionTextItem.recordaudio.getTitle(), PermissionTextItem.recordaudio.getTip()[0]);
                _request(activity, permission, listener);
            }
        }
    }

    public static void requestAlbum(AppCompatActivity activity, RequestListener listener) {
        // From API 33 only the image permission is requested; below that the legacy write-storage
        // path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            __requestStorage(activity, PermissionTool.AlbumPermission, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    public static void requestAudioOnly(AppCompatActivity activity, RequestListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            __requestStorage(activity, PermissionTool.AudioOnlyPermission, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    public static void requestAudioStorage(AppCompatActivity activity, RequestListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            __requestStorage(activity, PermissionTool.AudioStoragePermission, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    /**
     * 按需要的类型选择存储权限请求（5：音频，6：相册）
     */
    public static void requestStorage(AppCompatActivity activity, int[] types, RequestListener listener) {
        // Audio (5) is checked before album (6), so types {5, 6} request audio and video; when
        // neither value is present the legacy storage request is used.
        if (ArrayUtil.has(types, 5)) {
            requestAudioStorage(activity, listener);
        } else if (ArrayUtil.has(types, 6)) {
            requestAlbum(activity, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    @Deprecated
    public static void requestStorage(AppCompatActivity activity, RequestListener listener) {
        __requestStorage(activity, StoragePermission, listener);
    }

    public static void requestPublicWriteStorage(AppCompatActivity activity, RequestListener listener) {
        // From API 30 it reports true with no check or dialog; below that the legacy write
        // permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            listener.onResult(true);
            return;
        }
        __requestStorage(activity, StoragePermission, listener);
    }

    private static void __requestStorage(AppCompatActivity activity, String[] permission, RequestListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onResult(true);
        } else {
            // All-files access (API 30 and above) or both legacy read and write grants (API 23 to
            // 29) satisfy any storage request, even one for media permissions.
            if (PermissionTool.hasManageStorage(activity)) {
                listener.onResult(true);
                return;
            }
            if (PermissionTool.check(permission)) {
                listener.onResult(true);
            } else {
                String ret = PermissionTool.checkPermanentRejection(activity, permission);
                if (!ret.isEmpty()) {
                    handlePermanentRejection(activity, ret);
                    listener.onResult(false);
                } else {
                    // The listener is stored before requestPermissions so that the forwarded
                    // result can find it.
                    PermissionTool.pListener = listener;
                    showTip(activity, PermissionTextItem.sdcard.getTitle(), PermissionTextItem.sdcard.getTip()[0]);
                    activity.requestPermissions(permission, PermissionRequestCode);
                }
            }
        }
    }

    public static void request(AppCompatActivity activity, String[] permission, RequestListener listener) {
        _request(activity, permission, listener);
    }

    /**
     * 检查权限
     */
    public static boolean check(String... permission) {
        // With no arguments the loop does not run and the result is true; otherwise the first
        // missing permission returns false. The check uses the application context, not an
        // activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (int i = 0; i < permission.length; i++) {
            if (AppInfo.appContext.checkSelfPermission(permission[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void _request(AppCompatActivity activity, String[] permission, RequestListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onResult(true);
            return;
        }
        // Permissions that are already granted report true with no dialog and leave pListener
        // unchanged.
        if (check(permission)) {
            listener.onResult(true);
            return;
        }
        pListener = listener;
        activity.requestPermissions(permission, PermissionRequestCode);
    }

    private static TopTipDialog topTipDialog;

    private static void showTip(Activity activity, String title, String tip) {
        // Skipped entirely when AppUtil.isGoogle() is true; the callers still request the system
        // dialog.
        if (AppUtil.isGoogle()) {
            return;
        }
        // Only one tip dialog exists at a time: the previous one is closed before the reference is
        // replaced, and the result handlers later close and clear it.
        if (topTipDialog != null) {
            topTipDialog.close();
        }
        topTipDialog = TopTipDialog.newInstance(title, tip);
        topTipDialog.pop(activity);
    }

    public static boolean hasManageStorage(AppCompatActivity activity) {
        // API 30 and above: true only with all-files access. API 23 to 29: needs both READ and
        // WRITE external storage. Below 23 storage is granted at install, so the result is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                return true;
            } else {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public static void requestManageStorage(AppCompatActivity activity, RequestListener listener) {
        // Stored before the branches so that the settings-screen result, handled in
        // onActivityResult_ManageStorage, reaches this listener; the branches that answer at once
        // call the listener directly.
        pListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                listener.onResult(true);
            } else {
                // An explanation dialog comes first: cancel reports false, while OK opens the
                // system settings screen, whose outcome arrives later through
                // onActivityResult_ManageStorage.
                ScopeStorageDialog.show(activity, new IDialogListener() {
                    @Override
                    public void onCancel() {
                        ScopeStorageDialog.hide();
                        listener.onResult(false);
                    }

                    @Override
                    public void onOK() {
                        ScopeStorageDialog.hide();
                        __requestManageStorage(activity);
                    }
                });
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 to 29 have no all-files access setting, so the legacy storage runtime request
            // is used; it stores the same listener in pListener again.
            requestStorage(activity, listener);
        } else {
            listener.onResult(true);
        }
    }

    private static void __requestManageStorage(AppCompatActivity activity) {
        // If the all-files access screen cannot be started, the catch opens the app details
        // settings instead; both use REQ_ManageStorage_PERMISSION, so the result returns to the
        // same handler.
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", AppInfo.pkgName)));
            activity.startActivityForResult(intent, REQ_ManageStorage_PERMISSION);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse(String.format("package:%s", AppInfo.pkgName)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, REQ_ManageStorage_PERMISSION);
        }
    }

    static void handlePermanentRejection(AppCompatActivity activity, String permission) {
        String str = getTip(permission);
        // The dialog's confirm action opens this app's system settings page so the user can turn
        // the permission on by hand; callers report false right away.
        TipDialog.show(str, activity, () -> {
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(localIntent);
        });
    }

    private static String getTip(String permission) {
        // Maps the rejected permission to a localized message formatted with the app name twice; a
        // permission not listed below yields an empty string.
        String str = "";
        String name = AppUtil.getAppName();

        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                str = AppInfo.appContext.getString(R.string.msg_open_storage_permission_tip, name, name);
                break;
            case Manifest.permission.RECORD_AUDIO:
                str = AppInfo.appContext.getString(R.string.msg_open_record_audio_permission_tip, name, name);
                break;
            case Manifest.permission.CAMERA:
                str = AppInfo.appContext.getString(R.string.msg_open_camera_permission_tip, name, name);
                break;
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                str = AppInfo.appContext.getString(R.string.msg_open_access_photos_videos_permission_tip, name, name);
                break;
            case Manifest.permission.READ_MEDIA_AUDIO:
                str = AppInfo.appContext.getString(R.string.msg_open_access_audio_permission_tip, name, name);
                break;
        }
        return str;
    }

    public static String checkPermanentRejection(Activity activity, String... permissions) {
        // Below API 23 there are no runtime rejections, so nothing is reported.
        if (Build.VERSION.SDK_INT < 23) return "";

        String ret = "";
        // The rationale flag only turns true after a denial, so that state is remembered in
        // AppStorage; later, rationale false together with the stored flag means the user chose
        // not to be asked again. Example: first ask gives rationale false and flag false, so not
        // rejected; after one denial rationale is true and the flag is stored; after a permanent
        // denial rationale is false with the flag true, so that permission is returned. The first
        // such permission wins, otherwise an empty string is returned.
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                AppStorage.putBoolean(permission, true);
            } else {
                if (AppStorage.getBoolean(permission)) {
                    ret = permission;
                    break;
                }
            }
        }
        return ret;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The handler runs through AppUtil.execAfterOpenAdComplete rather than directly inside
        // this call.
        AppUtil.execAfterOpenAdComplete(() -> __onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
    }

    private static void __onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The tip dialog is closed even when no listener is pending.
        if (topTipDialog != null) {
            topTipDialog.close();
            topTipDialog = null;
        }
        if (pListener == null) return;
        if (requestCode == PermissionRequestCode || requestCode == REQ_ManageStorage_PERMISSION) {
            // The grant state is read again with check() instead of grantResults; an empty
            // permissions array, which Android delivers when a request is cancelled, counts as
            // denied.
            if (permissions.length > 0 && check(permissions)) {
                pListener.onResult(true);
            } else {
                pListener.onResult(false);
            }
            // Cleared so that a later result with either code cannot call the same listener again.
            pListener = null;
        }
    }

    public static void onActivityResult_ManageStorage(Activity activity, int requestCode, int resultCode, Intent data) {
        // Routed through execAfterOpenAdComplete in the same way as the permission result.
        AppUtil.execAfterOpenAdComplete(() -> __onActivityResult_ManageStorage(activity, requestCode, resultCode, data));
    }

    private static void __onActivityResult_ManageStorage(Activity activity, int requestCode, int resultCode, Intent data) {
        if (topTipDialog != null) {
            topTipDialog.close();
            topTipDialog = null;
        }
        if (pListener == null) return;
        if (requestCode == REQ_ManageStorage_PERMISSION) {
            // Only API 30 and above report here; below that pListener is neither called nor
            // cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    pListener.onResult(true);
                } else {
                    pListener.onResult(false);
                }
                pListener = null;
            }
        }
    }
}
