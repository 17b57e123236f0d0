/*
 * Shows a Glide-loaded image together with two watermark images from one inflated layout, and
 * renders the whole composition to a bitmap on request; every constructor runs init before the
 * other methods read the image view.
 */
package com.ixvivel.face2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvivel.face2.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class WatermarkView extends FrameLayout {
    private ImageView imageView;
    private ImageView watermarkImageView1;
    private ImageView watermarkImageView2;

    public WatermarkView(Context context) {
        super(context);
        init(context);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true makes the layout's views children of this FrameLayout, so the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.watermark_layout, this, true);
        imageView = findViewById(R.id.imageView);
        watermarkImageView1 = findViewById(R.id.watermarkImageView1);
        watermarkImageView2 = findViewById(R.id.watermarkImageView2);
    }

    public void setImageURI(Uri uri) {
        Glide.with(getContext()).load(uri).into(imageView);
    }

    public void setImageFile(File file) {
        // The current drawable serves as the placeholder, so the old image stays shown until the
        // file has loaded.
        Glide.with(getContext())
                .load(file)
                .placeholder(imageView.getDrawable()) // Optional placeholder
                .into(imageView);
    }

    /**
     * Returns only the inner image, without the watermarks.
     */
    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    /**
     * The view must be laid out first: createBitmap throws while the width or height is zero, as
     * it is before the first layout pass.
     */
    public Bitmap exportBitmap() {
        // Create a bitmap with the dimensions of the view
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        // Create a canvas with the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Draw the view's content onto the canvas
        this.draw(canvas);

        return bitmap;
    }
}
