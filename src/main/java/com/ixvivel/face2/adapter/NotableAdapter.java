package com.ixvivel.face2.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivel.face2.databinding.NotableItemBinding;

import java.util.List;

/**
 * Lists drawable resource ids as notable_item pictures, one image per row.
 */
public class NotableAdapter extends RecyclerView.Adapter<NotableAdapter.ViewHolder> {
    private final List<Integer> data;

    public NotableAdapter(List<Integer> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(NotableItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.imgNotableItem.setImageResource(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final NotableItemBinding binding;

        public ViewHolder(NotableItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
