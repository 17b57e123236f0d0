/*
 * Binds image grid cells by loading each file's URI with Glide and reusing the parent's selection
 * handling and layout hook.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.priratra.globallibs.R;
import com.priratra.globallibs.file.FileInfo;

/**
 * Grid cells for images: a thumbnail of the picture itself.
 */
public class FilePickerImageAdapter extends FilePickerAdapter {

    @Override
    int itemLayout() {
        return R.layout.filepicker_imageitem;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FileInfo info = filterlist.get(position);
        ImageView imgFile = holder.itemView.findViewById(R.id.img_file);
        // The context comes from the parent's onCreateViewHolder, which RecyclerView always calls
        // before binding. centerCrop fills the square cell and trims the longer side.
        Glide.with(context).load(info.fileUri).centerCrop().into(imgFile);
        bindSelect(holder, info);
    }
}
