/*
 * Feeds a banner carousel whose items are drawable resource ids from the constructor list.
 * onCreateHolder builds each page as an ImageView in code with no layout file, and onBindView sets
 * that page's drawable.
 */
package com.ixvivel.face2.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class VipBannerAdrpter extends BannerAdapter<Integer, VipBannerAdrpter.ViewHolder> {
    public VipBannerAdrpter(List<Integer> mDatas) {
        super(mDatas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The ImageView is itself the item view, so the holder needs no findViewById.
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAdjustViewBounds(true);
        // FIT_XY stretches the drawable to fill both width and height, ignoring its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ViewHolder(view);
    }

    /**
     * data must be a drawable resource id, and position and size are not used here.
     */
    @Override
    public void onBindView(ViewHolder holder, @DrawableRes Integer data, int position, int size) {
        /*
         * position：当前轮播图的位置
         * size：轮播图的size
         */
        holder.imageView.setImageResource(data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
