/*
 * Shows a file picker for a set of file types and returns the chosen FileInfo list through an
 * IFilePickerListener. The static entry points go to a chooser, to the platform picker via
 * FileSelector, or to this in-app dialog after a storage permission request. Inside the dialog, a
 * directory tab bar and a type tab bar drive loading and filtering. A directory pick scans files
 * on a worker thread and hands them to the adapter, a type pick narrows the adapter's extensions,
 * and search text filters by keyword. One dialog is tracked in the static instance, and the host
 * activity must forward onActivityResult here so permission grants and platform picker results
 * arrive.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileSearcher;
import com.priratra.globallibs.file.FileSelector;
import com.priratra.globallibs.listener.IFilePickerListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.permission.FilePickerPermission;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.filepicker.FileChooser;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerAdapter;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerAdapterBase;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerAudioAdapter;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerDirController;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerImageAdapter;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerTypeController;

import java.util.List;

public class FilePickerDialog extends BaseFragmentDialog {

    /* 中文版选择器类型 */
    /** 文本文件 */
    public static final int TYPE_ZH_DOC = 1;

    /** 语音文件 */
    public static final int TYPE_ZH_AUDIO = 11;

    /** 图片文件 */
    public static final int TYPE_ZH_IMAGE = 21;

    /** 视频文件 **/
    public static final int TYPE_ZH_VIDEO = 31;

    /* 国际版选择器类型 */
    /** 文本文件 */
    public static final int TYPE_GOOGLE_DOC = 2;

    /** 语音文件 */
    public static final int TYPE_GOOGLE_AUDIO = 12;

    /** 图片文件 */
    public static final int TYPE_GOOGLE_IMAGE = 22;

    /** 视频文件 */
    public static final int TYPE_GOOGLE_VIDEO = 32;

    /**
     * The dialog currently shown. It is set before the pop in __showAdvancePicker and cleared in
     * onDismiss or hide; while it is non-null, show and showChooser return without doing anything.
     */
    static FilePickerDialog instance;
    // 目录类型：0 本地，1 微信，2 QQ
    public static final int DIRS_ZH[] = { FilePickerDirController.PHONE, FilePickerDirController.WECHAT, FilePickerDirController.QQ };
    /**
     * Used by the non-ZH view types, which list files from the phone only.
     */
    public static final int DIRS_GOOGLE[] = { FilePickerDirController.PHONE };

    /** 在显示选文件弹窗之前，自动申请权限 */
    public static boolean autoRequestPermission = true;
    /**
     * 使用manage_storage申请权限，用户在设置页面勾选“管理所有文件”后才会显示选择器，
     * 如果用户不勾选，则回调null
     */
    public static boolean useManageStorage = true;

    /**
     * Shared by the platform picker path (type 1). Its result arrives through onActivityResult, so
     * it is kept statically instead of per dialog.
     */
    static FileSelector filetool = new FileSelector();

    private View view;
    private AppCompatActivity activity;

    private IFilePickerListener listener;

    /**
     * Extensions and MIME types for the whole fileTypeList, filled in initUI. all_exts is the
     * filter restored by the ALL type tab, and it is also the extension list used to scan the
     * WECHAT and QQ folders.
     */
    private String[] all_exts;
    private String[] all_mimes;
    private int fileTypeList[];
    private LinearLayout dirContainer;
    private LinearLayout typeContainer;

    private FilePickerTypeController typeController;
    private FilePickerDirController dirController;

    private FilePickerAdapterBase adapter;

    private LinearLayout bottomContainer;
    private LinearLayout btnRefresh;

    private RecyclerView recyclerView1;
    private TextView noFile;
    private SearchView searchView;

    private int viewType;
    /**
     * A value above 1 turns on multi-select: the bottom bar with the submit button is shown, and
     * picking an item no longer returns at once.
     */
    private int maxSelected;

    /**
     * The directory tab whose load waited for a storage permission grant, or -1 when there is
     * none; resumeHoldDirSeach consumes it.
     */
    private int holdDirType = -1;

    public FilePickerDialog(AppCompatActivity activity, int viewType, int fileTypeList[], int maxSelected) {
        this.viewType = viewType;
        this.fileTypeList = fileTypeList;
        this.activity = activity;
        this.maxSelected = maxSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FilePickerDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the caller's listener once the fragment is destroyed, so the dialog no longer
        // holds it.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_filepicker, null);
        initUI();
        return view;
    }

    void initUI() {
        dirContainer = view.findViewById(R.id.dir_container);
        typeContainer = view.findViewById(R.id.type_container);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        noFile = view.findViewById(R.id.noFile);
        bottomContainer = view.findViewById(R.id.ll_bottom);
        searchView = view.findViewById(R.id.searchview);
        btnRefresh = view.findViewById(R.id.ll_refresh);

        // This must run before the controllers are built, because type and directory picks read
        // all_exts.
        all_exts = FileMIME.getExts(fileTypeList);
        all_mimes = FileMIME.getMimeTypes(fileTypeList);

        Context context = requireContext();

        // 底部按钮视情况显示
        if (maxSelected > 1) {
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.GONE);
        }

        // 图片使用网格管理器，其他类型使用线性管理器
        if (viewType == TYPE_ZH_IMAGE || viewType == TYPE_GOOGLE_IMAGE) {
            // Three image thumbnails per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView1.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView1.setLayoutManager(layoutManager);
            recyclerView1.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }

        // Each recognised viewType below replaces this default. ZH types get the PHONE, WECHAT and
        // QQ tabs; the others get PHONE only.
        int dirTypes[] = { FilePickerDirController.PHONE };

        if (viewType == TYPE_ZH_DOC) {
            dirTypes = DIRS_ZH;
            adapter = new FilePickerAdapter();
        } else if (viewType == TYPE_GOOGLE_DOC) {
            dirTypes = DIRS_GOOGLE;
            adapter = new FilePickerAdapter();

        } else if (viewType == TYPE_ZH_AUDIO) {
            dirTypes = DIRS_ZH;
            adapter = new FilePickerAudioAdapter();

        } else if (viewType == TYPE_GOOGLE_AUDIO) {
            dirTypes = DIRS_GOOGLE;
            adapter = new FilePickerAudioAdapter();

        } else if (viewType == TYPE_ZH_IMAGE) {
            dirTypes = DIRS_ZH;
            adapter = new FilePickerImageAdapter();

        } else if (viewType == TYPE_GOOGLE_IMAGE) {
            dirTypes = DIRS_GOOGLE;
            adapter = new FilePickerImageAdapter();

        } else if (viewType == TYPE_ZH_VIDEO) {
            dirTypes = DIRS_ZH;
            adapter = new FilePickerAdapter();

        } else if (viewType == TYPE_GOOGLE_VIDEO) {
            dirTypes = DIRS_GOOGLE;
            adapter = new FilePickerAdapter();

        }
        // The adapter gets the same limit that decides single versus multi-select in this dialog.
        adapter.maxSelected = maxSelected;
        recyclerView1.setAdapter(adapter);
        adapter.setCallBack(new FilePickerAdapterBase.CallBack() {
            @Override
            public void onSelected(List<FileInfo> data) {
                // Single-select returns the pick immediately. In multi-select the result is sent
                // only by btn_submit.
                if (maxSelected <= 1) {
                    listener.onSelected(data);
                }
            }

            @Override
            public void onItemCountChange(int count) {
                // Swaps the list for the noFile message whenever the adapter reports zero items.
                if (count == 0) {
                    recyclerView1.setVisibility(View.GONE);
                    noFile.setVisibility(View.VISIBLE);
                } else { 
                    recyclerView1.setVisibility(View.VISIBLE);
                    noFile.setVisibility(View.GONE);
                }
            }
        });

        // 文件类型选择控制
        typeController = new FilePickerTypeController(typeContainer, fileTypeList, new ISelectListener<Integer>() {
            @Override
            public void onOK(Integer selectedType) {
                onFileTypeSeleceted(selectedType);
            }

            @Override
            public void onCancel() {
            }
        });

        // 文件目录选择控制
        dirController = new FilePickerDirController(dirContainer, dirTypes, new ISelectListener<Integer>() {
            @Override
            public void onOK(Integer selectedType) {
                onDirSeleceted(selectedType);
            }

            @Override
            public void onCancel() {
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. Returning false leaves the SearchView's default
                // handling in place.
                adapter.setKeyword(newText);
                return false;
            }
        });

        // init event handler
        view.findViewById(R.id.btn_close).setOnClickListener(v -> hide());
        // Sends whatever the adapter has ticked, which is the only result path in multi-select
        // mode.
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> listener.onSelected(adapter.getSelected()));
        btnRefresh.setOnClickListener(v -> refreshFiles());
        initSearchView();
    }

    void refreshFiles() {
        // Loading stays up until updateAdapter hides it after the reload.
        Loading.show(activity);
        // Rescans storage, then reloads whichever directory tab is currently selected.
        FileSearcher.scanRoot(v -> onDirSeleceted(dirController.selectedType));
    }

    void initSearchView() {
        searchView.setIconifiedByDefault(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing instance here lets the next show call open a new dialog, however this one was
        // dismissed.
        instance = null;
        super.onDismiss(dialog);
    }

    void onDirSeleceted(int selectedDir) {
        // The WECHAT and QQ folders need the root storage permission. Without it, the request is
        // started and the tab is remembered in holdDirType. resumeHoldDirSeach retries the tab
        // once onActivityResult reports a change.
        if (selectedDir == FilePickerDirController.WECHAT || selectedDir == FilePickerDirController.QQ) {
            boolean hasPerm = FilePickerPermission.hasRootStoragePermission(activity);
            if (!hasPerm) {
                // 只有zh版才需要
                FilePickerPermission.requestRootStoragePermission(activity);
                this.holdDirType = selectedDir;
                // Hides any Loading left up by refreshFiles, since no scan will run here to hide
                // it.
                Loading.hide();
                return;
            }
        }

        Loading.show(activity);
        // Scanning runs on a new thread. updateAdapter passes the view work back wrapped in
        // AppUtil.run(activity, ...).
        AppUtil.newThread(() -> {
            if (selectedDir == FilePickerDirController.PHONE) {
                // PHONE lists files by file type. The WECHAT and QQ branches instead walk a fixed
                // folder and match names against all_exts.
                List<FileInfo> files = FileSearcher.getFiles(fileTypeList);
                updateAdapter(selectedDir, files);

            } else if (selectedDir == FilePickerDirController.WECHAT) {
                List<FileInfo> files = FileSearcher.getDocumentFiles(all_exts,
                        FileSearcher.WX_DIR);
                updateAdapter(selectedDir, files);

            } else if (selectedDir == FilePickerDirController.QQ) {
                List<FileInfo> files = FileSearcher.getDocumentFiles(all_exts,
                        FileSearcher.QQ_DIR);
                updateAdapter(selectedDir, files);
            }
        });
    }

    void updateAdapter(int selectedDir, List<FileInfo> files) {
        AppUtil.run(activity, () -> {
            // Puts the count on the directory tab, gives the list to the adapter, then closes the
            // Loading opened by onDirSeleceted.
            dirController.setFileCount(selectedDir, files.size());
            adapter.setData(files);
            Loading.hide();
        });
    }

    public void resumeHoldDirSeach() {
        int dir = this.holdDirType;
        if (dir < 0) {
            return;
        }
        // This is reset before the delayed retry so that a second call does not scan twice. If the
        // permission is still missing, onDirSeleceted requests it again and holds the tab again.
        this.holdDirType = -1;
        // Retries the held tab after a 100 ms delay.
        AppUtil.runDelay(100, () -> {
            onDirSeleceted(dir);
        });
    }

    void onFileTypeSeleceted(int fileType) {
        // ALL restores the full extension list. Any other type filters to that one type's
        // extensions, e.g. an image tab passes only the image extensions.
        if (fileType == FileMIME.FILE_TYPE_ALL) {
            adapter.setExts(all_exts);
        } else {
            String[] exts = FileMIME.getExts(new int[] { fileType });
            adapter.setExts(exts);
        }
    }

    public static void showChooser(AppCompatActivity activity, int viewType, int[] fileTypeList, int maxSelected,
            IFilePickerListener listener) {
        // Nothing happens while a picker dialog is open.
        if (instance != null) {
            return;
        }
        // FileChooser asks the user which picker to use, and its selected value is passed on as
        // the type argument of show.
        FileChooser.show(activity, new ISelectListener<Integer>() {
            @Override
            public void onCancel() {
                FileChooser.hide();
            }

            @Override
            public void onOK(Integer selected) {
                FileChooser.hide();
                show(activity, selected, viewType, fileTypeList, maxSelected, listener);
            }
        });
    }

    public static void show(AppCompatActivity activity, int type, int viewType, int[] fileTypeList, int maxSelected,
            IFilePickerListener listener) {
        if (instance != null) {
            return;
        }

        // 根据需要更新manage_storage的值
        FileSearcher.useManageStorage = useManageStorage;

        // 文件选择器有3种：
        // 0：自家选择器
        // 1：安卓系统选择器
        // -1：先弹出选择框，由用户选择
        if (type == 0) {
            showAdvancePicker(activity, viewType, fileTypeList, maxSelected, listener);

        } else if (type == 1) {
            String[] mimeTypes = FileMIME.getMimeTypes(fileTypeList);
            // The platform picker skips this dialog and the permission step. FileSelector delivers
            // its files once onActivityResult forwards the result to filetool.
            filetool.openFile(activity, mimeTypes, files -> listener.onSelected(files));

        } else if (type == -1) {
            // A type other than 0, 1 or -1 falls through and opens nothing.
            showChooser(activity, viewType, fileTypeList, maxSelected, listener);
        }
    }

    static void showAdvancePicker(AppCompatActivity activity, int viewType,
            int fileTypeList[], int maxSelected, IFilePickerListener listener) {
        // Covers four cases. With autoRequestPermission, the picker opens only after the needed
        // permission is granted, and a refusal calls listener.onSelected(null). That permission is
        // all-files management when useManageStorage is set, otherwise storage for the given
        // types. Without autoRequestPermission, the picker opens straight away.
        if (!useManageStorage) {
            if (autoRequestPermission) {
                PermissionTool.requestStorage(activity, fileTypeList, granted -> {
                    if (!granted) {
                        listener.onSelected(null);
                        return;
                    }
                    __showAdvancePicker(activity, viewType, fileTypeList, maxSelected, listener);
                });
            } else {
                __showAdvancePicker(activity, viewType, fileTypeList, maxSelected, listener);
            }

        } else {
            if (autoRequestPermission) {
                PermissionTool.requestManageStorage(activity, granted -> {
                    if (!granted) {
                        listener.onSelected(null);
                        return;
                    }
                    __showAdvancePicker(activity, viewType, fileTypeList, maxSelected, listener);
                });
            } else {
                __showAdvancePicker(activity, viewType, fileTypeList, maxSelected, listener);
            }
        }
    }

    static void __showAdvancePicker(AppCompatActivity activity, int viewType,
            int fileTypeList[], int maxSelected, IFilePickerListener listener) {
        // instance is set before pop, so a second show call arriving meanwhile is ignored.
        // listener is set before pop, so it is in place when the view's callbacks fire.
        AppUtil.run(() -> {
            FilePickerDialog filePicker = new FilePickerDialog(activity, viewType, fileTypeList, maxSelected);
            instance = filePicker;
            filePicker.listener = listener;
            filePicker.pop(activity);
        });
    }

    public static void show(AppCompatActivity activity, int maxSelected, int fileTypeList[],
            IFilePickerListener listener) {
        // Always goes through the chooser with a document view type, whatever fileTypeList holds.
        // needAdditionalTab picks the ZH or GOOGLE variant.
        showChooser(activity, needAdditionalTab() ? TYPE_ZH_DOC : TYPE_GOOGLE_DOC, fileTypeList, maxSelected, listener);
    }

    public static void showDocs(AppCompatActivity activity, int maxSelected, IFilePickerListener listener) {
        // Four document file types.
        int fileTypeList[] = { FileMIME.FILE_TYPE_WORD, FileMIME.FILE_TYPE_EXCEL, FileMIME.FILE_TYPE_PPT, FileMIME.FILE_TYPE_PDF };
        showChooser(activity, needAdditionalTab() ? TYPE_ZH_DOC : TYPE_GOOGLE_DOC, fileTypeList, maxSelected, listener);
    }

    public static void showDocs(BaseActivity activity, int maxSelected, IFilePickerListener listener) {
        int fileTypeList[] = { FileMIME.FILE_TYPE_WORD, FileMIME.FILE_TYPE_EXCEL, FileMIME.FILE_TYPE_PPT, FileMIME.FILE_TYPE_PDF };
        showChooser(activity, needAdditionalTab() ? TYPE_ZH_DOC : TYPE_GOOGLE_DOC, fileTypeList, maxSelected, listener);
    }

    public static void showPhotos(BaseActivity activity, int maxSelected, IFilePickerListener listener) {
        int fileTypeList[] = { FileMIME.FILE_TYPE_IMAGE };
        int viewType = needAdditionalTab() ? TYPE_ZH_IMAGE : TYPE_GOOGLE_IMAGE;
        showChooser(activity, viewType, fileTypeList, maxSelected, listener);
    }

    public static void showAudioVideo(BaseActivity activity, int maxSelected, IFilePickerListener listener) {
        // Audio and video share the audio view type and its adapter.
        int fileTypeList[] = { FileMIME.FILE_TYPE_AUDIO, FileMIME.FILE_TYPE_VIDEO };
        int viewType = needAdditionalTab() ? TYPE_ZH_AUDIO : TYPE_GOOGLE_AUDIO;
        showChooser(activity, viewType, fileTypeList, maxSelected, listener);
    }

    public static void showAudios(BaseActivity activity, int maxSelected, IFilePickerListener listener) {
        int fileTypeList[] = { FileMIME.FILE_TYPE_AUDIO };
        int viewType = needAdditionalTab() ? TYPE_ZH_AUDIO : TYPE_GOOGLE_AUDIO;
        showChooser(activity, viewType, fileTypeList, maxSelected, listener);
    }

    public static void showVideo(BaseActivity activity, int maxSelected, IFilePickerListener listener) {
        int fileTypeList[] = { FileMIME.FILE_TYPE_VIDEO };
        int viewType = needAdditionalTab() ? TYPE_ZH_VIDEO : TYPE_GOOGLE_VIDEO;
        showChooser(activity, viewType, fileTypeList, maxSelected, listener);
    }

    /**
     * Closes the open dialog, if any, and clears instance so show can open a new one.
     */
    public static void hide() {
        if (instance == null)
            return;
        instance.close();
        instance = null;
    }

    public static boolean onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
        // The result is offered to the manage-storage handler, the root-permission handler and
        // filetool in turn. true is returned whatever the request code was.
        PermissionTool.onActivityResult_ManageStorage(activity, requestCode, resultCode, data);
        boolean isWeChatPermUpdate = FilePickerPermission.onActivityResult(
                activity, requestCode, resultCode, data);

        // A reported root-permission change resumes a directory load that onDirSeleceted held
        // back.
        if (isWeChatPermUpdate) {
            // wechat permission
            if (FilePickerDialog.instance != null) {
                FilePickerDialog.instance.resumeHoldDirSeach();
            }
        }
        if (filetool != null) {
            filetool.onResult(requestCode, resultCode, data);
        }
        return true;
    }

    /**
     * Returns true only when AppUtil.isGoogle() is false and needRootStoragePermission() is true.
     * The result picks ZH or GOOGLE view types, and so decides whether the WECHAT and QQ tabs
     * appear.
     */
    public static boolean needAdditionalTab() {
        if (AppUtil.isGoogle()) {
            return false;
        }
        if (!FilePickerPermission.needRootStoragePermission()) {
            return false;
        }
        return true;
    }
}
