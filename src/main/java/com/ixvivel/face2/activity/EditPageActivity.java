/*
 * Shows the photo passed in by the launching intent, sends it to server-side effects, and saves
 * the result to the device. At start the photo is resized and uploaded to get picture_url. Each
 * effect button constrain1 to constrain39 carries a string type code "0" to "38", which is also
 * the index of the view to highlight. Most buttons build a JSON request and pass it to a gate
 * method (changeFace, FaceFusion or imageProcessing). The gate reuses a cached result file if one
 * exists; otherwise it checks membership, the free-use counter or the VIP dialog before an
 * executor sends the request through ApiTaskMgr under the shared taskType field. That field is set
 * just before each request is built, and executors decode the reply into the cache file and pass
 * it to showImage, while two horizontal strips of categories and items keep each other in step and
 * save behaviour follows VIP state.
 */
package com.ixvivel.face2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.ActivityEditPageBinding;
import com.ixvivel.face2.dialog.FaceTipDialog;
import com.ixvivel.face2.dialog.IdVerificationDialog;
import com.ixvivel.face2.mgr.AppMgr;
import com.ixvivel.face2.mgr.LoadFaceJson;
import com.ixvivel.face2.util.umevent.EventType;
import com.ixvivel.face2.util.umevent.PrePayType;
import com.ixvivel.face2.util.umevent.UMEvent;
import com.ixvivel.face2.util.umevent.UsageType;
import com.ixvivel.face2.view.PopupMenuBuilder;
import com.bumptech.glide.Glide;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.ApiTaskMgr;
import com.priratra.globallibs.business.FileUploader;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.file.ImageUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.DisplayUtils;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Progress;
import com.priratra.globallibs.ui.dialog.Tips;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPageActivity extends BaseActivity {

    /**
     * Source photo from the launching intent's data; set once by initImage and read again each
     * time initFaceFusion refills the preview views.
     */
    private Uri picture = null;

    /**
     * Passed as the first argument of faceFusion for the constrain30 button; replaced by a random
     * entry of LoadFaceJson.zombieList whenever that list is non-empty, so the last pick stays as
     * the fallback.
     */
    private String defaultJSTemplateUrl = "http://assets.example/ui_res/face2/zombie_1.jpg";
    /**
     * Same role as defaultJSTemplateUrl for the constrain31 button, refreshed from
     * LoadFaceJson.clownList.
     */
    private String defaultXCTemplateUrl = "http://assets.example/ui_res/face2/xiaochou_1.jpg";


    /**
     * Set once the compare button imgScanning has been made visible, so showScanning changes its
     * visibility only on the first result.
     */
    private boolean isScanning = false;
    /**
     * True after a save was started from btnSavePicture, exportWatermarkPicture or the exit
     * dialog; imgBack then closes without asking.
     */
    private boolean isSave = false;
    /**
     * Set by each request-building method; imgBack asks about saving only when this is true and
     * isSave is false.
     */
    private boolean isEffectStarted = false;

    /**
     * Type codes that, for non-members, skip the isSh and free-use shortcuts and go straight to
     * the VIP dialog; checked by isForceVIP.
     */
    private final int[] VIP_TYPES = {4, 6, 31, 32};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        binding = ActivityEditPageBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        initStatusBar(true, binding.statusBar);
        // initImage runs before initFaceFusion because initFaceFusion copies picture into the
        // preview views.
        initImage();
        initFaceFusionListener();
        initFaceFusion(false);
        initUI();
        initPopMenu();
        // Non-members get the watermark/VIP popup instead of a direct save; setSaveFun repeats
        // this choice when user info changes.
        if (MainMgr.getInstance().isVIP()) {
            binding.imgSave.setOnClickListener(view -> btnSavePicture());
        } else {
            binding.imgSave.setOnClickListener(view -> popupMenuBuilder.show(popupWindow));
        }
        setOnClient();
        AppMgr.getInstance().showAITip(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // At onCreate the strips are not laid out yet, so their positions and measured widths are
        // still zero and the first centring has no effect; on the first focus gain the views are
        // measured, so both strips are centred again, once.
        if (isFirst && hasFocus) {
            isFirst = false;
            setCategoryItemCenter(currentCategoryIndex);
            setSubItemCenter();
        }
    }

    private void initPopMenu() {
        // Popup anchored to the save button with two entries: item1 saves the watermarked render,
        // and item2 records a pre-pay event and offers the VIP dialog, whose OK saves without a
        // watermark.
        popupMenuBuilder = new PopupMenuBuilder(this, binding.imgSave);
        popupMenuBuilder.setLayout(R.layout.my_popup_menu)
                .addMenuItem(R.id.item1, v -> {
                    exportWatermarkPicture();
                })
                .addMenuItem(R.id.item2, v -> {
                    UMEvent.sendEvent(EventType.PRE_PAY, PrePayType.REMOVE_WATERMARK_POPUP);
                    AppNavigator.getInstance().showVIPDialog(EditPageActivity.this, false, new IDialogListener() {
                        @Override
                        public void onCancel() {
                            popupWindow.dismiss();
                        }

                        @Override
                        public void onOK() {
                            btnSavePicture();
                        }
                    });
                });

        popupWindow = popupMenuBuilder.build();
    }

    private void initFaceFusionListener() {
        // Both pickers feed the face-fusion flow: show the chosen photo, resize it with zipImg,
        // upload it, then send the fusion request with the upload URL as first argument and
        // picture_url as second, under type "32".
        binding.toAlbum.setOnClickListener(v -> {
            openAlbum("image/*", fileInfo -> {
                // A null result means nothing was chosen, so the preview and upload are skipped.
                if (fileInfo == null) {
                    return;
                }
                binding.targetPicture.setImageURI(fileInfo.get(0).fileUri);
                Uri uri = zipImg(fileInfo.get(0).fileUri);
                FileUploader.getInstance().uploadTempFile(uri, new IUploadListener() {
                    @Override
                    public void onSuccess(String s) {
                        target_url = s;
                        // The upload result is moved to the UI thread because faceFusion and
                        // initFaceFusion change views; faceFusion switches to the picking layout
                        // through setBottonBackground("32"), and initFaceFusion(false) then
                        // returns to the result layout right after the request is handed on.
                        runOnUiThread(() -> {
                            faceFusion(target_url, picture_url, "32");
                            initFaceFusion(false);
                        });
                    }

                    @Override
                    public void onFailure(Object o) {
                        // A failed upload clears target_url and shows nothing more; the preview
                        // keeps the chosen photo.
                        target_url = null;
                    }

                });
            });
        });
        // Same flow as the album picker, with a camera capture as the source.
        binding.toCameraBtn.setOnClickListener(v -> {
            openCamera("jpg", fileInfo -> {
                if (fileInfo == null) {
                    return;
                }
                binding.targetPicture.setImageURI(fileInfo.get(0).fileUri);
                Uri uri = zipImg(fileInfo.get(0).fileUri);
                FileUploader.getInstance().uploadTempFile(uri, new IUploadListener() {
                    @Override
                    public void onSuccess(String s) {
                        target_url = s;
                        runOnUiThread(() -> {
                            faceFusion(target_url, picture_url, "32");
                            initFaceFusion(false);
                        });
                    }

                    @Override
                    public void onFailure(Object o) {
                        target_url = null;
                    }

                });
            });
        });
    }

    /**
     * Switches between the result layout (isShow false: edited image and original overlay) and the
     * fusion picking layout (isShow true: original, target slot, album and camera buttons, tip).
     * Both image views are refilled from picture on each call.
     */
    private void initFaceFusion(boolean isShow) {
        binding.imgPicture.setImageURI(picture);
        binding.originalPicture.setImageURI(picture);
        binding.imgPicture.setVisibility(isShow ? View.GONE : View.VISIBLE);
        binding.imgOriginalImage.setVisibility(isShow ? View.GONE : View.VISIBLE);
        binding.originalPicture.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.targetPicture.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.toAlbum.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.toCameraBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.selectTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.add.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The target slot is reset to its placeholder on every call, so a previously chosen target
        // photo is cleared whenever the layout changes.
        binding.targetPicture.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.target_picture));
    }

    private void setOnClient() {
        binding.imgBack.setOnClickListener(v -> {
            imgBack();
        });
        binding.imgScanning.setOnClickListener(view -> {
            toggleOriginalImg();
        });
        // Each button passes a type code equal to its own number minus one; setBottonBackground
        // uses it as the index of the view to highlight and sendUmevent uses it to pick the usage
        // event. Ages 10, 20, 40, 50 and 80 are sent as the Age value.
        binding.constrain1.setOnClickListener(v -> {
            changeAge(10, "Age", "AgeInfos", "0");
        });
        binding.constrain2.setOnClickListener(v -> {
            changeAge(20, "Age", "AgeInfos", "1");
        });
        binding.constrain3.setOnClickListener(v -> {
            changeAge(40, "Age", "AgeInfos", "2");
        });
        binding.constrain4.setOnClickListener(v -> {
            changeAge(50, "Age", "AgeInfos", "3");
        });
        binding.constrain5.setOnClickListener(v -> {
            changeAge(80, "Age", "AgeInfos", "4");
        });
        // Gender buttons reuse changeAge; the values 1 and 0 make it switch taskType to
        // change_gender.
        binding.constrain6.setOnClickListener(v -> {
            changeAge(1, "Gender", "GenderInfos", "5");
        });
        binding.constrain7.setOnClickListener(v -> {
            changeAge(0, "Gender", "GenderInfos", "6");
        });
        // The option string is sent unchanged as the request's option field.
        binding.constrain8.setOnClickListener(v -> {
            changeStyle("pencil", "7");
        });
        binding.constrain9.setOnClickListener(v -> {
            changeStyle("color_pencil", "8");
        });
        binding.constrain10.setOnClickListener(v -> {
            changeStyle("warm", "9");
        });
        binding.constrain11.setOnClickListener(v -> {
            changeStyle("wave", "10");
        });
        binding.constrain12.setOnClickListener(v -> {
            changeStyle("lavender", "11");
        });
        binding.constrain13.setOnClickListener(v -> {
            changeStyle("mononoke", "12");
        });
        binding.constrain14.setOnClickListener(v -> {
            changeStyle("scream", "13");
        });
        binding.constrain15.setOnClickListener(v -> {
            changeStyle("gothic", "14");
        });
        // Each skin button sets one of the four strengths and leaves the others at 0; for example
        // constrain16 asks for Whitening 30 only.
        binding.constrain16.setOnClickListener(v -> {
            skinCare(30, 0, 0, 0, "15");
        });
        binding.constrain17.setOnClickListener(v -> {
            skinCare(0, 10, 0, 0, "16");
        });
        binding.constrain18.setOnClickListener(v -> {
            skinCare(0, 0, 70, 0, "17");
        });
        binding.constrain19.setOnClickListener(v -> {
            skinCare(0, 0, 0, 70, "18");
        });
        // The number is sent as FilterType in a tm_styleimage request.
        binding.constrain20.setOnClickListener(v -> {
            StyleImage(2, "19");
        });
        binding.constrain21.setOnClickListener(v -> {
            StyleImage(9, "20");
        });
        binding.constrain22.setOnClickListener(v -> {
            StyleImage(13, "21");
        });
        binding.constrain23.setOnClickListener(v -> {
            StyleImage(15, "22");
        });
        binding.constrain24.setOnClickListener(v -> {
            StyleImage(17, "23");
        });
        // Lip colours given as R, G, B, with A fixed at 100.
        binding.constrain25.setOnClickListener(v -> {
            TryLipstickPic(228, 48, 48, 100, "24");
        });
        binding.constrain26.setOnClickListener(v -> {
            TryLipstickPic(239, 124, 106, 100, "25");
        });
        binding.constrain27.setOnClickListener(v -> {
            TryLipstickPic(237, 109, 127, 100, "26");
        });
        binding.constrain28.setOnClickListener(v -> {
            TryLipstickPic(239, 129, 130, 100, "27");
        });
        binding.constrain29.setOnClickListener(v -> {
            TryLipstickPic(218, 112, 150, 100, "28");
        });
        binding.constrain30.setOnClickListener(v -> {
            // A random template is drawn on each click; with an empty list the current field value
            // is reused. For a list of 5 entries nextInt(5) yields 0 to 4.
            if (LoadFaceJson.zombieList.size() > 0) {
                int index = new Random().nextInt(LoadFaceJson.zombieList.size());
                defaultJSTemplateUrl = LoadFaceJson.zombieList.get(index);
            }
            // The template goes in as targetUrl and the user's uploaded picture as templateUrl.
            faceFusion(defaultJSTemplateUrl, picture_url, "29");
        });
        binding.constrain31.setOnClickListener(v -> {
            if (LoadFaceJson.clownList.size() > 0) {
                int index = new Random().nextInt(LoadFaceJson.clownList.size());
                defaultXCTemplateUrl = LoadFaceJson.clownList.get(index);
            }
            faceFusion(defaultXCTemplateUrl, picture_url, "30");
        });
        binding.constrain32.setOnClickListener(v -> {
            toCartoon("31");
        });
        // Only switches to the fusion picking layout; the request is sent later, after a target
        // photo is picked and uploaded.
        binding.constrain33.setOnClickListener(v -> {
            toFaceFusion();
        });
        // Each enhancement passes an index into types plus its type code; index 0 selects
        // bd_colorenhance under type "33".
        binding.constrain34.setOnClickListener(v -> {
            //色彩增强
            imageProcessingParams(0, "33");
        });
        binding.constrain35.setOnClickListener(v -> {
            // 图像去雾
            imageProcessingParams(3, "34");
        });
        binding.constrain36.setOnClickListener(v -> {
            // 清晰度增强
            imageProcessingParams(2, "35");
        });
        binding.constrain37.setOnClickListener(v -> {
            // 拉伸恢复
            imageProcessingParams(5, "36");
        });
        binding.constrain38.setOnClickListener(v -> {
            // 无损放大
            imageProcessingParams(4, "37");
        });
        binding.constrain39.setOnClickListener(v -> {
            // 对比度增强
            imageProcessingParams(1, "38");
        });
        // No listener is passed, so this screen takes no follow-up action when the dialog closes.
        binding.pro.setOnClickListener(v -> {
            UMEvent.sendEvent(EventType.PRE_PAY, PrePayType.FUNCTION_PAGE_TOP_RIGHT);
            AppNavigator.getInstance().showVIPDialog(EditPageActivity.this, false, null);
        });

        // On a user-info update the save button and the pro button are refreshed, so a change in
        // membership is reflected on this screen.
        addListener(Sys_Event.SYS_UINFO_UPDATE, msg -> {
            setSaveFun();
            updateMemberInfoUI();
        });
    }

    /**
     * Binds the save button by current membership: members save directly, others see the watermark
     * popup.
     */
    private void setSaveFun() {
        if (MainMgr.getInstance().isVIP()) {
            binding.imgSave.setOnClickListener(view -> {
                btnSavePicture();
            });
        } else {
            binding.imgSave.setOnClickListener(view -> {
                popupMenuBuilder.show(popupWindow);
            });
        }
    }

    /**
     * Type "32" makes setBottonBackground open the fusion picking layout.
     */
    private void toFaceFusion() {
        setBottonBackground("32");
    }

    private void setBottonBackground(String type) {
        // Only code 32 shows the picking layout; any other code returns to the result layout.
        boolean isShow = 32 == Integer.parseInt(type);
        initFaceFusion(isShow);
        // Every button background is cleared first so that only the one chosen below stays
        // highlighted.
        binding.constrain1.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain2.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain3.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain4.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain5.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain6.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain7.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain8.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain9.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain10.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain11.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain12.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain13.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain14.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain15.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain16.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain17.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain18.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain19.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain20.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain21.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain22.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain23.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain24.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain25.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain26.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain27.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain28.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain29.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain30.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain31.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain32.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain33.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain34.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain35.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain36.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain37.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain38.setBackground(getDrawable(R.color.Alpha_0));
        binding.constrain39.setBackground(getDrawable(R.color.Alpha_0));

        ConstraintLayout[] views = new ConstraintLayout[]{
                binding.constrain1, binding.constrain2, binding.constrain3, binding.constrain4,
                binding.constrain5, binding.constrain6, binding.constrain7, binding.constrain8,
                binding.constrain9, binding.constrain10, binding.constrain11, binding.constrain12,
                binding.constrain13, binding.constrain14, binding.constrain15, binding.constrain16,
                binding.constrain17, binding.constrain18, binding.constrain19, binding.constrain20,
                binding.constrain21, binding.constrain22, binding.constrain23, binding.constrain24,
                binding.constrain25, binding.constrain26, binding.constrain27, binding.constrain28,
                binding.constrain29, binding.constrain30, binding.constrain31, binding.constrain32,
                binding.constrain33, binding.constrain34, binding.constrain35, binding.constrain36,
                binding.constrain37, binding.constrain38, binding.constrain39};

        // type must parse to 0..38; for example "15" highlights views[15], which is constrain16. A
        // code outside that range throws ArrayIndexOutOfBoundsException.
        int targetIndex = Integer.parseInt(type);

        views[targetIndex].setBackground(
                getDrawable(R.drawable.gray_radius_bg));
    }


    /**
     * Parses type on every comparison, so type must be a decimal integer string. Example: "31"
     * matches and returns true, "30" returns false.
     */
    boolean isForceVIP(String type) {
        for (int a : VIP_TYPES) {
            if (Integer.parseInt(type) == a) {
                return true;
            }
        }
        return false;
    }

    /**
     * A saved session, or one with no effect applied, closes directly; otherwise a dialog offers
     * to exit or to save.
     */
    private void imgBack() {
        if (isSave) {
            finish();
        } else if (isEffectStarted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
            builder.setView(R.layout.dialog_exit);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The dialog's views exist only after show() inflates the layout, so they are looked
            // up after it and null-checked.
            TextView tv_exit = dialog.findViewById(R.id.tv_exit);
            TextView tv_save = dialog.findViewById(R.id.tv_save);
            if (tv_exit != null) {
                tv_exit.setOnClickListener(v -> {
                    dialog.dismiss();
                    finish();
                });
            }
            if (tv_save != null) {
                // Saving follows membership as the toolbar button does. isSave is set before the
                // permission callback decides, so a later back press closes directly.
                tv_save.setOnClickListener(v -> {
                    if (MainMgr.getInstance().isVIP()) {
                        btnSavePicture();
                    } else {
                        exportWatermarkPicture();
                    }
                    isSave = true;
                    dialog.dismiss();
                });
            }
        } else {
            finish();
        }
    }

    private ActivityEditPageBinding binding;


    /**
     * View.setOnScrollChangeListener exists from API 23 (M), so the drag-to-category link is
     * skipped below it.
     */
    private boolean enableScrollListen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void initUI() {

        // The fusion button and its category tab are hidden, so that entry point cannot be reached
        // from the strips.
        binding.constrain33.setVisibility(View.GONE);
        binding.consA9.setVisibility(View.GONE);

        // Icons follow the type-code order: ages, gender, styles, skin, filters, lips, zombie,
        // clown, comic, fusion, then the six enhancements.
        face2Icons = new int[]{

                R.drawable.ten_age, R.drawable.twenty_age, R.drawable.forty_age, R.drawable.fifty_age,
                R.drawable.eighty_age, R.drawable.man, R.drawable.women, R.drawable.style1, R.drawable.style2,
                R.drawable.style3, R.drawable.style4, R.drawable.style5, R.drawable.style6, R.drawable.style7,
                R.drawable.style8, R.drawable.whitening, R.drawable.exfoliating, R.drawable.thin_face,
                R.drawable.big_eyes, R.drawable.white_zhi, R.drawable.handsome, R.drawable.ash,
                R.drawable.natural, R.drawable.black_and_white, R.drawable.lip1, R.drawable.lip2,
                R.drawable.lip3, R.drawable.lip4, R.drawable.lip5, R.drawable.zombies,
                R.drawable.clown, R.drawable.comic, R.drawable.face_fusion,

                R.drawable.color_enhancement, R.drawable.image_defogging, R.drawable.definition,
                R.drawable.stretching, R.drawable.lossless_amplification, R.drawable.contrast_enhancement
        };

        face3Icons = new int[]{
                R.drawable.age10, R.drawable.age20, R.drawable.age40, R.drawable.age50,
                R.drawable.age80, R.drawable.man1, R.drawable.women1, R.drawable.style21,
                R.drawable.style22, R.drawable.style23, R.drawable.style24, R.drawable.style25,
                R.drawable.style26, R.drawable.style27, R.drawable.style28, R.drawable.whitening,
                R.drawable.exfoliating, R.drawable.thin_face, R.drawable.big_eyes, R.drawable.white_zhi,
                R.drawable.handsome, R.drawable.ash, R.drawable.natural, R.drawable.black_and_white,
                R.drawable.lip1, R.drawable.lip2, R.drawable.lip3, R.drawable.lip4, R.drawable.lip5,
                R.drawable.zombies, R.drawable.clown, R.drawable.comic, R.drawable.face_fusion,
                R.drawable.color_enhancement, R.drawable.image_defogging, R.drawable.definition,
                R.drawable.stretching, R.drawable.lossless_amplification, R.drawable.contrast_enhancement

        };

        {
            // First item of each of the 10 categories, index-matched to categoryList: consA1 with
            // constrain1 (ages), consA2 with constrain6 (gender), and so on up to consA10 with
            // constrain34. getCurrentIndex and setSubItemCenter depend on this pairing.
            subListFirst = new ConstraintLayout[]{binding.constrain1, binding.constrain6, binding.constrain8, binding.constrain16, binding.constrain20, binding.constrain25,
                    binding.constrain30, binding.constrain32, binding.constrain33, binding.constrain34};

            subList = new ImageView[]{
                    binding.img1, binding.img2, binding.img3, binding.img4, binding.img5,
                    binding.img6, binding.img7, binding.img8, binding.img9, binding.img10,
                    binding.img11, binding.img12, binding.img13, binding.img14, binding.img15,
                    binding.img16, binding.img17, binding.img18, binding.img19, binding.img20,

                    binding.img21, binding.img22, binding.img23, binding.img24, binding.img25,
                    binding.img26, binding.img27, binding.img28, binding.img29, binding.img30,
                    binding.img31, binding.img32, binding.img33, binding.img34, binding.img35,
                    binding.img36, binding.img37, binding.img38, binding.img39
            };

            categoryList = new ConstraintLayout[]{
                    binding.consA1, binding.consA2, binding.consA3, binding.consA4, binding.consA5,
                    binding.consA6, binding.consA7, binding.consA8, binding.consA9, binding.consA10
            };
        }

        // The "com.ixvivel.face3" package shows the second icon set. Both arrays must have at
        // least subList.length (39) entries, with entry i going to img(i+1).
        int[] imgsRoot = getPackageName().equals("com.ixvivel.face3") ? face3Icons : face2Icons;

        for (int i = 0; i < subList.length; i++) {
            subList[i].setImageDrawable(AppCompatResources.getDrawable(this, imgsRoot[i]));
        }

        // Track whether the user is currently dragging the item list
        binding.hs1.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchState = 1;
                    break;

                case MotionEvent.ACTION_UP:
                    touchState = -1;
                    break;
            }
            return false;
        });

        if (enableScrollListen()) {
            // Only user drags (touchState 1) move the category highlight. Smooth scrolls started
            // by a category click (touchState 2) or flings after release (-1) are ignored, so the
            // click's own selection is not overridden.
            binding.hs1.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (touchState != 1) {
                    return;
                }
                if (currentItem != null) {
                    currentItem.setBackgroundColor(Color.TRANSPARENT);
                }
                // The group whose first item is the rightmost fully visible one becomes the
                // selected category.
                currentItem = getCurrentSubItem(scrollX);
                setCategoryItemCenter((getCurrentIndex(currentItem)));
            });
        }

        for (int i = 0; i < categoryList.length; i++) {
            int index = i;
            categoryList[i].setOnClickListener(v -> {
                touchState = 2;
                setCategoryItemCenter(index);
                setSubItemCenter();
            });
        }

        // The launching intent's "type" extra chooses the starting category index, 0 when absent;
        // it must be a valid index into categoryList.
        setCategoryItemCenter(getIntent().getIntExtra("type", 0));
        setSubItemCenter();
        updateMemberInfoUI();
    }

    /**
     * Hides the pro button only when user info exists and reports a long-term VIP.
     */
    private void updateMemberInfoUI() {
        if (MainMgr.getInstance().getUserinfo() != null && MainMgr.getInstance().getUserinfo().isLongVip()) {
            binding.pro.setVisibility(View.GONE);
        } else {
            binding.pro.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position of view within subListFirst, or -1 when it is not the first item of a category.
     */
    int getCurrentIndex(View view) {
        for (int i = 0; i < subListFirst.length; i++) {
            if (subListFirst[i] == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index into categoryList of the selected tab; -1 until setCategoryItemCenter first runs.
     */
    int currentCategoryIndex = -1;
    View currentCategoryItem = null;

    /**
     * Highlights the category at index and scrolls hs2 so that tab sits in the middle of the
     * screen.
     */
    private void setCategoryItemCenter(int index) {
        currentCategoryIndex = index;
        // The previous tab goes back to white before the new one gets the rounded grey background.
        if (currentCategoryItem != null) {
            currentCategoryItem.setBackgroundColor(Color.WHITE);
        }
        currentCategoryItem = categoryList[currentCategoryIndex];
        currentCategoryItem.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_radius_bg));
        {
            int screenWidth = DisplayUtils.getScreenWidth(this);
            int maxScrollX = binding.linear2.getMeasuredWidth() - screenWidth;

            // The target scroll is the tab's centre minus half the screen, clamped to [0, content
            // width - screen width]. Example: screen 1080 and a tab from 900 to 1100 give 1000 -
            // 540 = 460; with linear2 1400 wide the maximum is 320, so 320 is used.
            double targetX = (currentCategoryItem.getRight() + currentCategoryItem.getLeft()) * 0.5 - screenWidth * 0.5;
            if (targetX < 0.0) {
                targetX = 0.0;
            } else {
                if (targetX > maxScrollX) {
                    targetX = maxScrollX;
                }
            }
            int scrollX = (int) targetX;
            AppUtil.d("smoothScrollTo to " + scrollX);
            binding.hs2.smoothScrollTo(scrollX, 0);
        }
    }

    /**
     * Scrolls hs1 so the first item of the current category sits at the left edge, clamped like
     * the category strip. It reads currentCategoryIndex, so it is always called after
     * setCategoryItemCenter.
     */
    private void setSubItemCenter() {
        View currentItem = subListFirst[currentCategoryIndex];
        {
            int screenWidth = DisplayUtils.getScreenWidth(this);
            int maxScrollX = binding.linear1.getMeasuredWidth() - screenWidth;

            // Example: first item at left 2500, linear1 3000 wide and screen 1080 give a maximum
            // of 1920, so 1920 is used and the item stays further right.
            double targetX = currentItem.getLeft();
            if (targetX < 0.0) {
                targetX = 0.0;
            } else {
                if (targetX > maxScrollX) {
                    targetX = maxScrollX;
                }
            }
            int scrollX = (int) targetX;
            binding.hs1.smoothScrollTo(scrollX, 0);
        }
    }


    int touchState = 0; // 1 while the item list is touched, 2 after a category click, -1 after release
    private ImageView[] subList;
    private View[] subListFirst;
    private View[] categoryList;
    View currentItem;

    /**
     * Returns the category's first item that matches the visible right edge of hs1.
     */
    private View getCurrentSubItem(int scrollDistance) {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int scrollEnd = scrollDistance + screenWidth;
        int curIndex;
        // Stops at the first group start whose right edge passes the visible right edge
        // (scrollDistance + screen width); the entry before it is the answer.
        for (curIndex = 0; curIndex < subListFirst.length; curIndex++) {
            if (subListFirst[curIndex].getRight() > scrollEnd) {
                break;
            }
        }
        // Example: screen 1080 and scroll 500 give an edge of 1580; right edges 200, 900, 1500,
        // 2100 stop the loop at 3, so index 2 is returned. If every right edge fits, the loop ends
        // at the length and the last entry is used; if the first already passes, the index is
        // clamped to 0.
        curIndex = curIndex - 1;
        if (curIndex < 0) {
            curIndex = 0;
        }
        AppUtil.d("curindex=" + curIndex);
        return subListFirst[curIndex];
    }

    /**
     * Loads the photo once, shows it in all three preview views, and uploads a resized copy to get
     * picture_url, which the effect requests use.
     */
    private void initImage() {
        if (picture != null) return;
        // The loading overlay stays up until the upload finishes, whether it succeeds or fails.
        Loading.show(this);
        picture = getIntent().getData();
        // An extra named "1" equal to 1 opens the VIP dialog at once.
        if (getIntent().getIntExtra("1", 0) == 1) {
            AppNavigator.getInstance().showVIPDialog(this, false, null);
        }
        AppUtil.d("picture======" + picture);
        binding.imgPicture.setImageURI(picture);
        binding.originalPicture.setImageURI(picture);
        binding.imgOriginalImage.setImageURI(picture);

        Uri fileUri = zipImg(picture);
        FileUploader.getInstance().uploadTempFile(fileUri, new IUploadListener() {
            @Override
            public void onSuccess(String s) {
                picture_url = s;
                Loading.hide(EditPageActivity.this);
            }

            @Override
            public void onFailure(Object o) {
                // On failure picture_url stays null, and since org.json's putOpt ignores null
                // values, later requests are built without their Url/url field.
                picture_url = null;
                Loading.hide(EditPageActivity.this);
            }

        });
    }

    /**
     * Resizes to fit within 1080x1920 at quality 85 before upload and returns the Uri from
     * ImageUtil.resizeImage.
     */
    private Uri zipImg(Uri fileUri) {
        ImageOption imageOption = new ImageOption();
        imageOption.quality = 85;
        imageOption.maxWidth = 1080;
        imageOption.maxHeight = 1920;
        FileInfo fileInfo = FileUtil.getFileInfo(fileUri);
        return ImageUtil.resizeImage(fileUri, fileInfo, imageOption);
    }

    /**
     * Builds the fusion request and hands it to FaceFusion. The first URL goes under image_target
     * and the second under image_template, each tagged image_type URL; version, alpha and
     * quality_control are sent as given.
     */
    private void faceFusion(String targetUrl, String templateUrl, String type, String version, String alpha, String quality_control) {
        setBottonBackground(type);
        isEffectStarted = true;
        taskType = "merge_face2";
        final JSONObject jsonObject = new JSONObject();
        JSONObject image_target = new JSONObject();
        JSONObject image_template = new JSONObject();

        try {
            image_target.putOpt("image", targetUrl);
            image_target.putOpt("image_type", "URL");
            image_template.putOpt("image", templateUrl);
            image_template.putOpt("image_type", "URL");
            jsonObject.putOpt("image_target", image_target);
            jsonObject.putOpt("image_template", image_template);
            jsonObject.putOpt("version", version);
            jsonObject.putOpt("alpha", alpha);
            jsonObject.putOpt("quality_control", quality_control);
            AppUtil.e("jsonObject=========" + jsonObject);
            FaceFusion(jsonObject, type);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
    }

    /**
     * Defaults used by every fusion caller: version 4.0, alpha 0.1, quality_control COMPLETE.
     */
    private void faceFusion(String targetUrl, String templateUrl, String type) {
        faceFusion(targetUrl, templateUrl, type, "4.0", "0.1", "COMPLETE");
    }

    /**
     * taskType names for the enhancement buttons, chosen by index in imageProcessingParams.
     */
    private static final String[] types = new String[]{"bd_colorenhance", "bd_contrastenhance", "bd_definitionenhance",
            "bd_dehaze", "bd_imgscale", "bd_stretchrestore"};

    /**
     * Builds the one-field enhancement request {"url": picture_url}. The type code, not the JSON,
     * tells the six enhancements apart, which is why imageProcessing adds it to the cache key.
     */
    private void imageProcessingParams(int index, String type) {
        setBottonBackground(type);
        isEffectStarted = true;
        taskType = types[index];
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("url", picture_url);
            AppUtil.e("jsonObject=========" + jsonObject);
            imageProcessing(jsonObject, type);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
    }

    private String picture_url;
    private String target_url;
    private String taskType;

    /**
     * Gate for fusion requests, tried in order: a cached result; members, who also spend a chance
     * through AppMgr.useFreeChance; non-forced types when isSh() is true; the stored free_uses
     * counter; and otherwise the VIP dialog.
     */
    private void FaceFusion(JSONObject jsonObject, String type) {
        // The cache path comes from the request JSON, so the same two URLs and parameters reuse
        // the saved result without a request or a charge.
        String filepath = JobMgr.getInstance().getTaskResultFPath(jsonObject, "jpg");
        AppUtil.d("filepath=========" + filepath);
        // The usage event is sent before the cache check, so cached repeats are counted as well.
        sendUmevent(type);
        if (FileUtil.isExist(filepath)) {
            showImage(new File(filepath), type);
            return;
        }
        if (MainMgr.getInstance().isVIP()) {
            AppMgr.getInstance().useFreeChance();
            __FaceFusion(jsonObject, type);
            return;
        }
        if (!isForceVIP(type) && MainMgr.getInstance().isSh()) {
            __FaceFusion(jsonObject, type);
            return;
        }

        //显示会员充值
        sendPrePayEvent(type);
        // 检查是否有免费次数
        int free_uses = AppStorage.getInt("free_uses");
        // Forced types never use the counter. Example: with free_uses 2 a non-forced effect stores
        // 1 and runs; at 0 the dialog appears.
        if (!isForceVIP(type) && free_uses > 0) {
            free_uses--;
            AppStorage.putInt("free_uses", free_uses);
            __FaceFusion(jsonObject, type);
        } else {
            // The request runs only from onOK. Cancelling leaves the selection highlighted and
            // isEffectStarted set, with no request sent.
            AppNavigator.getInstance().showVIPDialog(EditPageActivity.this, !isForceVIP(type), new IDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOK() {

                    __FaceFusion(jsonObject, type);

                }
            });
        }
    }

    /**
     * Same gating as FaceFusion for enhancement requests, without the pre-pay event.
     */
    private void imageProcessing(JSONObject jsonObject, String type) {
        // The type code is added to the JSON text for the key because the JSON holds only the url;
        // without it the six enhancements of one photo would share one cache file.
        String filepath = JobMgr.getInstance().getTaskResultFPath(jsonObject + type, "jpg");
        AppUtil.d("filepath=========" + filepath);
        sendUmevent(type);
        if (FileUtil.isExist(filepath)) {
            showImage(new File(filepath), type);
            return;
        }
        if (MainMgr.getInstance().isVIP()) {
            AppMgr.getInstance().useFreeChance();
            _imageProcessing(jsonObject, type);
            return;
        }
        if (!isForceVIP(type) && MainMgr.getInstance().isSh()) {
            _imageProcessing(jsonObject, type);
            return;
        }

        int free_uses = AppStorage.getInt("free_uses");
        if (!isForceVIP(type) && free_uses > 0) {
            free_uses--;
            AppStorage.putInt("free_uses", free_uses);
            _imageProcessing(jsonObject, type);
        } else {
            AppNavigator.getInstance().showVIPDialog(EditPageActivity.this, !isForceVIP(type), new IDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOK() {

                    _imageProcessing(jsonObject, type);

                }
            });
        }
    }

    /**
     * Sends the enhancement request under the current taskType, writes the returned base64 image
     * to the cache path, then shows it.
     */
    private void _imageProcessing(JSONObject jsonObject, String type) {
        Progress.show2(this, 5);
        // Must match the key built in imageProcessing so that later clicks find this file.
        String filepath = JobMgr.getInstance().getTaskResultFPath(jsonObject + type, "jpg");
        ApiTaskMgr.getInstance().execTask(taskType, jsonObject, new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object reasonObj) {
                showUnableToIdentify();
                AppUtil.e("reasonObj==========" + reasonObj);
                Progress.hide();
                Tips.tipSysErr(EditPageActivity.this, reasonObj);
            }

            @Override
            public void onSuccess(JSONObject dataObj) {
                AppUtil.e("dataObj==========" + dataObj);
                // A null reply is handled as a failure, so the same dialog and tip appear.
                if (dataObj == null) {
                    onFailure(null);
                    return;
                }
                // result holds a JSON string that is parsed again to reach image.
                String result = dataObj.optString("result");
                try {
                    JSONObject response = new JSONObject(result);
                    String image = response.optString("image");
                    File file = FileUtil.base64ToFile(image, filepath);
                    showImage(file, type);
                } catch (JSONException e) {
                    showUnableToIdentify();
                    AppUtil.e(e);
                }
            }

        });
    }

    /**
     * Sends the fusion request. The reply's result string is parsed, and its nested result object
     * supplies merge_image as base64, which is decoded into the cache file built from the same
     * JSON key as in FaceFusion.
     */
    void __FaceFusion(JSONObject jsonObject, String type) {
        Progress.show2(this, 5);
        String filepath = JobMgr.getInstance().getTaskResultFPath(jsonObject, "jpg");
        ApiTaskMgr.getInstance().execTask(taskType, jsonObject, new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object reasonObj) {
                showUnableToIdentify();
                AppUtil.e("reasonObj==========" + reasonObj);
                Progress.hide();
                Tips.tipSysErr(EditPageActivity.this, reasonObj);
            }

            @Override
            public void onSuccess(JSONObject dataObj) {
                AppUtil.e("dataObj==========" + dataObj);
                if (dataObj == null) {
                    onFailure(null);
                    return;
                }
                String result = dataObj.optString("result");
                try {
                    JSONObject response = new JSONObject(result);
                    JSONObject fusion = response.getJSONObject("result");
                    String image = fusion.optString("merge_image");
                    AppUtil.d("rocor");
                    File file = FileUtil.base64ToFile(image, filepath);
                    showImage(file, type);
                } catch (JSONException e) {
                    showUnableToIdentify();
                    AppUtil.e(e);
                }
            }
        });
    }

    /**
     * Request shape:
     * {"RspImgType":"url","Url":...,"LipColorInfos":[{"RGBA":{"R":..,"G":..,"B":..,"A":..}}]}.
     */
    private void TryLipstickPic(int R, int G, int B, int A, String type) {
        setBottonBackground(type);
        isEffectStarted = true;
        taskType = "tm_lipstick";
        final JSONObject ColorJsonObject = new JSONObject();
        final JSONObject RGBAJsonObject = new JSONObject();
        final JSONArray LipColorInfos = new JSONArray();
        final JSONObject LipRGBColor = new JSONObject();
        try {

            ColorJsonObject.putOpt("RspImgType", "url");
            ColorJsonObject.putOpt("Url", picture_url);
            // The array is stored by reference, so the colour entry put into it afterwards still
            // appears in the JSON that is sent.
            ColorJsonObject.putOpt("LipColorInfos", LipColorInfos);

            RGBAJsonObject.putOpt("R", R);
            RGBAJsonObject.putOpt("G", G);
            RGBAJsonObject.putOpt("B", B);
            RGBAJsonObject.putOpt("A", A);

            LipRGBColor.putOpt("RGBA", RGBAJsonObject);
            LipColorInfos.put(LipRGBColor);
            AppUtil.e("jsonObject=========" + ColorJsonObject);
            changeFace(ColorJsonObject, type);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
    }

    /**
     * Filter request with FilterType set to index, sent as tm_styleimage through changeFace.
     */
    private void StyleImage(int index, String type) {
        setBottonBackground(type);
        isEffectStarted = true;
        taskType = "tm_styleimage";
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("RspImgType", "url");
            jsonObject.putOpt("Url", picture_url);
            jsonObject.putOpt("FilterType", index);
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, type);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
    }


    /**
     * Style request carrying option and url, sent as trans_style2.
     */
    private void changeStyle(String option, String type) {
        setBottonBackground(type);
        isEffectStarted = true;
        taskType = "trans_style2";
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("option", option);
            jsonObject.putOpt("url", picture_url);
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, type);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
    }

    /**
     * Beauty request with four strengths, sent as tm_beautifypic; constrain18, for example, gives
     * FaceLifting 70.
     */
    private void skinCare(int whitening, int smoothing, int faceLifting, int eyeEnlarging, String type) {
        setBottonBackground(type);
        isEffectStarted = true;
        taskType = "tm_beautifypic";
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("Url", picture_url);
            jsonObject.putOpt("RspImgType", "url");
            jsonObject.putOpt("Whitening", whitening);
            jsonObject.putOpt("Smoothing", smoothing);
            jsonObject.putOpt("FaceLifting", faceLifting);
            jsonObject.putOpt("EyeEnlarging", eyeEnlarging);
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, type);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
    }

    /**
     * Cartoon request with only Url and RspImgType, sent as to_cartoon; its type "31" is one of
     * the forced VIP types.
     */
    private void toCartoon(String type) {
        setBottonBackground(type);
        isEffectStarted = true;
        taskType = "to_cartoon";
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("Url", picture_url);
            jsonObject.putOpt("RspImgType", "url");
            AppUtil.e("jsonObject=========" + jsonObject);
            changeFace(jsonObject, type);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
    }


    /**
     * Age or gender change that runs only after IdVerificationDialog calls back. Example:
     * constrain3 sends {"Url":...,"AgeInfos":[{"Age":40}],"RspImgType":"url"} as change_age.
     */
    private void changeAge(int value, String valueKey, String infosKey, String type) {
        new IdVerificationDialog().pop(this, () -> {
            setBottonBackground(type);
            isEffectStarted = true;
            taskType = "change_age";
            // Gender buttons pass 1 or 0 and no age button uses those values, so they select
            // change_gender.
            if (value == 1 || value == 0) {
                taskType = "change_gender";
            }
            final JSONObject info = new JSONObject();
            try {
                info.putOpt(valueKey, value);
                JSONArray ageInfo = new JSONArray();
                ageInfo.put(info);
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("Url", picture_url);
                jsonObject.putOpt(infosKey, ageInfo);
                jsonObject.putOpt("RspImgType", "url");

                AppUtil.e("jsonObject=========" + jsonObject);
                changeFace(jsonObject, type);
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        });
    }

    /**
     * Gate for the requests that go through __changeFace. Unlike FaceFusion, members spend no
     * AppMgr chance here, and forced types for non-members go straight to the dialog.
     */
    private void changeFace(JSONObject jsonObject, String type) {
        String filepath = JobMgr.getInstance().getTaskResultFPath(jsonObject, "jpg");
        AppUtil.d("filepath=========" + filepath);
        sendUmevent(type);
        if (FileUtil.isExist(filepath)) {
            AppUtil.d("use local file:" + filepath);
            showImage(new File(filepath), type);
            return;
        }
        if (MainMgr.getInstance().isVIP()) {
            __changeFace(jsonObject, type);
            return;
        }
        if (!isForceVIP(type)) {
            if (MainMgr.getInstance().isSh()) {
                __changeFace(jsonObject, type);
                return;
            } else {
                // 检查是否有免费次数
                int free_uses = AppStorage.getInt("free_uses");
                if (free_uses > 0) {
                    free_uses--;
                    AppStorage.putInt("free_uses", free_uses);
                    __changeFace(jsonObject, type);
                    return;
                }
            }
        }
        // Reached by forced types for non-members, and by other types when isSh() is false and no
        // free uses are left; the request runs only from onOK.
        AppNavigator.getInstance().showVIPDialog(EditPageActivity.this, !isForceVIP(type), new IDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOK() {
                __changeFace(jsonObject, type);

            }
        });
    }

    /**
     * Maps type codes "0" to "38" to usage events; any other code sends nothing.
     */
    private void sendUmevent(String type) {
        switch (type) {
            case "0":
                UMEvent.sendUsageEvent(UsageType.AGE10);
                break;
            case "1":
                UMEvent.sendUsageEvent(UsageType.AGE20);
                break;
            case "2":
                UMEvent.sendUsageEvent(UsageType.AGE40);
                break;
            case "3":
                UMEvent.sendUsageEvent(UsageType.AGE50);
                break;
            case "4":
                UMEvent.sendUsageEvent(UsageType.AGE80);
                break;
            case "5":
                UMEvent.sendUsageEvent(UsageType.MALE);
                break;
            case "6":
                UMEvent.sendUsageEvent(UsageType.FEMALE);
                break;
            case "7":
                UMEvent.sendUsageEvent(UsageType.PENCIL);
                break;
            case "8":
                UMEvent.sendUsageEvent(UsageType.COLORED_PENCIL);
                break;
            case "9":
                UMEvent.sendUsageEvent(UsageType.COLORED_SUGAR);
                break;
            case "10":
                UMEvent.sendUsageEvent(UsageType.SURFING_KANAGAWA);
                break;
            case "11":
                UMEvent.sendUsageEvent(UsageType.LAVENDER);
                break;
            case "12":
                UMEvent.sendUsageEvent(UsageType.STRANGE_OIL_PAINTING);
                break;
            case "13":
                UMEvent.sendUsageEvent(UsageType.SCREAM_OIL_PAINTING);
                break;
            case "14":
                UMEvent.sendUsageEvent(UsageType.GOTHIC_OIL_PAINTING);
                break;
            case "15":
                UMEvent.sendUsageEvent(UsageType.WHITENING);
                break;
            case "16":
                UMEvent.sendUsageEvent(UsageType.BEAUTY);
                break;
            case "17":
                UMEvent.sendUsageEvent(UsageType.SLIM_FACE);
                break;
            case "18":
                UMEvent.sendUsageEvent(UsageType.BIG_EYE);
                break;
            case "19":
                UMEvent.sendUsageEvent(UsageType.WHITE_CLEAR);
                break;
            case "20":
                UMEvent.sendUsageEvent(UsageType.CLEAR_ELEGANT);
                break;
            case "21":
                UMEvent.sendUsageEvent(UsageType.DULL_GREY);
                break;
            case "22":
                UMEvent.sendUsageEvent(UsageType.NATURAL);
                break;
            case "23":
                UMEvent.sendUsageEvent(UsageType.BLACK_AND_WHITE);
                break;
            case "24":
                UMEvent.sendUsageEvent(UsageType.RED1);
                break;
            case "25":
                UMEvent.sendUsageEvent(UsageType.RED2);
                break;
            case "26":
                UMEvent.sendUsageEvent(UsageType.RED3);
                break;
            case "27":
                UMEvent.sendUsageEvent(UsageType.RED4);
                break;
            case "28":
                UMEvent.sendUsageEvent(UsageType.RED5);
                break;
            case "29":
                UMEvent.sendUsageEvent(UsageType.ZOMBIE);
                break;
            case "30":
                UMEvent.sendUsageEvent(UsageType.CLOWN);
                break;
            case "31":
                UMEvent.sendUsageEvent(UsageType.CARTOON);
                break;
            case "32":
                UMEvent.sendUsageEvent(UsageType.FACE_MERGE);
                break;
            case "33":
                UMEvent.sendUsageEvent(UsageType.COLOR_ENHANCEMENT);
                break;
            case "34":
                UMEvent.sendUsageEvent(UsageType.DEFOG);
                break;
            case "35":
                UMEvent.sendUsageEvent(UsageType.CLARITY_ENHANCEMENT);
                break;
            case "36":
                UMEvent.sendUsageEvent(UsageType.STRETCH_REPAIR);
                break;
            case "37":
                UMEvent.sendUsageEvent(UsageType.LOSSLESS_ENLARGEMENT);
                break;
            case "38":
                UMEvent.sendUsageEvent(UsageType.CONTRAST_ENHANCEMENT);
                break;
            default:
                break;
        }
    }

    /**
     * Executor for changeFace requests. It accepts two reply forms: result as an object with
     * ResultUrl, which is downloaded into the cache file, or result as a JSON string with a base64
     * image.
     */
    private void __changeFace(JSONObject jsonObject, String type) {
        String filepath = JobMgr.getInstance().getTaskResultFPath(jsonObject, "jpg");
        Progress.show2(this, 5);
        ApiTaskMgr.getInstance().execTask(taskType, jsonObject, new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object reasonObj) {
                Progress.hide();
                showUnableToIdentify();
                AppUtil.e("reasonObj==========" + reasonObj);
                Tips.tipSysErr(EditPageActivity.this, reasonObj);
            }

            @Override
            public void onSuccess(JSONObject dataObj) {
                if (dataObj == null) {
                    onFailure(null);
                    return;
                }
                try {
                    // getJSONObject throws JSONException when result is a string, which sends
                    // control to the base64 branch below.
                    JSONObject jsonObject = dataObj.getJSONObject("result");
                    String resultUrl = jsonObject.optString("ResultUrl");
                    // The download goes straight to the cache path, so the same request is served
                    // locally next time.
                    HelperFunc.downloadFile(resultUrl, null, null, filepath, new IGetDataListener<String>() {
                        @Override
                        public void onSuccess(String dataObj) {
                            File file = new File(filepath);
                            showImage(file, type);
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            Progress.hide();
                            Tips.tipSysErr(EditPageActivity.this, reasonObj);
                        }
                    });
                } catch (JSONException e) {
                    String result = dataObj.optString("result");
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        String image = jsonObject1.optString("image");
                        File file = FileUtil.base64ToFile(image, filepath);
                        AppUtil.d("file=========" + file);
                        showImage(file, type);
                    } catch (JSONException ex) {
                        AppUtil.e(ex);
                        Progress.hide();
                        showUnableToIdentify();
                    }
                }
            }
        });
    }

    /**
     * Shown when a request fails: the dialog's confirm button hides the progress and reopens the
     * album, and cancelling leads to FaceTipDialog with album, camera or leave.
     */
    private void showUnableToIdentify() {
        AppUtil.run(() -> {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(EditPageActivity.this, R.style.MyDialog);
            builder1.setView(R.layout.dialog_unable_identify);
            AlertDialog dialog = builder1.create();
            dialog.setOnCancelListener(dialog1 -> {
                FaceTipDialog.show(EditPageActivity.this, new FaceTipDialog.FaceTipDialogListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void selectToAlbum() {
                        goOpenAlbum();
                    }

                    @Override
                    public void toCamera() {
                        goOpenCamera();
                    }
                });
            });
            dialog.show();
            // Looked up after show() because the custom layout is inflated then.
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);
            tv_sure.setOnClickListener(view -> {
                Progress.hide();
                goOpenAlbum();
            });
        });
    }

    /**
     * Picks a new photo and restarts the flow at the face-loading screen, closing this one; a null
     * at any step leaves the screen as it is.
     */
    private void goOpenAlbum() {
        openAlbum("image/*", fileInfo -> {
            if (fileInfo == null) {
                return;
            }
            FileInfo f = fileInfo.get(0);
            if (f == null) {
                return;
            }
            Uri fileUri = f.fileUri;
            if (fileUri == null) {
                return;
            }
            AppNavigator.getInstance().goFaceLoading(fileUri, EditPageActivity.this);
            finish();
        });
    }

    /**
     * Front-camera variant of goOpenAlbum.
     */
    private void goOpenCamera() {
        openFrontCamera("jpg", fileInfo -> {
            if (fileInfo == null) {
                return;
            }
            FileInfo f = fileInfo.get(0);
            if (f == null) {
                return;
            }
            Uri fileUri = f.fileUri;
            if (fileUri == null) {
                return;
            }
            AppNavigator.getInstance().goFaceLoading(fileUri, EditPageActivity.this);
            finish();
        });
    }

    /**
     * Shows a finished result: the edited image view gets the file, and the original view loads it
     * through Glide with its current drawable as placeholder so it does not go blank while
     * loading; then the compare button appears and the progress closes.
     */
    private void showImage(File file, String type) {
        runOnUiThread(() -> {
            binding.imgPicture.setImageFile(file);
            Glide.with(this).load(file).placeholder(binding.originalPicture.getDrawable()).into(binding.originalPicture);
            showScanning();
            Progress.hide();
        });
    }

    /**
     * After a result, the original overlay is hidden and the stored isOriginal flag is cleared, so
     * toggleOriginalImg starts from the result.
     */
    private void showScanning() {
        if (!isScanning) {
            binding.imgScanning.setVisibility(View.VISIBLE);
            isScanning = true;
        }
        binding.imgOriginalImage.setVisibility(View.GONE);
        AppStorage.putBoolean("isOriginal", false);
    }

    /**
     * Flips the original overlay using the flag kept in AppStorage; showScanning resets it to
     * false after each new result.
     */
    private void toggleOriginalImg() {
        if (AppStorage.getBoolean("isOriginal")) {
            binding.imgOriginalImage.setVisibility(View.GONE);
            AppStorage.putBoolean("isOriginal", false);
        } else {
            binding.imgOriginalImage.setVisibility(View.VISIBLE);
            AppStorage.putBoolean("isOriginal", true);
        }
    }

    /**
     * Full-quality save: asks for write permission, then exports the bitmap behind imgPicture's
     * drawable, which must be a BitmapDrawable.
     */
    private void btnSavePicture() {
        PermissionTool.requestPublicWriteStorage(this, granted -> {
            if (granted) {
                isSave = true;
                Bitmap bitmap = ((BitmapDrawable) binding.imgPicture.getDrawable()).getBitmap();
                exportImg(bitmap);
            } else {
                Tips.tip(this, com.palmmob.facer.R.string.lb_no_permission);
            }
        });

    }

    /**
     * Watermarked save: same permission step, but the bitmap comes from imgPicture.exportBitmap().
     */
    private void exportWatermarkPicture() {
        PermissionTool.requestPublicWriteStorage(this, granted -> {
            if (granted) {
                isSave = true;
                Bitmap bitmap = binding.imgPicture.exportBitmap();
                exportImg(bitmap);
            } else {
                Tips.tip(this, com.palmmob.facer.R.string.lb_no_permission);
            }
        });

    }

    /**
     * Writes bitmap as a JPEG at quality 100 into the first external media directory, or into
     * internal files when none is returned, and registers the file with the media scanner.
     */
    private void exportImg(Bitmap bitmap) {
        File appDir;
        File[] externalMediaDirs = EditPageActivity.this.getExternalMediaDirs();
        if (externalMediaDirs != null) {
            appDir = externalMediaDirs[0];
        } else {
            appDir = getApplicationContext().getFilesDir();
        }

        // The name is built from the current time down to milliseconds, so two saves in the same
        // second still get different files.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(System.currentTimeMillis());
        String fileName = timestamp + ".jpg";
        File file = new File(appDir, fileName);

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, nothing is scanned and no Saved tip appears.
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Below API 24 the new-picture broadcast is also sent; newer versions rely on the scan
        // alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", Uri.fromFile(file)));
        }

        // The MIME type is looked up from the .jpg extension, which gives image/jpeg.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{file.getAbsolutePath()},
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()))},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        tip(R.string.Saved);
    }

    /**
     * Forwards results to PermissionTool so the requestPublicWriteStorage callbacks in the save
     * methods receive the grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called only from FaceFusion, once the cache, VIP and isSh checks have not started the
     * request, so it records each time a fusion reaches the free-use or dialog step.
     */
    private void sendPrePayEvent(String type) {
        // The type codes follow UsageType's order, as in sendUmevent.
        UMEvent.sendEvent(EventType.PRE_PAY, UsageType.values()[Integer.parseInt(type)]);
    }

    private boolean isSaveWater = false;

    /**
     * Icon tables filled in initUI; one of them is chosen by package name.
     */
    private int[] face2Icons;

    private int[] face3Icons;

    /**
     * Built in initPopMenu and shown by the save button for non-members.
     */
    private PopupMenuBuilder popupMenuBuilder;
    private PopupWindow popupWindow;

    /**
     * Cleared on the first window focus, after which onWindowFocusChanged no longer re-centres the
     * strips.
     */
    private boolean isFirst = true;

}
