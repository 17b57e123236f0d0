/*
 * Shows a list of image Uris as thumbnails and turns a tap into a login check through MainMgr. If
 * the user is logged in, the tapped image is resized and its new Uri goes to the face-loading
 * screen; otherwise the user is sent to the login screen. The list and Activity come from the
 * constructor and are read on every bind and count.
 */
package com.ixvivel.face2.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.R;
import com.bumptech.glide.Glide;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.file.AlbumUtil;
import com.priratra.globallibs.file.ImageUtil;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder>{
    /**
     * Kept by reference, so changes the caller makes show up here only after the usual
     * RecyclerView notify calls.
     */
    private final List<Uri> imgList;
    /**
     * Serves as the Glide context and as the starting point for AppNavigator.
     */
    private final Activity activity;
    public HomeAdapter(List<Uri> imgList, Activity activity) {
        this.imgList = imgList;
        this.activity = activity;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the item layout's params while leaving it
        // to RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With an empty list nothing is bound.
        if (imgList.size() > 0) {

            // 加载图片

            Uri uri = imgList.get(holder.getAdapterPosition());
            ImageView img_picture = holder.img_picture;

            // The thumbnail is bounded at 300 by 300; if it exists it loads first, then the full
            // Uri loads into the same view.
            Bitmap thumb = AlbumUtil.getImgThumb(uri, new Size(300, 300));

            if (thumb != null) {
                Glide.with(activity)
                        .load(thumb)
                        .into(img_picture);
            }

            if (uri != null) {
                Glide.with(activity)
                        .load(uri)
                        .into(img_picture);


                // 选择图片
                img_picture.setOnClickListener(v -> {
                    // Login is checked when the tap happens, not at bind time, and the result
                    // arrives in this callback.
                    MainMgr.getInstance().checkLogin(isLogin -> {
                        if(isLogin){
                            // Blocks further taps on this view so a second tap cannot start
                            // another resize and navigation.
                            img_picture.setClickable(false);
                            // The resized image's Uri, not the original, is handed on.
                            Uri dstUri = ImageUtil.resizeImage(uri);
                            AppNavigator.getInstance().goFaceLoading(dstUri,activity);
                        }
                        else{
                            AppNavigator.getInstance().goLoginActivity(activity);
                        }
                    });
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_picture;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_picture = itemView.findViewById(R.id.img_picture);

        }
    }
}
