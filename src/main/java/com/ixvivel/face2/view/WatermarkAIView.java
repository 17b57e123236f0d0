/*
 * Shows a Glide-loaded image together with two watermark images and a tip text from one inflated
 * layout, and can render the whole composition to a bitmap. After setImageFile finishes a load,
 * the shared listener posts a pass that averages the colors of the bottom rows of the shown
 * drawable. That pass sets the tip text black on light images and white on dark ones. Every
 * constructor runs init before any other method reads the views it looks up.
 */
package com.ixvivel.face2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivel.face2.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class WatermarkAIView extends FrameLayout {
    private ImageView imageView;
    private ImageView watermarkImageView1;
    private ImageView watermarkImageView2;
    private TextView aiTip;

    public WatermarkAIView(Context context) {
        super(context);
        init(context);
    }

    public WatermarkAIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatermarkAIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true makes the layout's views children of this FrameLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.watermark_ai_layout, this, true);
        imageView = findViewById(R.id.imageView);
        watermarkImageView1 = findViewById(R.id.watermarkImageView1);
        aiTip = findViewById(R.id.aiTip);
        watermarkImageView2 = findViewById(R.id.watermarkImageView2);
    }

    public void setImageURI(Uri uri) {
        // Loads without the listener, so the tip color keeps whatever value it last had.
        Glide.with(getContext()).load(uri).into(imageView);
    }

    public void setImageFile(File file) {
        // The current drawable is the placeholder, so the old image stays visible until the new
        // file has loaded.
        Glide.with(getContext())
                .load(file)
                .placeholder(imageView.getDrawable()) // Optional placeholder
                .listener(listener)
                .into(imageView);
    }


    private final RequestListener<Drawable> listener = new RequestListener<Drawable>() {


        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Glide calls this before it hands the resource to the ImageView, so
            // imageView.getDrawable() would still return the old image here; posting runs the
            // color update after the new drawable is set, and returning false lets Glide set it.
            imageView.post(() -> {
                updateWaterMarkColor();
            });
            return false;
        }
    };

    // Picks a dark or light tip color from the average brightness of the bottom 120 pixel rows
    // (all rows of a shorter image)
    private void updateWaterMarkColor() {
        Drawable drawable = imageView.getDrawable();
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            // A software copy, since pixels of a hardware bitmap cannot be read
            bitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            // Other drawables are drawn at their intrinsic size, which must be positive, since
            // createBitmap rejects a width or height of zero or less.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            // Bounds are saved and restored so that drawing into this offscreen bitmap does not
            // change how the ImageView draws the drawable.
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(oldBounds);
        }
        int width = bitmap.getWidth();
        // For a 1080 x 1920 image, height is 120 and startY is 1800; for an image 80 pixels high,
        // height is 80 and startY is 0.
        int height = Math.min(120, bitmap.getHeight());
        int startY = bitmap.getHeight() - height;
        // Reads a full-width strip of those rows ending at the bottom row, row-major with a stride
        // of width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, startY, width, height);
        // Each channel adds at most 255 per pixel, so int sums hold for up to 8,421,504 pixels;
        // 1080 x 120 pixels give at most 33,048,000.
        int totalRed = 0;
        int totalGreen = 0;
        int totalBlue = 0;

        for (int pixel : pixels) {
            totalRed += Color.red(pixel);
            totalGreen += Color.green(pixel);
            totalBlue += Color.blue(pixel);
        }
        int pixelCount = pixels.length;
        int avgRed = totalRed / pixelCount;
        int avgGreen = totalGreen / pixelCount;
        int avgBlue = totalBlue / pixelCount;
        float[] hsv = new float[3];
        Color.RGBToHSV(avgRed, avgGreen, avgBlue, hsv);
        // The HSV value is the largest channel over 255, so an average of (200, 180, 90) gives
        // 0.78 and black text, while (100, 60, 40) gives 0.39 and white text.
        float brightness = hsv[2];
        if (brightness > 0.5f) {
            aiTip.setTextColor(Color.BLACK);
        } else {
            aiTip.setTextColor(Color.WHITE);
        }
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    /**
     * Draws the image, watermarks and tip at the current view size, so the view must be laid out
     * first; createBitmap throws while the width or height is zero.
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
