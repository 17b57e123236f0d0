/*
 * Shows the image passed in the launching intent's data URI, lets the user toggle an overlay of
 * that original image, and saves the image currently in the preview as a JPEG. onCreate inflates
 * the view binding, and initDate fills the drawable list before initRcStyle hands it to
 * EditorAdapter, so that order matters. The adapter also receives the preview, the title list, the
 * scanning button and the overlay, so picking a style can change views outside the strip. Whether
 * the overlay is visible is kept in the AppStorage key "isOriginal", which is reset to false each
 * time the screen is set up. Saving writes into the first external media directory, then asks the
 * media scanner to index the file and shows a toast once the scan completes.
 */
package com.ixvivel.face2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvivel.face2.R;
import com.ixvivel.face2.adapter.EditorAdapter;
import com.ixvivel.face2.databinding.ActivityCameraBinding;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.listener.IUploadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CameraActivity extends BaseActivity {
    ActivityCameraBinding binding;
    /**
     * Drawable ids for the horizontal style strip; initDate adds eight entries in display order
     * before the adapter is built.
     */
    ArrayList<Integer> list_bottom = new ArrayList<>();
    /**
     * Image URI from the launching intent; it is shown in both image views and passed to the
     * temporary upload.
     */
    Uri picture;
    /**
     * Local copy of the stored "isOriginal" flag, read again on each toggle tap.
     */
    boolean isOriginal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        // Must run before initRcStyle, because the adapter is built from list_bottom.
        initDate();
        initview();
        initRcStyle();
    }

    private void initview() {
        Intent intent = getIntent();
       picture = intent.getData();
       binding.imgPicture.setImageURI(picture);
       binding.imgBack.setOnClickListener(v-> imgBack());
       binding.imgDown.setOnClickListener(v-> imgDown());
       binding.imgScanning.setOnClickListener(v-> imgScanning());
       binding.imgOriginalImage.setImageURI(picture);
       // Resets the stored flag, so the first tap on the scanning button takes the else branch and
       // makes the original overlay visible.
       AppStorage.putBoolean("isOriginal",false);
       // Starts the temporary upload as soon as the screen is set up, before the user picks a
       // style.
       uploadImage();
    }

    /**
     * Each tap flips both the overlay's visibility and the stored flag, so the two stay in step: a
     * false flag turns the overlay on and stores true, and a true flag turns it off and stores
     * false.
     */
    private void imgScanning() {
         isOriginal = AppStorage.getBoolean("isOriginal");
        if(isOriginal){
            binding.imgOriginalImage.setVisibility(View.GONE);
            AppStorage.putBoolean("isOriginal",false);
        }else {

            binding.imgOriginalImage.setVisibility(View.VISIBLE);
            AppStorage.putBoolean("isOriginal",true);
        }
    }

    private void imgDown() {
         btnSavePicture();
    }

    private void uploadImage() {
        JobMgr.getInstance().uploadTempFile(picture, new IUploadListener() {

            @Override
            public void onSuccess(String downLoadUrl) {

            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }

    /**
     * Closes the screen without saving the image.
     */
    private void imgBack() {
         finish();
    }

    private void initDate() {
        list_bottom.add(R.drawable.age);
        list_bottom.add(R.drawable.gender);
        list_bottom.add(R.drawable.style);
        list_bottom.add(R.drawable.skin_care);
        list_bottom.add(R.drawable.filter);
        list_bottom.add(R.drawable.lip_color);
        list_bottom.add(R.drawable.whimsy);
        list_bottom.add(R.drawable.cartoon);
    }

    private void initRcStyle() {
        // Horizontal and not reversed, so the first drawable added in initDate appears at the
        // left.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rcStyle.setLayoutManager(linearLayoutManager);
        EditorAdapter editorAdapter = new EditorAdapter(list_bottom,this,binding.rcTitle,binding.imgPicture,linearLayoutManager,binding.rcStyle,binding.imgScanning,binding.imgOriginalImage);
        binding.rcStyle.setAdapter(editorAdapter);
    }

    /**
     * Saves whatever bitmap the preview holds at that moment, so the cast needs the ImageView's
     * drawable to be a BitmapDrawable.
     */
    private void btnSavePicture() {
        //获取要保存的bitmap
        Bitmap bitmap = ((BitmapDrawable)binding.imgPicture.getDrawable()).getBitmap();
        File[] externalMediaDirs = getExternalMediaDirs();
        // Falls back to the internal files directory only when the array itself is null.
        File rootFile = externalMediaDirs != null ? externalMediaDirs[0] : getApplicationContext().getFilesDir();
        // The timestamp runs down to milliseconds, which keeps the names of separate saves
        // distinct, and the fixed locale keeps the digit format independent of the device
        // language.
        SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA);
        String name = format.format(System.currentTimeMillis()) + ".jpg";
        File file = new File(rootFile, name);
        //定义一个输出流对象指向保存的目标文件
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            // The file could not be opened, so nothing is written and no scan is requested.
            return;
        }
        //调用对象的compress方法压缩并输出
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            // Runs even if compress throws, so the stream is always closed.
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            //旧版本系统通过广播通知有新图片
            sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", Uri.fromFile(file)));
            Toast.makeText(getApplicationContext(),"我起作用了",Toast.LENGTH_SHORT).show();

        }
        //通知媒体库扫描新文件
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        // The MIME type is looked up from the ".jpg" extension, giving image/jpeg. The
        // scan-completed callback comes from the scanner connection, and the toast is routed
        // through AppUtil.run.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[] {
                file.getAbsolutePath()}, new String[]{type}, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {
                AppUtil.run(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),R.string.Saved,Toast.LENGTH_SHORT).show();
                    }
                });
            }


        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
