/*
 * Shows a full-screen membership purchase dialog, or opens the membership activity instead, and
 * reports the result to an IDialogListener. The static show/hide pair keeps one live dialog in the
 * static instance field. When the view is built, the dialog wires its buttons, loads three SKUs
 * from PayMgr into skuList and fills the price labels. Tapping a package card stores that
 * package's id and money. buy() then works out the final price and passes it to the Alipay or
 * WeChat pay flow. The price shown and charged for the package at skuList index 2 depends on a
 * stored coupon flag: 100 is added unless the coupon has been received.
 */
package com.ixvivel.face2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.R;
import com.ixvivel.face2.activity.PhoneActivity;
import com.ixvivel.face2.activity.VipCenterActivity;
import com.ixvivel.face2.adapter.NotableAdapter;
import com.ixvivel.face2.adapter.VipBannerAdrpter;
import com.ixvivel.face2.databinding.ActivityVipCenterAdBinding;
import com.ixvivel.face2.mgr.Constants;
import com.ixvivel.face2.mgr.FreeMgr;
import com.ixvivel.face2.util.umevent.PrePayType;
import com.ixvivel.face2.util.umevent.UMEvent;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.ADMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.listener.IADListener;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.Coupon;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.youth.banner.indicator.CircleIndicator;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VipDialog extends BaseFragmentDialog {
    /**
     * The dialog currently on screen. show() sets it only on the useAd path, and hide() clears it.
     */
    public static VipDialog instance = null;
    /**
     * Dismisses any dialog already showing first. With useAd true, a new dialog is shown under
     * TAG. Otherwise the listener is handed to VipCenterActivity through its static field and that
     * activity is started, so instance stays null.
     */
    public static void show(BaseActivity activity, boolean useAd, IDialogListener listener) {
        if (instance != null) {
            VipDialog.hide();
        }

        if (useAd) {
            instance = new VipDialog(activity, true, listener);
            instance.show(activity.getSupportFragmentManager(), TAG);
        } else {
            VipCenterActivity.listener = listener;
            activity.startActivity(new Intent(activity, VipCenterActivity.class));
        }
    }

    public static void hide() {
        if (instance == null) {
            return;
        }

        // A failing dismiss is only logged, so the reset below still runs and a later show() is
        // not blocked by a stale instance.
        try {
            instance.dismiss();
        } catch (Exception e) {
            AppUtil.e(e);
        }

        instance = null;
    }

    private static final String TAG = "vip_dialog";
    private final BaseActivity activity;
    private final IDialogListener listener;
    private ActivityVipCenterAdBinding binding;
    /**
     * Four drawable ids, handed in this order to the banner adapter in initBanner.
     */
    private ArrayList<Integer> bannerImg = new ArrayList<Integer>() {{
        add(R.drawable.rotating_img_1);
        add(R.drawable.rotating_img_2);
        add(R.drawable.rotating_img_3);
        add(R.drawable.rotating_img_4);
    }};
    /**
     * The selected payment method. changeCheckWX and changeCheckAlipay always set exactly one of
     * these two flags to true, and buy() runs the flow for whichever is set.
     */
    private boolean alipay = false;
    private boolean wx = true;
    private final List<Integer> data = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    private NotableAdapter adapter;

    /**
     * Filled by initData in reverse order: index 0 holds SKUS_CN[2] and index 2 holds SKUS_CN[0].
     * It stays empty until pricing loads, which is why buy and the pack methods check isEmpty
     * before indexing.
     */
    private final List<SkuInfoEntity> skuList = new ArrayList<>();
    private final boolean useAd;
    /**
     * realprice of the last tapped package. A value of 0 means none has been chosen, and buy()
     * then falls back to index 2.
     */
    private float money;
    /**
     * String form of the chosen SKU id. It stays null until a card is tapped or buy() defaults it
     * to index 2, and the coupon callback treats null as "long package".
     */
    private String id;
    /**
     * Two-decimal formatter with HALF_UP rounding for the buy button text, so a realprice of 19.9
     * shows as "19.90".
     */
    private DecimalFormat df;
    /**
     * Used only in the log line of isReceived, which reads the same literal key directly.
     */
    final String Coupon_Key = "HasReceivedCoupon";

    public VipDialog(BaseActivity activity, boolean useAd, IDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.useAd = useAd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the FullDialog style takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // df must exist before initData and initViews, because both format prices into the buy
        // button.
        binding = ActivityVipCenterAdBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        initUI();
        df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        initData();
        initViews();
        initBanner();
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (listener != null) {
            if (MainMgr.getInstance().isSh()) {
                if (FreeMgr.getFreeNum() > 0) {
                    FreeMgr.use();
                    listener.onOK();
                } else {
                    listener.onCancel();
                }
            } else {
                listener.onCancel();
            }
        }
    }

    @Override
    public void onStart() {
        // The window exists only once the dialog has started, so fullscreen flags and match_parent
        // sizing are applied here rather than in onCreateView.
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();

            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * The lifecycle observer lets the banner follow this fragment's start and stop. The adapter
     * takes the drawable ids from bannerImg.
     */
    private void initBanner() {
        //添加生命周期观察者
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(new VipBannerAdrpter(bannerImg))
                .setIndicator(new CircleIndicator(requireContext()))
                .setBannerGalleryEffect(80,20);
    }

    /**
     * The buy and close listeners set here are replaced by identical ones in initViews. This
     * initSku success only hides Loading; the SKU list itself is filled by initData's own initSku
     * call.
     */
    void initUI() {
        //AD
        binding.btnContinueAd.setOnClickListener(view -> {
            // Dismissing first makes onDismiss run before the ad starts, so the listener's
            // onDismiss callback comes before any ad outcome.
            hide();
            ad2face();
        });
        binding.btnBuy.setOnClickListener(v -> buy());
        binding.close.setOnClickListener(v -> doCancel());
        //初始化价格
        PayMgr.getInstance().initSku(Constants.SKUS_CN, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Loading.hide();
            }

            @Override
            public void onFailure(Object err) {
                if (!isAdded()) {
                    return;
                }
                Tips.tipSysErr(requireActivity(), err);
            }
        });
    }

    /**
     * Shows a rewarded ad while Loading is up. On error, it tips, hides Loading and asks
     * AppNavigator to show the VIP screen with false and an empty listener. On finish, it
     * decrements the stored free_uses_ad count.
     */
    void ad2face() {
        Loading.show(activity);
        ADMgr.getInstance().showReward("YOUR_REWARD_AD_ID", activity, new IADListener() {
            @Override
            public void onErr(int i, String s) {
                Tips.tip(activity, R.string.ad_failed);
                Loading.hide();
                AppNavigator.getInstance().showVIPDialog(activity, false, new IDialogListener() {
                    @Override
                    public void onOK() {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onFinish(int i, String s) {
                int adCount = AppStorage.getInt("free_uses_ad");
                AppStorage.putInt("free_uses_ad", adCount - 1);
                // After a 200 ms delay, Loading is hidden, and onOK is reported only when the
                // finish code is 0.
                AppUtil.runDelay(200, () -> {
                    Loading.hide();
                    if(i == 0) {
                        listener.onOK();
                    }
                });
            }
        });
    }
    /**
     * hide() runs before onOK, so the listener is notified after the dialog is dismissed.
     */
    void doOK() {
        hide();

        if (listener != null) {
            listener.onOK();
        }
    }

    void doCancel() {
        hide();
    }

    /**
     * Reports failure with a null cause and leaves the dialog open, so the user can retry or pick
     * another method.
     */
    void doFailed() {
        if (listener != null) {
            listener.onFailed(null);
        }
    }

    private void alipayBuy(String id, String price) {
        // A success callback whose data is false is routed to onFailure, so the fail event,
        // onFailed and the failure tip all fire. data is cast straight to Boolean.
        PayMgr.getInstance().aliPay2Bind(activity, 1, price, id, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // syncVIP reports false when the payment was not confirmed.
                if (!(Boolean) data) {
                    onFailure(data);
                    return;
                }
                UMEvent.sendPaySuccessEvent();
                // Visitor accounts get a bind prompt. Only its OK button completes the purchase
                // and opens PhoneActivity; cancelling leaves the dialog open.
                if (MainMgr.getInstance().getUserinfo().isVisitor()) {
                    TipDialog.show(activity.getString(R.string.to_bind), activity.getString(com.palmmob.facer.R.string.SYS_HINT), activity.getString(R.string.bind_tip), activity, new IDialogListener() {
                        @Override
                        public void onOK() {
                            doOK();
                            activity.startActivity(new Intent(activity, PhoneActivity.class));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    doOK();
                }
            }

            @Override
            public void onFailure(Object err) {
                UMEvent.sendPayFailEvent(PrePayType.MEMBER_CENTER);
                doFailed();
                Tips.tip(activity, com.palmmob.facer.R.string.lb_buy_failed);
            }
        });
    }

    private void wxBuy(String id, String price) {
        // Mirrors alipayBuy, with the same false-to-failure routing, but without the visitor bind
        // prompt.
        PayMgr.getInstance().wxBind2Pay(activity, price, id, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (!(Boolean) data) {
                    onFailure(data);
                    return;
                }
                UMEvent.sendPaySuccessEvent();
                doOK();
            }

            @Override
            public void onFailure(Object err) {
                UMEvent.sendPayFailEvent(PrePayType.MEMBER_CENTER);
                doFailed();
                Tips.tip(activity, com.palmmob.facer.R.string.lb_buy_failed);
            }
        });
    }

    /**
     * Card-to-package mapping: clConsecutiveMonthly selects index 2 (packLong),
     * clPackageConsecutiveQuarter selects index 1 (packYears), and clPackYears selects index 0
     * (packMonth). The initial highlight below is on the index 2 card, matching buy()'s default.
     */
    private void initViews() {
        binding.greement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(requireActivity()));
        binding.privacy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(requireActivity()));
        binding.clConsecutiveMonthly.setOnClickListener(v -> {
            packLong();
        });
        binding.clPackageConsecutiveQuarter.setOnClickListener(v -> {
            packYears();
        });
        binding.clPackYears.setOnClickListener(v -> {
            packMonth();
        });
        binding.clConsecutiveMonthly.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_sel_bg));
        binding.clPackageConsecutiveQuarter.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_bg));
        binding.clPackYears.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_bg));
        binding.vipLongCheckBox.setImageResource(R.drawable.check_box_sel);
        binding.vipYearCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipMonthCheckBox.setImageResource(R.drawable.check_box2);

        binding.wxMethod.setOnClickListener(v -> {
            changeCheckWX();
        });
        binding.wxMethod2.setOnClickListener(v -> {
            changeCheckWX();
        });
        binding.zfbMethod.setOnClickListener(v -> {
            changeCheckAlipay();
        });
        binding.zfbMethod2.setOnClickListener(v -> {
            changeCheckAlipay();
        });
        // OR-ing the flag adds a strike-through while keeping the view's existing paint flags.
        binding.vipLongOriginPrice.setPaintFlags(binding.vipLongOriginPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        binding.vipYearOriginPrice.setPaintFlags(binding.vipYearOriginPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        binding.vipMonthOriginPrice.setPaintFlags(binding.vipMonthOriginPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // The coupon callback re-renders the index 2 price. If the coupon was received it shows
        // realprice; otherwise it shows realprice + 100. With realprice 88 and no coupon, the
        // label shows ¥188.0 and the button ¥188.00. The button is touched only while that package
        // is selected or none is chosen.
        Coupon coupon = new Coupon();
        coupon.init(100,188,binding.getCoupons,binding.countDown,binding.countDown,activity, () -> {
            //监听获取到优惠券的回调。
            if (isReceived()) {
                // skuList.get(2) assumes pricing has already loaded when the coupon callback
                // fires.
                binding.vipLongRealPrice.setText("¥"+skuList.get(2).realprice);
                if (id == null || id.equals(String.valueOf(skuList.get(2).id))) {
                    binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice));
                }
            } else {
                binding.vipLongRealPrice.setText("¥"+(skuList.get(2).realprice+100));
                if (id == null || id.equals(String.valueOf(skuList.get(2).id))) {
                    binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice+100));
                }
            }
        },false);
        coupon.setCouponText("满188立减100元");

        binding.close.setOnClickListener(v -> {
            doCancel();
        });
        binding.btnBuy.setOnClickListener(v -> {
            buy();
        });

        //默认选择
        if (MainMgr.getInstance().getUserinfo().isVisitor()) {
            alipay = false;
            wx = true;
            changeCheckWX();
        } else {
            if (MainMgr.getInstance().getUserinfo().hasBindWx()) {
                changeCheckWX();
            } else {
                changeCheckAlipay();
            }
        }
        updateMemberUI();
    }

    /**
     * Long-term members see the plain payMethod section. Everyone else sees the payMethodCoupons
     * section. Both sections carry the same checkboxes, kept in sync by the changeCheck methods.
     */
    private void updateMemberUI() {
        if (MainMgr.getInstance().getUserinfo().isLongVip()) {
            binding.payMethodCoupons.setVisibility(View.GONE);
            binding.payMethod.setVisibility(View.VISIBLE);
        } else {
            binding.payMethodCoupons.setVisibility(View.VISIBLE);
            binding.payMethod.setVisibility(View.GONE);
        }
    }

    /**
     * Needs loaded SKUs; otherwise it tips with an error code and returns.
     */
    private void buy() {
        if (skuList.isEmpty()) {
            Tips.tip(requireActivity(), com.palmmob.facer.R.string.errcode_10008);
            return;
        }

        //使用先选再买的模式
        String price;
        // Fallback price when no card has been tapped. The steps below may override it.
        if (money == 0) {
            price = String.valueOf(skuList.get(2).realprice);
        } else {
            price = String.valueOf(money);
        }
        if (id == null) {
            id = String.valueOf(skuList.get(2).id);
        }
        // The price is re-derived from the SKU whose id matches the chosen one, so it always
        // reflects the list rather than the cached money.
        for (SkuInfoEntity skuInfo : skuList) {
            if (id.equals(String.valueOf(skuInfo.id))) {
                price = String.valueOf(skuInfo.realprice);
            }
        }
        // For the index 2 package the coupon rule wins. With realprice 88 and no coupon, price
        // becomes String.valueOf(188.0f), which is "188.0". The price is passed unformatted,
        // unlike the button text.
        if (id.equals(""+skuList.get(2).id)) {
            if (isReceived()) {
                price = String.valueOf(skuList.get(2).realprice);
            } else {
                price = String.valueOf(skuList.get(2).realprice+100);
            }

        }
        if (alipay) {
            alipayBuy(id, price);
        }

        // The WeChat flow runs only when the client is installed; otherwise the user gets a tip
        // and no payment starts.
        if (wx) {
            if (WxSDK.isWXInstalled()) {
                wxBuy(id, price);
            } else {
                activity.tip("未安装微信客户端");
            }
        }
    }

    /**
     * Selects index 1: it stores its price and id, shows its price on the button, and highlights
     * its card and checkbox while clearing the other two.
     */
    private void packYears() {
        if (skuList.isEmpty()) {
            Tips.tip(requireActivity(), com.palmmob.facer.R.string.errcode_10008);
            return;
        }
        money = skuList.get(1).realprice;
        id = String.valueOf(skuList.get(1).id);
        binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(1).realprice));
        binding.clConsecutiveMonthly.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_bg));
        binding.clPackageConsecutiveQuarter.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_sel_bg));
        binding.clPackYears.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_bg));
        binding.vipLongCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipYearCheckBox.setImageResource(R.drawable.check_box_sel);
        binding.vipMonthCheckBox.setImageResource(R.drawable.check_box2);
    }

    /**
     * Selects index 2. The button shows realprice or realprice + 100, depending on the coupon
     * flag, matching what buy() will charge.
     */
    private void packLong() {
        if (skuList.isEmpty()) {
            Tips.tip(requireActivity(), com.palmmob.facer.R.string.errcode_10008);
            return;
        }
        money = skuList.get(2).realprice;
        id = String.valueOf(skuList.get(2).id);
        if (isReceived()) {
            binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice));
        } else {
            binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice+100));
        }
        binding.clConsecutiveMonthly.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_sel_bg));
        binding.clPackageConsecutiveQuarter.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_bg));
        binding.clPackYears.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_bg));
        binding.vipLongCheckBox.setImageResource(R.drawable.check_box_sel);
        binding.vipYearCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipMonthCheckBox.setImageResource(R.drawable.check_box2);
    }

    /**
     * Selects index 0 and highlights the clPackYears card and the month checkbox.
     */
    private void packMonth() {
        if (skuList.isEmpty()) {
            Tips.tip(requireActivity(), com.palmmob.facer.R.string.errcode_10008);
            return;
        }
        money = skuList.get(0).realprice;
        id = String.valueOf(skuList.get(0).id);
        binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(0).realprice));
        binding.clConsecutiveMonthly.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_bg));
        binding.clPackageConsecutiveQuarter.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_bg));
        binding.clPackYears.setBackground(ContextCompat.getDrawable(activity, R.drawable.vip_option_sel_bg));
        binding.vipLongCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipYearCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipMonthCheckBox.setImageResource(R.drawable.check_box_sel);
    }

    /**
     * Updates both checkbox pairs so the two payment sections agree, then sets wx as the only
     * active method.
     */
    private void changeCheckWX() {
        binding.imgCheckBoxAlipay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.check_box));
        binding.imgCheckBoxWx.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.check_box_sel));
        binding.imgCheckBoxAlipay2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.check_box));
        binding.imgCheckBoxWx2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.check_box_sel));
        wx = true;
        alipay = false;
    }

    /**
     * Same as changeCheckWX, but makes Alipay the only active method.
     */
    private void changeCheckAlipay() {
        binding.imgCheckBoxAlipay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.check_box_sel));
        binding.imgCheckBoxWx.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.check_box));
        binding.imgCheckBoxAlipay2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.check_box_sel));
        binding.imgCheckBoxWx2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.check_box));
        alipay = true;
        wx = false;
    }

    /**
     * On success, it appends the three SKUs in reverse order of SKUS_CN and posts the label
     * updates to the UI thread. The updates are skipped if binding is null.
     */
    private void initData() {
        //初始化价格
        PayMgr.getInstance().initSku(Constants.SKUS_CN, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                skuList.add(PayMgr.getInstance().getSkuInfo(Constants.SKUS_CN[2]));
                skuList.add(PayMgr.getInstance().getSkuInfo(Constants.SKUS_CN[1]));
                skuList.add(PayMgr.getInstance().getSkuInfo(Constants.SKUS_CN[0]));
                activity.runOnUiThread(() -> {
                    if (binding != null) {
                        // The index 2 label is written here and then overwritten below according
                        // to the coupon flag.
                        binding.vipLongRealPrice.setText("¥"+skuList.get(2).realprice);
                        binding.vipYearRealPrice.setText("¥"+skuList.get(1).realprice);
                        binding.vipMonthRealPrice.setText("¥"+skuList.get(0).realprice);
                        binding.vipLongOriginPrice.setText("原价\n¥"+skuList.get(2).price);
                        binding.vipYearOriginPrice.setText("原价\n¥"+skuList.get(1).price);
                        binding.vipMonthOriginPrice.setText("原价\n¥"+skuList.get(0).price);
                        if (isReceived()) {
                            binding.vipLongRealPrice.setText("¥"+skuList.get(2).realprice);
                            binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice));
                        } else {
                            binding.vipLongRealPrice.setText("¥"+(skuList.get(2).realprice+100));
                            binding.btnBuy.setText("立即购买 ¥" + df.format((skuList.get(2).realprice+100)));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Object err) {
                if (!isAdded()) {
                    return;
                }
                // The error tip is skipped once the fragment is detached, because requireActivity
                // would throw.
                Tips.tipSysErr(requireActivity(), err);
            }
        });
    }

    /**
     * Logs whether the coupon key exists, then returns the stored flag that decides whether 100 is
     * added to the index 2 price.
     */
    public boolean isReceived() {
        AppUtil.e("Coupon_Key====="+AppStorage.contains(Coupon_Key));
        return AppStorage.getBoolean("HasReceivedCoupon");
    }
}
