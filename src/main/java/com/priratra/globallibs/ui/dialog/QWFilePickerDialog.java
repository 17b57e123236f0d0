/*
 * Adds a source chooser in front of the file picker on builds where AppUtil.isGoogle() is false;
 * on other builds the audio, video and combined helpers call the inherited pickers directly.
 * showQW opens the chooser, and each choice first hides it. It then either opens the inherited
 * FilePickerDialog with the same view type, file types and selection limit, or hands control to
 * the second listener. The view type chooses between two tab layouts depending on
 * needAdditionalTab().
 */
package com.priratra.globallibs.ui.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.listener.IFilePickerListener;
import com.priratra.globallibs.listener.IQWFilePickerListener;
import com.priratra.globallibs.listener.IQWSelectListener;
import com.priratra.globallibs.ui.dialog.filepicker.QWFileChooser;

public class QWFilePickerDialog extends FilePickerDialog {
    public QWFilePickerDialog(AppCompatActivity activity, int viewType, int[] fileTypeList, int maxSelected) {
        super(activity, viewType, fileTypeList, maxSelected);
    }

    public static void showQW(AppCompatActivity activity, int viewType,
                              int[] fileTypeList, int maxSelected,
                              IFilePickerListener listener, IQWFilePickerListener qw_listener) {
        // The inherited static instance keeps a chooser from opening while a picker is already
        // open.
        if (instance != null) {
            return;
        }

        QWFileChooser.show(activity, new IQWSelectListener<Integer>() {
            @Override
            public void onCancel() {
                QWFileChooser.hide();
            }

            @Override
            public void onQW() {
                QWFileChooser.hide();
                // This choice is reported through onWX on the second listener; the file listener
                // is not called.
                qw_listener.onWX();
            }

            @Override
            public void onBrowser() {
                QWFileChooser.hide();
                // Only this choice reaches the normal picker, which reports its results to the
                // file listener.
                FilePickerDialog.show(activity, 0, viewType, fileTypeList, maxSelected, listener);
            }

            @Override
            public void onSystem() {
                QWFileChooser.hide();
                qw_listener.onSystem();
            }
        });
    }

    public static void showAudioVideoQW(BaseActivity context, int defaultPickCount,
                                        IFilePickerListener listener, IQWFilePickerListener qw_listener) {
        if (AppUtil.isGoogle()) {
            showAudioVideo(context, defaultPickCount, listener);
        } else {
            // The combined picker uses the audio view types, not the video ones.
            int viewType = needAdditionalTab() ? TYPE_ZH_AUDIO : TYPE_GOOGLE_AUDIO;
            // The type list joins the audio-only and video-only lists below.
            showQW(context, viewType, new int[]{FileMIME.FILE_TYPE_AUDIO, FileMIME.FILE_TYPE_VIDEO}, defaultPickCount, listener, qw_listener);
        }
    }

    public static void showAudiosQW(BaseActivity context, int defaultPickCount,
                                    IFilePickerListener listener, IQWFilePickerListener qw_listener) {
        if (AppUtil.isGoogle()) {
            showAudios(context, defaultPickCount, listener);
        } else {
            int viewType = needAdditionalTab() ? TYPE_ZH_AUDIO : TYPE_GOOGLE_AUDIO;
            showQW(context, viewType, new int[]{FileMIME.FILE_TYPE_AUDIO}, defaultPickCount, listener, qw_listener);
        }
    }

    public static void showVideosQW(BaseActivity context, int defaultPickCount,
                                    IFilePickerListener listener, IQWFilePickerListener qw_listener) {
        if (AppUtil.isGoogle()) {
            showVideo(context, defaultPickCount, listener);
        } else {
            int viewType = needAdditionalTab() ? TYPE_ZH_VIDEO : TYPE_GOOGLE_VIDEO;
            showQW(context, viewType, new int[]{FileMIME.FILE_TYPE_VIDEO}, defaultPickCount,
                    listener, qw_listener);
        }
    }
}
