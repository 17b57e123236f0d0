package com.priratra.globallibs.ui.dialog.filepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priratra.globallibs.R;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.misc.HelperFunc;

/**
 * Rows for documents and videos: type icon, name, size and modified time. The audio and image
 * adapters reuse its selection handling.
 */
public class FilePickerAdapter extends FilePickerAdapterBase {

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(itemLayout(), parent, false);
        return new MyViewHolder(v);
    }

    /** The row layout; the audio and image adapters give their own. */
    int itemLayout() {
        return R.layout.filepicker_docitem;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FileInfo info = filterlist.get(position);
        View v = holder.itemView;
        ImageView imgFile = v.findViewById(R.id.img_file);
        imgFile.setImageResource(FileMIME.getIconId(info.mimeType));
        TextView txtName = v.findViewById(R.id.file_name_tv);
        txtName.setText(info.getFullName());
        TextView txtSize = v.findViewById(R.id.file_size_tv);
        txtSize.setText(FileUtil.getFileSize(info.fileSize));
        TextView txtTime = v.findViewById(R.id.file_ctime_tv);
        // mtime is in seconds.
        txtTime.setText(HelperFunc.getLocalDateTimeStr(info.mtime * 1000));
        bindSelect(holder, info);
    }

    /**
     * The check mark shows only with multi-select. A tap reports the file at once with
     * single-select, and otherwise toggles it, up to maxSelected files.
     */
    void bindSelect(MyViewHolder holder, FileInfo info) {
        ImageView chkFile = holder.itemView.findViewById(R.id.chk_file);
        chkFile.setVisibility(maxSelected > 1 ? View.VISIBLE : View.GONE);
        chkFile.setImageResource(isSelected(info) ? R.drawable.filepicker_selected : R.drawable.filepicker_unselect);

        holder.itemView.setOnClickListener(v -> {
            if (maxSelected <= 1) {
                onSelected(info);
                return;
            }
            if (isSelected(info)) {
                removeSelected(info);
            } else if (selectedlist.size() < maxSelected) {
                addSelected(info);
            }
            notifyItemChanged(holder.getAdapterPosition());
        });
    }
}
