/*
 * Keeps an ordered list of FileInfo attachments and shows them followed by one trailing add cell,
 * so getItemCount is always one more than the list size. Callers append with addItem, read the
 * uris back in order with getFiles, and get add-cell taps through ItemClickListener, while deletes
 * are handled inside the adapter.
 */
package com.priratra.globallibs.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priratra.globallibs.R;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Attachments of a feedback, followed by one "add" item. Images show a thumbnail, other files an
 * icon; the delete mark removes an attachment.
 */
public class AttachItemAdapter extends RecyclerView.Adapter<AttachItemAdapter.ViewHolder> {
    private final Context context;
    private final ItemClickListener listener;
    private final List<FileInfo> files = new ArrayList<>();

    public AttachItemAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItem(FileInfo fileInfo) {
        files.add(fileInfo);
        // The new item takes the add cell's old position; for example, with 2 files the add cell
        // was at 2, the new file lands at 2, and the add cell moves to 3.
        notifyItemInserted(files.size() - 1);
    }

    public Uri[] getFiles() {
        Uri[] uris = new Uri[files.size()];
        for (int i = 0; i < files.size(); i++) {
            uris[i] = files.get(i).fileUri;
        }
        return uris;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_attach_insert, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The last position is the add item.
        if (position == files.size()) {
            // Clearing Glide first cancels an image load left over from when this recycled holder
            // showed a picture, so that load cannot overwrite the add icon.
            Glide.with(context).clear(holder.imgFile);
            holder.imgFile.setImageResource(R.drawable.btn_add_attach);
            holder.imgDel.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> listener.onAddClick(holder.getAdapterPosition()));
            return;
        }

        FileInfo info = files.get(position);
        // A null mimeType falls through to the icon branch, where FileMIME picks the icon.
        if (info.mimeType != null && info.mimeType.startsWith("image/")) {
            Glide.with(context).load(info.fileUri).into(holder.imgFile);
        } else {
            Glide.with(context).clear(holder.imgFile);
            holder.imgFile.setImageResource(FileMIME.getIconId(info.mimeType));
        }
        holder.imgDel.setVisibility(View.VISIBLE);
        // Drops the add-cell click that a recycled holder may still carry, so tapping an
        // attachment itself does nothing.
        holder.itemView.setOnClickListener(null);
        holder.imgDel.setOnClickListener(v -> {
            // The position is read at click time because earlier deletes may have shifted items
            // since this holder was bound.
            int pos = holder.getAdapterPosition();
            // Ignores stale clicks, meaning NO_POSITION during a layout change or a position that
            // now points at the add cell.
            if (pos == RecyclerView.NO_POSITION || pos >= files.size()) {
                return;
            }
            files.remove(pos);
            notifyItemRemoved(pos);
        });
    }

    @Override
    public int getItemCount() {
        return files.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFile;
        ImageView imgDel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgFile = itemView.findViewById(R.id.img_file);
            imgDel = itemView.findViewById(R.id.img_del);
        }
    }

    public interface ItemClickListener {
        void onAddClick(int position);
    }
}
