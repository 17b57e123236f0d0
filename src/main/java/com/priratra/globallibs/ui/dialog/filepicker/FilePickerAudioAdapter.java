/*
 * Binds rows for audio files through the parent adapter's layout hook and selection handling. The
 * icon is chosen from the file name rather than the MIME type, and duration and size share one
 * detail line.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priratra.globallibs.R;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.Locale;

/**
 * Rows for audio and video: audio icon, name, "mm:ss  size" and modified time.
 */
public class FilePickerAudioAdapter extends FilePickerAdapter {

    @Override
    int itemLayout() {
        return R.layout.filepicker_audioitem;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FileInfo info = filterlist.get(position);
        View v = holder.itemView;
        ImageView imgFile = v.findViewById(R.id.img_file);
        imgFile.setImageResource(FileMIME.getAudioIcon(info.getFullName()));
        TextView txtName = v.findViewById(R.id.file_name_tv);
        txtName.setText(info.getFullName());
        // getDuration is in milliseconds.
        long sec = info.getDuration() / 1000;
        TextView txtDetail = v.findViewById(R.id.file_detail_tv);
        // Whole seconds are split into minutes and seconds, each padded to two digits. 125000 ms
        // gives sec 125 and the text "02:05  " followed by the size. Minutes are not capped, so
        // 6000 s prints "100:00". Locale.US keeps the digits ASCII whatever the device language.
        txtDetail.setText(String.format(Locale.US, "%02d:%02d  %s", sec / 60, sec % 60, FileUtil.getFileSize(info.fileSize)));
        TextView txtTime = v.findViewById(R.id.file_ctime_tv);
        txtTime.setText(HelperFunc.getLocalDateTimeStr(info.mtime * 1000));
        // The tap and check mark logic comes from the parent, so multi-select limits behave the
        // same as in document rows.
        bindSelect(holder, info);
    }
}
