/*
 * Shows a row of effect thumbnails for one editor category and, when one is tapped, runs that face
 * effect on the user's picture and shows the result in the editor's image view. A tap goes through
 * setImage, which uploads the picture from the activity's intent once. It then calls setParams,
 * which looks up the effect id in caseIds by category row and item position, stores the API task
 * name in tasktype and calls a builder that puts picture_url and the effect settings into a JSON
 * request. changeFace and FaceFusion reuse a result file or cached URL when one exists, otherwise
 * they send the request through ApiTaskMgr, and showUIImage displays the result, hides the
 * progress dialog and swaps the original-image view for the scanning view. Results are cached in
 * AppStorage under keys "0" to "31", which the constructor clears.
 */
package com.ixvivel.face2.adapter;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivel.face2.R;
import com.bumptech.glide.Glide;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.ApiTaskMgr;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.ui.dialog.Progress;
import com.priratra.globallibs.ui.dialog.Tips;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorTitleAdapter extends RecyclerView.Adapter<EditorTitleAdapter.ViewHolder> {
    /**
     * Parallel lists: the item count comes from list_imge, and list_title is read at the same
     * positions, so it must be at least as long.
     */
    ArrayList<String> list_title;
    ArrayList<Integer> list_imge;
    /**
     * Target view that receives every effect result, whether loaded from a URL or from a local
     * file.
     */
    ImageView imgPicture;
    BaseActivity activity;
    ProgressDialog progressDialog;
    /**
     * Task name sent to ApiTaskMgr; setParams sets it just before calling a request builder, and
     * changeFace and FaceFusion read it when the request goes out.
     */
    String tasktype;
    /**
     * Picture Uri from the activity's intent; stays null until the first tap, and is reset to null
     * if the upload fails so the next tap tries again.
     */
    Uri picture = null;
    /**
     * Row of caseIds this adapter uses, so one adapter instance covers one category of effects.
     */
    int index;
    /**
     * Made visible by showScanning the first time a result is shown, while imgOriginalImage is
     * hidden.
     */
    ImageView imgScanning;
    ImageView imgOriginalImage;
    /*
      1 - 5 年龄
      6 - 7 性别
      8 - 15 风格转换
      16 - 19 美颜美肤
      20 - 24 风格转换
      25 - 29 口红
      30 - 31 换脸
      32 卡通化
     */
    int[][] caseIds = {
            {1, 2, 3, 4, 5},
            {6, 7},
            {8, 9, 10, 11, 12, 13, 14, 15},
            {16, 17, 18, 19},
            {20, 21, 22, 23, 24},
            {25, 26, 27, 28, 29},
            {30, 31},
            {32},
    };

    /**
     * Only stores references; the views belong to the activity and are updated from the async
     * callbacks. initData runs last so the adapter starts with no cached result.
     */
    public EditorTitleAdapter(ArrayList<String> list_title, ArrayList<Integer> list_imge, BaseActivity activity, int index, ImageView imgPicture, ImageView imgScanning, ImageView imgOriginalImage) {
        this.list_title = list_title;
        this.list_imge = list_imge;
        this.activity = activity;
        this.index = index;
        this.imgPicture = imgPicture;
        this.imgScanning = imgScanning;
        this.imgOriginalImage = imgOriginalImage;
        initData();
    }

    private void initData() {
        // Keys "0" to "31" are exactly the 32 keys setParams passes (effect id minus one), so
        // clearing them makes isload false for every effect and forces a fresh request.
        for (int i = 0; i <= 31; i++) {
            AppStorage.putString(String.valueOf(i), null);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_title_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes both lists and is also the column of caseIds used when the item is
        // tapped.
        holder.tv_title.setText(list_title.get(position));
        holder.img_head.setImageResource(list_imge.get(position));
        // The bind-time position is captured and handed to img_head on click.
        holder.img_head.setOnClickListener(v -> {
            img_head(position);
        });
    }

    @Override
    public int getItemCount() {
        // caseIds[index] must have at least this many entries, or setParams throws
        // ArrayIndexOutOfBoundsException when a later item is tapped; for example row 7 has one
        // entry, so it supports a single item.
        return list_imge.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_head;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_head = itemView.findViewById(R.id.img_head);
        }
    }

    /**
     * caseIds[index][position] picks the effect id, and each case shows the progress dialog, sets
     * tasktype and calls a builder with the effect's settings and cache key. Example: index 2,
     * position 3 gives caseIds[2][3] = 11, so tasktype becomes "trans_style2" and
     * changeStyle("wave", "10") runs. The key is always the id minus one.
     */
    private void setParams(int position) {
        switch (caseIds[index][position]) {
            case 1:
                Progress.show(activity, 5);
                tasktype = "change_age";
                changeAge(10, "Age", "AgeInfos", "0");
                break;
            case 2:
                Progress.show(activity, 5);
                tasktype = "change_age";
                changeAge(20, "Age", "AgeInfos", "1");
                break;
            case 3:
                Progress.show(activity, 5);
                tasktype = "change_age";
                changeAge(40, "Age", "AgeInfos", "2");
                break;
            case 4:
                Progress.show(activity, 5);
                tasktype = "change_age";
                changeAge(50, "Age", "AgeInfos", "3");
                break;
            case 5:
                Progress.show(activity, 5);
                tasktype = "change_age";
                changeAge(80, "Age", "AgeInfos", "4");
                break;
            case 6:
                Progress.show(activity, 5);
                tasktype = "change_gender";
                // Gender reuses changeAge with other field names, so case 6 sends Url, RspImgType
                // url and GenderInfos holding one object with Gender 1.
                changeAge(1, "Gender", "GenderInfos", "5");
                break;
            case 7:
                Progress.show(activity, 5);
                tasktype = "change_gender";
                changeAge(0, "Gender", "GenderInfos", "6");
                break;
            case 8:
                Progress.show(activity, 5);
                tasktype = "trans_style2";
                changeStyle("pencil", "7");
                break;
            case 9:
                Progress.show(activity, 5);
                tasktype = "trans_style2";
                changeStyle("color_pencil", "8");
                break;
            case 10:
                Progress.show(activity, 5);
                tasktype = "trans_style2";
                changeStyle("warm", "9");
                break;
            case 11:
                Progress.show(activity, 5);
                tasktype = "trans_style2";
                changeStyle("wave", "10");
                break;
            case 12:
                Progress.show(activity, 5);
                tasktype = "trans_style2";
                changeStyle("lavender", "11");
                break;
            case 13:
                Progress.show(activity, 5);
                tasktype = "trans_style2";
                changeStyle("mononoke", "12");
                break;
            case 14:
                Progress.show(activity, 5);
                tasktype = "trans_style2";
                changeStyle("scream", "13");
                break;
            case 15:
                Progress.show(activity, 5);
                tasktype = "trans_style2";
                changeStyle("gothic", "14");
                break;
            case 16:
                Progress.show(activity, 5);
                tasktype = "tm_beautifypic";
                // Each beauty case sets one of the four amounts and leaves the rest at zero; case
                // 16 asks only for Whitening 30.
                skinCare(30, 0, 0, 0, "15");
                break;
            case 17:
                Progress.show(activity, 5);
                tasktype = "tm_beautifypic";
                skinCare(0, 10, 0, 0, "16");
                break;
            case 18:
                Progress.show(activity, 5);
                tasktype = "tm_beautifypic";
                skinCare(0, 0, 70, 0, "17");
                break;
            case 19:
                Progress.show(activity, 5);
                tasktype = "tm_beautifypic";
                skinCare(0, 0, 0, 70, "18");
                break;
            case 20:
                Progress.show(activity, 5);
                tasktype = "tm_styleimage";
                StyleImage(2, "19");
                break;
            case 21:
                Progress.show(activity, 5);
                tasktype = "tm_styleimage";
                StyleImage(9, "20");
                break;
            case 22:
                Progress.show(activity, 5);
                tasktype = "tm_styleimage";
                StyleImage(13, "21");
                break;
            case 23:
                Progress.show(activity, 5);
                tasktype = "tm_styleimage";
                StyleImage(15, "22");
                break;
            case 24:
                Progress.show(activity, 5);
                tasktype = "tm_styleimage";
                StyleImage(17, "23");
                break;
            case 25:
                Progress.show(activity, 5);
                tasktype = "tm_lipstick";
                // Lip color goes out as R, G, B, A; case 25 sends 228, 48, 48 with A 100.
                TryLipstickPic(228, 48, 48, 100, "24");
                break;
            case 26:
                Progress.show(activity, 5);
                tasktype = "tm_lipstick";
                TryLipstickPic(239, 124, 106, 100, "25");
                break;
            case 27:
                Progress.show(activity, 5);
                tasktype = "tm_lipstick";
                TryLipstickPic(237, 109, 127, 100, "26");
                break;
            case 28:
                Progress.show(activity, 5);
                tasktype = "tm_lipstick";
                TryLipstickPic(239, 129, 130, 100, "27");
                break;
            case 29:
                Progress.show(activity, 5);
                tasktype = "tm_lipstick";
                TryLipstickPic(218, 112, 150, 100, "28");
                break;
            case 30:
                Progress.show(activity, 5);
                tasktype = "merge_face2";
                // Face merge goes through faceFusion and FaceFusion instead of changeFace, with
                // one of the two template URLs as the target image.
                faceFusion(defaultJSTemplateUrl, "29");
                break;
            case 31:
                Progress.show(activity, 5);
                tasktype = "merge_face2";
                faceFusion(defaultXCTemplateUrl, "30");
                break;
            case 32:
                Progress.show(activity, 5);
                tasktype = "to_cartoon";
                toCartoon("31");
                break;
        }
    }

    /**
     * Address returned by the upload; every request builder reads it, so setParams must only run
     * once it is set.
     */
    String picture_url;

    private void img_head(int position) {
        setImage(position);
    }


    /**
     * Uploads the picture on the first tap and starts the effect only from the upload callback.
     * Later taps skip the upload and call setParams at once. While the first upload is still
     * pending, picture is set but picture_url is null, so further taps do nothing.
     */
    private void setImage(int position) {
        if (picture == null) {
            // The picture is the data Uri the activity was started with.
            picture = activity.getIntent().getData();
            AppUtil.e("picture======" + picture);
            compressimage(picture);
            JobMgr.getInstance().uploadTempFile(picture, new IUploadListener() {
                @Override
                public void onSuccess(String url) {
                    picture_url = url;
                    setParams(position);
                }

                @Override
                public void onFailure(Object data) {
                    // Clearing picture lets the next tap repeat the upload; no progress dialog is
                    // showing here, since setParams never ran.
                    picture = null;
                    showUnableToIdentify();
                }
            });
        } else if (picture_url != null) {
            setParams(position);
        }
    }

    /**
     * Template images used as the merge target by cases 30 and 31.
     */
    String defaultJSTemplateUrl = "http://templates.example/f_zombie_cy84q6.jpg";
    String defaultXCTemplateUrl = "http://templates.example/%E5%B0%8F%E4%B8%91.jpg";

    /**
     * As in the editor, the current picture goes in image_template and url in image_target. Both
     * are sent as URLs, so picture_url must already be set.
     */
    private void faceFusion(String url, String key) { // JS丧尸 / XC小丑
        JSONObject jsonObject = new JSONObject();
        JSONObject image_target = new JSONObject();
        JSONObject image_template = new JSONObject();
        try {
            image_target.putOpt("image", url);
            image_target.putOpt("image_type", "URL");
            image_template.putOpt("image", picture_url);
            image_template.putOpt("image_type", "URL");
            jsonObject.putOpt("image_target", image_target);
            jsonObject.putOpt("image_template", image_template);
            AppUtil.e("jsonObject=========" + jsonObject);
            FaceFusion(jsonObject, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last result URL read from AppStorage by showUIImage(String); the cache branch of changeFace
     * logs it.
     */
    String url;

    /**
     * First checks for a result file at a path JobMgr derives from the request and shows it
     * without a network call. Otherwise it runs the merge task; the response's result field is
     * itself a JSON string whose result object holds merge_image as base64. This path does not
     * check the AppStorage key before sending.
     */
    private void FaceFusion(JSONObject jsonObject, String key) {
        String filepath = JobMgr.getInstance().getTaskResultFPath(jsonObject, "jpg");
        AppUtil.d("filepath=========" + filepath);
        if (FileUtil.isExist(filepath)) {
            AppUtil.d("use local file:" + filepath);
            showUIImage(new File(filepath), key);
            return;
        }
        ApiTaskMgr.getInstance().execTask(tasktype, jsonObject, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject dataObj) {
                AppUtil.e("dataObj==========" + dataObj);
                if (dataObj == null) {
                    onFailure(null);
                    return;
                }
                String result = dataObj.optString("result");
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    JSONObject result2 = jsonObject2.optJSONObject("result");
                    String image = result2.optString("merge_image");
                    // The image is written under the app's files directory with a timestamp in its
                    // name, not at filepath, and the key records the directory-based prefix rather
                    // than the full file name.
                    String path = activity.getApplication().getFilesDir().getAbsolutePath() + "/myfiles";
                    AppStorage.putString(key, path);
                    File file = FileUtil.base64ToFile(image, path + System.currentTimeMillis() + ".jpg");
                    showUIImage(file, key);
                } catch (JSONException e) {
                    // A parse failure shows the tip and hides the progress dialog so the screen
                    // does not stay blocked.
                    showUnableToIdentify();
                    Progress.hide(activity);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // This failure handler shows the tip as well as hiding the dialog, unlike the one
                // in changeFace.
                showUnableToIdentify();
                Progress.hide(activity);
                AppUtil.e("reasonObj==========" + reasonObj);
            }
        });
    }

    private void TryLipstickPic(int r, int g, int b, int a, String key) {
        JSONObject jsonObject = new JSONObject();
        JSONObject rgba = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject lipColorInfo = new JSONObject();
        try {
            jsonObject.putOpt("RspImgType", "url");
            jsonObject.putOpt("Url", picture_url);
            // The array is attached before it is filled; the object keeps that same JSONArray
            // instance, so the color entry added below still ends up in the request.
            jsonObject.putOpt("LipColorInfos", jsonArray);
            rgba.putOpt("R", r);
            rgba.putOpt("G", g);
            rgba.putOpt("B", b);
            rgba.putOpt("A", a);
            lipColorInfo.putOpt("RGBA", rgba);
            jsonArray.put(lipColorInfo);
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * FilterType is the number chosen in setParams: 2, 9, 13, 15 or 17.
     */
    private void StyleImage(int type, String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("RspImgType", "url");
            jsonObject.putOpt("Url", picture_url);
            jsonObject.putOpt("FilterType", type);
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This builder uses lowercase option and url keys and sends no RspImgType, unlike the others.
     */
    private void changeStyle(String option, String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("option", option);
            jsonObject.putOpt("url", picture_url);
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void skinCare(int Whitening, int Smoothing, int FaceLifting, int EyeEnlarging, String key) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("Url", picture_url);
            jsonObject.putOpt("RspImgType", "url");
            jsonObject.putOpt("Whitening", Whitening);
            jsonObject.putOpt("Smoothing", Smoothing);
            jsonObject.putOpt("FaceLifting", FaceLifting);
            jsonObject.putOpt("EyeEnlarging", EyeEnlarging);
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toCartoon(String key) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("Url", picture_url);
            jsonObject.putOpt("RspImgType", "url");
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts one object {ageName: num} in an array under ageInfosName, so the same method serves age
     * (Age/AgeInfos) and gender (Gender/GenderInfos); case 3 sends AgeInfos holding one object
     * with Age 40.
     */
    private void changeAge(int num, String ageName, String ageInfosName, String key) {
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.putOpt(ageName, num);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject2);

            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("Url", picture_url);
            jsonObject.putOpt(ageInfosName, jsonArray);
            jsonObject.putOpt("RspImgType", "url");
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for a result in three places in order: a file at the path JobMgr derives from the
     * request, a URL cached in AppStorage under key, then the remote task. A success response is
     * read first as an object whose ResultUrl is cached under key and loaded by URL. If result is
     * not an object, it is parsed as a JSON string whose image field is base64 and written to
     * filepath, so the same request finds the file next time.
     */
    private void changeFace(JSONObject jsonObject, String key) {
        String filepath = JobMgr.getInstance().getTaskResultFPath(jsonObject, "jpg");
        AppUtil.d("filepath=========" + filepath);
        if (FileUtil.isExist(filepath)) {
            AppUtil.d("use local file:" + filepath);
            showUIImage(new File(filepath), key);
            return;
        }
        if (!isload(key)) {
            ApiTaskMgr.getInstance().execTask(tasktype, jsonObject, new IGetDataListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject dataObj) {
                    if (dataObj == null) {
                        onFailure(null);
                        return;
                    }
                    String picurl = null;
                    try {
                        JSONObject result = dataObj.getJSONObject("result");
                        picurl = result.optString("ResultUrl");
                        // The URL must be stored before showUIImage(key), because that method
                        // reads it back from AppStorage instead of taking it as an argument.
                        AppStorage.putString(key, picurl);
                        showUIImage(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // the result may instead be a JSON string carrying a base64 image
                        String result = dataObj.optString("result");
                        try {
                            JSONObject result1 = new JSONObject(result);
                            String image = result1.optString("image");
                            File file = FileUtil.base64ToFile(image, filepath);
                            AppUtil.d("file=========" + file);
                            showUIImage(file, key);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            Progress.hide(activity);
                            showUnableToIdentify();
                        }
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    // Failure here only hides the progress dialog; no tip is shown.
                    Progress.hide(activity);
                    AppUtil.e("reasonObj==========" + reasonObj);
                }
            });
        } else {
            // A URL is already cached for this key from an earlier tap, so it is shown without a
            // new request.
            AppUtil.e("走了加载缓存的方法======" + url);
            showUIImage(key);
        }
    }

    private void showUnableToIdentify() {
        Tips.tip(activity, "照片不为人脸或变脸次数过多");
    }

    /**
     * Loads the cached URL for key into imgPicture, with the original picture decoded from picture
     * as a placeholder while Glide fetches it. If the picture can't be opened, the IOException
     * branch hides the progress dialog and shows the tip instead. It relies on picture being set,
     * which holds once setImage has run.
     */
    private void showUIImage(String key) {
        AppUtil.run(new Runnable() {
            @Override
            public void run() {
                try {
                    url = AppStorage.getString(key);
                    BitmapDrawable bitmapDrawable;
                    // try-with-resources closes the stream as soon as the placeholder bitmap is
                    // decoded.
                    try (InputStream in = activity.getContentResolver().openInputStream(picture)) {
                        bitmapDrawable = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeStream(in));
                    }
                    Glide.with(activity)
                            .load(url)
                            .placeholder(bitmapDrawable)
                            .into(imgPicture);
                    AppUtil.e("图片加载url======" + url);
                    showScanning();
                    Progress.hide(activity);
                } catch (IOException e) {
                    e.printStackTrace();
                    Progress.hide(activity);
                    showUnableToIdentify();
                }
            }
        });
    }

    /**
     * Shows a result file saved on the device; invalidate asks the view to redraw after the load
     * is queued.
     */
    private void showUIImage(File file, String key) {
        AppUtil.run(new Runnable() {
            @Override
            public void run() {
                Glide.with(activity)
                        .load(file)
                        .into(imgPicture);
                imgPicture.invalidate();
                showScanning();
                Progress.hide(activity);
            }
        });
    }


    /**
     * Guards showScanning so imgScanning is made visible only on the first result.
     */
    boolean isScanning = false;

    /**
     * Runs after each result is shown: the original-image view is hidden every time and the
     * isOriginal flag in AppStorage is set to false.
     */
    private void showScanning() {
        if (!isScanning) {
            imgScanning.setVisibility(View.VISIBLE);
            isScanning = true;
        }
        imgOriginalImage.setVisibility(View.GONE);
        AppStorage.putBoolean("isOriginal", false);
    }

    /**
     * A non-null value means a result was cached under key by changeFace or FaceFusion since
     * initData cleared it.
     */
    private boolean isload(String key) {
        return AppStorage.getString(key) != null;
    }


    private void compressimage(Uri uri) {
    }

}
