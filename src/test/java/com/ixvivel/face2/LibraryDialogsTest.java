/*
 * Opens dialogs and views from the bundled com.priratra.globallibs library directly, the way their
 * callers there would, and checks their text and the answers they send back. The setup before each
 * test adds an emulated shared-storage dir and denies all-files access, so every in-app file list
 * first shows ScopeStorageDialog. Answers are gathered in lists in arrival order, so a single
 * equals check verifies both which callbacks ran and their sequence. R here is the library's
 * resource class, so ids such as tv_ok and tv_cancel name its layouts. The picker test registers
 * MediaStoreStandIn under the "media" authority so the picker's media queries read rows from an
 * in-memory SQLite table.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.dialog;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivel.face2.activity.HomeActivity;
import com.priratra.globallibs.R;
import com.priratra.globallibs.doceditor.DocEditorView;
import com.priratra.globallibs.doceditor.DocViewer;
import com.priratra.globallibs.doceditor.WebOfficeDocEditorView;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IQWFilePickerListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.ui.dialog.DialogAlert;
import com.priratra.globallibs.ui.dialog.DialogAlert_DocErr;
import com.priratra.globallibs.ui.dialog.FilePickerDialog;
import com.priratra.globallibs.ui.dialog.InputDialog;
import com.priratra.globallibs.ui.dialog.LoginWarnDialog;
import com.priratra.globallibs.ui.dialog.QWFilePickerDialog;
import com.priratra.globallibs.ui.dialog.ScopeStorageDialog;
import com.priratra.globallibs.ui.dialog.filepicker.FileChooser;
import com.priratra.globallibs.ui.dialog.filepicker.QWFileChooser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The bundled library's dialogs that nothing in this app opens, each opened as its caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryDialogsTest {

    /** The phone's shared storage, which the all-files check looks at; a new install has no all-files access. */
    @Before
    public void sharedStorage() {
        // Gives the storage check an "emulated" external root to look at.
        ShadowEnvironment.addExternalDir("emulated");
        // MODE_ERRORED means all-files access is denied, so each test starts with the permission
        // off.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
    }

    private static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the app-op for this app's uid and package through the AppOpsManager shadow, where
        // the library's check reads it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void alertsAndInputAnswerTheirCallers() {
        HomeActivity home = Flow.home();
        List<String> answers = new ArrayList<>();
        // One listener serves every dialog below, so answers grows across them and each later
        // check includes the earlier entries.
        IDialogListener listener = new IDialogListener() {
            @Override
            public void onOK() {
                answers.add("ok");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        // PayMgr's "did you pay?" prompt: its own button words, cancel answers.
        DialogAlert paid = new DialogAlert(DialogAlert.TYPE_1);
        paid.descStr = "Did you pay?";
        paid.okStr = "Paid";
        paid.cancelStr = "Not paid";
        paid.listener = listener;
        paid.pop(home);
        View view = dialog(home, DialogAlert.class).getView();
        assertEquals("Paid", text(view, R.id.tv_ok));
        // Cancel on the "did you pay?" prompt must report onCancel.
        view.findViewById(R.id.tv_cancel).performClick();
        // The doc editor's "save first?" prompt has a title; OK answers.
        DialogAlert save = new DialogAlert(DialogAlert.TYPE_2);
        save.titleStr = home.getString(com.priratra.langlibs.R.string.lb_system_prompt);
        save.descStr = home.getString(com.priratra.langlibs.R.string.lb_please_save_first);
        save.listener = listener;
        save.pop(home);
        // Waits on this instance's own view rather than Flow.dialog, which returns whichever
        // DialogAlert with a view comes last in the fragment list.
        waitUntil("save prompt shown", () -> save.getView() != null);
        view = save.getView();
        assertEquals(save.titleStr, text(view, R.id.txt_title));
        view.findViewById(R.id.tv_ok).performClick();
        assertEquals(Arrays.asList("cancel", "ok"), answers);
        // DialogAlert.error: the error layout, its title and the error's words, OK only.
        DialogAlert.error(home, "The file is damaged");
        // Flow.dialog keeps the last matching fragment, so it stops returning save once the newly
        // added error dialog has its view.
        waitUntil("error shown", () -> dialog(home, DialogAlert.class) != save);
        view = dialog(home, DialogAlert.class).getView();
        assertEquals(home.getString(com.priratra.langlibs.R.string.lb_err_tip) + "|The file is damaged",
                text(view, R.id.txt_title) + "|" + text(view, R.id.txt_des));
        // The error layout has no cancel button, so the lookup returns null.
        assertNull(view.findViewById(R.id.tv_cancel));
        view.findViewById(R.id.tv_ok).performClick();
        // error() is given no listener, so its OK must leave answers unchanged.
        assertEquals(Arrays.asList("cancel", "ok"), answers);

        // The e-mail (and Google) login that another account owns: the general words, OK answers.
        new LoginWarnDialog(4).pop(home, listener);
        view = dialog(home, LoginWarnDialog.class).getView();
        assertEquals(home.getString(R.string.msg_account_registered), text(view, R.id.warnContent));
        view.findViewById(R.id.tv_ok).performClick();
        assertEquals(Arrays.asList("cancel", "ok", "ok"), answers);

        // The doc editor's error -82: close answers 1, restore 2.
        List<Integer> choices = new ArrayList<>();
        DialogAlert_DocErr docErr = new DialogAlert_DocErr();
        // The listener takes a single int, so the method reference records each button's code.
        docErr.listener = choices::add;
        docErr.pop(home);
        view = dialog(home, DialogAlert_DocErr.class).getView();
        view.findViewById(R.id.btn_go_restore).performClick();
        view.findViewById(R.id.tv_cancel).performClick();
        // Restore is tapped before close, so the expected order is 2 then 1.
        assertEquals(Arrays.asList(2, 1), choices);

        List<String> typed = new ArrayList<>();
        InputDialog.getInstance().showDialog(home, 0, "draft", new ISelectListener<String>() {
            @Override
            public void onOK(String text) {
                typed.add(text);
            }

            @Override
            public void onCancel() {
                typed.add(null);
            }
        });
        // The input dialog is found through ShadowDialog, not the fragment manager, and its field
        // must start with the text passed in.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        EditText field = input.findViewById(R.id.txt_input);
        assertEquals("draft", field.getText().toString());
        field.setText("Holiday photos");
        input.findViewById(R.id.tv_ok).performClick();
        assertEquals(Arrays.asList("Holiday photos"), typed);
    }

    @Test
    public void ownPickerAsksForAllFilesThenHandsOnTheTickedFiles() {
        HomeActivity home = Flow.home();
        // "media" is MediaStore's authority, so the picker's queries are routed to this provider.
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Two documents and one audio file; the document list must show the two documents and
        // leave out the mp3.
        media.add("report.pdf", "application/pdf");
        media.add("notes.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        media.add("song.mp3", "audio/mpeg");
        List<List<FileInfo>> picked = new ArrayList<>();

        // Closing the all-files prompt answers the caller with nothing.
        FilePickerDialog.showDocs(home, 2, picked::add);
        // ll_chooser0 is the in-app list row; with access denied it shows ScopeStorageDialog
        // instead of the list.
        dialog(home, FileChooser.class).getView().findViewById(R.id.ll_chooser0).performClick();
        dialog(home, ScopeStorageDialog.class).getView().findViewById(R.id.closebtn).performClick();
        assertEquals(1, picked.size());
        // Closing the prompt answers exactly once, with null rather than an empty list.
        assertNull(picked.get(0));

        // Allowing opens the system's all-files switch; once it is on, the host hands the result on.
        FilePickerDialog.showDocs(home, 2, picked::add);
        // Waits for the first prompt to be removed so the dialog lookup below cannot return that
        // stale prompt.
        waitUntil("first prompt gone", () -> home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof ScopeStorageDialog));
        dialog(home, FileChooser.class).getView().findViewById(R.id.ll_chooser0).performClick();
        dialog(home, ScopeStorageDialog.class).getView().findViewById(R.id.btn_allow).performClick();
        // Allow starts the settings screen for a result; its request code is kept so the same code
        // can be fed back.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // The mode is switched on before the result is delivered, so the check that follows the
        // result sees access granted.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Called directly with the saved request code, standing where the host activity's
        // onActivityResult would call it.
        FilePickerDialog.onActivityResult(home, settings.requestCode, Activity.RESULT_OK, null);

        View picker = dialog(home, FilePickerDialog.class).getView();
        RecyclerView list = picker.findViewById(R.id.recyclerView1);
        // Waits for both the adapter count and laid-out rows, since the list fills asynchronously
        // and getChildAt below needs real rows.
        waitUntil("documents listed", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The PDF chip keeps the PDF alone; ticking it and OK hands it to the caller.
        clickChip(picker.findViewById(R.id.type_container), home.getString(R.string.filepicker_type_pdf));
        waitUntil("PDF only", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("report.pdf", text(list.getChildAt(0), R.id.file_name_tv));
        list.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_submit).performClick();
        assertEquals(2, picked.size());
        // fileName holds the name without its extension, so "report.pdf" is handed on as "report".
        assertEquals(Arrays.asList("report"), picked.get(1).stream().map(f -> f.fileName).collect(Collectors.toList()));
    }

    @Test
    public void qwChooserRowsAndDocEditorsLoadingView() {
        HomeActivity home = Flow.home();
        List<String> answers = new ArrayList<>();
        IQWFilePickerListener qw = new IQWFilePickerListener() {
            @Override
            public void onWX() {
                answers.add("wechat");
            }

            @Override
            public void onSystem() {
                answers.add("system");
            }
        };
        // Each pass opens a fresh chooser and taps one row: chooser2 must reach onWX, chooser1
        // onSystem, cancel nothing, and chooser0 the in-app picker. Waiting for the previous
        // chooser to close first keeps the lookup from finding the old one.
        for (int row : new int[] {R.id.ll_chooser2, R.id.ll_chooser1, R.id.ll_cancel, R.id.ll_chooser0}) {
            waitUntil("chooser closed", () -> home.getSupportFragmentManager().getFragments().stream()
                    .noneMatch(f -> f instanceof QWFileChooser));
            QWFilePickerDialog.showAudiosQW(home, 1, files -> answers.add("files"), qw);
            dialog(home, QWFileChooser.class).getView().findViewById(row).performClick();
        }
        assertEquals(Arrays.asList("wechat", "system"), answers);
        // The in-app row goes on to the picker, which first asks for all-files access.
        assertNotNull(dialog(home, ScopeStorageDialog.class));

        DocViewer viewer = new DocViewer(home);
        DocEditorView editor = new DocEditorView(home);
        WebOfficeDocEditorView office = new WebOfficeDocEditorView(home);
        viewer.showCenterLoading();
        editor.showCenterLoading();
        office.showCenterLoading();
        // 100 ms is two looper steps, enough for posted visibility changes to run.
        Flow.settle(100);
        for (View view : new View[] {viewer, editor, office}) {
            assertEquals(View.VISIBLE, view.findViewById(R.id.ll_global_center_loading).getVisibility());
        }
        // Only the viewer's hide is checked; GONE means the loading view leaves the layout.
        viewer.hideCenterLoading();
        assertEquals(View.GONE, viewer.findViewById(R.id.ll_global_center_loading).getVisibility());
    }

    private static String text(View parent, int id) {
        // The id must name a TextView or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the type chip that shows the given word. */
    private static void clickChip(ViewGroup chips, String word) {
        // The first chip whose tv_title equals the word is tapped; none matching fails the test.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (word.equals(text(chips.getChildAt(i), R.id.tv_title))) {
                chips.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + word);
    }

    /** The phone's media store for the picker: rows in SQLite, queried with the picker's own selection. */
    public static class MediaStoreStandIn extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database that lasts as long as this provider.
            db = SQLiteDatabase.create(null);
            // Column names follow MediaStore's so the picker's projection and selection work
            // unchanged.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                    + " date_modified INTEGER, mime_type TEXT)");
            return true;
        }

        /**
         * Each row gets a path under Download, size 1024 and the same modified time; SQLite
         * assigns _id 1, 2, 3 in insert order.
         */
        void add(String name, String mime) {
            ContentValues row = new ContentValues();
            row.put("_data", "/storage/emulated/0/Download/" + name);
            row.put("_display_name", name);
            row.put("_size", 1024);
            row.put("date_modified", 1700000000);
            row.put("mime_type", mime);
            db.insert("files", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A uri ending in digits is a single-file uri, answered by id with every column
            // whatever projection was asked for.
            if (uri.getLastPathSegment().matches("\\d+")) {
                return db.query("files", null, "_id = ?", new String[] {String.valueOf(ContentUris.parseId(uri))},
                        null, null, null);
            }
            // Any other uri passes the picker's own projection, selection, arguments and sort
            // straight to SQLite, so its type filter really runs.
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            // Reuses query: an id uri yields that file's mime type, any other uri the first row's,
            // and an empty result null.
            try (Cursor c = query(uri, null, null, null, null)) {
                return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("mime_type")) : null;
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The tests only read from this provider, so writes do nothing and report no change.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
