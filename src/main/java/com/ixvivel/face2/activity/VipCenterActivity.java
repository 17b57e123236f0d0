/*
 * Shows a membership purchase screen with three priced packs from the pay manager, a choice
 * between WeChat and Alipay, a rotating image banner and a coupon countdown, then starts the
 * chosen payment. onCreate wires the views first and then loads the SKUs into skuList in the
 * background. Index 2 of skuList is the default pack and the only one whose price depends on the
 * coupon. The pack handlers record the chosen id and price, the payment toggles keep wx and alipay
 * opposite, and buy reads both to call one PayMgr flow. A successful payment reports to the static
 * listener and closes the screen, while going back reports a cancel.
 */
package com.ixvivel.face2.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvivel.face2.R;
import com.ixvivel.face2.adapter.NotableAdapter;
import com.ixvivel.face2.adapter.VipBannerAdrpter;
import com.ixvivel.face2.databinding.ActivityVipCenterBinding;
import com.ixvivel.face2.mgr.Constants;
import com.ixvivel.face2.util.umevent.PrePayType;
import com.ixvivel.face2.util.umevent.UMEvent;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.Coupon;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.youth.banner.indicator.CircleIndicator;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VipCenterActivity extends BaseActivity
{
    private ActivityVipCenterBinding binding;
    /**
     * Exactly one of these is true after either change method runs, and the defaults already
     * select WeChat.
     */
    private boolean alipay = false;
    private boolean wx = true;
    /**
     * Id string of the selected pack. Null means no pack was tapped, which buy and the coupon
     * callback treat as the pack at skuList index 2.
     */
    private String id;
    private DecimalFormat df;
    /**
     * Real price of the last tapped pack, 0 until one is tapped. buy only falls back to it when no
     * loaded SKU matches id.
     */
    private float money;
    private final List<Integer> data = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private NotableAdapter adapter;
    /**
     * Filled in reverse order of Constants.SKUS_CN: index 0 holds SKUS_CN[2] and index 2 holds
     * SKUS_CN[0]. It stays empty until initSku succeeds, which is why each pack handler and buy
     * check it first.
     */
    private final List<SkuInfoEntity> skuList = new ArrayList<>();
    /**
     * AppStorage key whose stored boolean marks the coupon as taken.
     */
    final String Coupon_Key = "HasReceivedCoupon";
    /**
     * Mirrors the user's long-VIP status as read by updateMemberUI. While it is true, isReceived
     * returns false whatever the stored flag says.
     */
    private boolean isLongVip = false;
    /**
     * Static, so it outlives any one instance: doOK calls onOK, a back press calls onCancel, and
     * onDestroy clears it.
     */
    public static IDialogListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityVipCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(false, binding.statusBar);
        // One decimal place with half-up rounding, so 68 shows as 68.0 and 29.96 as 30.0.
        df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Views are wired before the SKUs load, so every handler must guard on an empty skuList.
        // initData fills in the prices later through runUI.
        initViews();
        initData();
        initBanner();
    }

    private void initBanner() {
        // Ties banner playback to this activity's lifecycle.
        binding.banner.addBannerLifecycleObserver(this);
        binding.banner.setAdapter(new VipBannerAdrpter(bannerImg));
        binding.banner.setIndicator(new CircleIndicator(this));
        binding.banner.setBannerGalleryEffect(80, 20);    }
    /**
     * Instance initializers run during construction, so this list is filled before onCreate
     * reaches initBanner even though it is declared below it.
     */
    private ArrayList<Integer> bannerImg = new ArrayList<Integer>() {{
        add(R.drawable.rotating_img_1);
        add(R.drawable.rotating_img_2);
        add(R.drawable.rotating_img_3);
        add(R.drawable.rotating_img_4);
    }};
    private void initViews() {
        binding.greement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(this));
        binding.privacy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(this));
        binding.close.setOnClickListener(v -> onBackPressed());
        binding.btnBuy.setOnClickListener(v -> buy());
        // Panel-to-handler pairing as written: clConsecutiveMonthly selects skuList index 2,
        // clPackageConsecutiveQuarter selects index 1, and clPackYears selects index 0.
        binding.clConsecutiveMonthly.setOnClickListener(v -> packLong());
        binding.clPackageConsecutiveQuarter.setOnClickListener(v -> packYears());
        binding.clPackYears.setOnClickListener(v -> packMonth());
        // The initial highlight marks the index-2 pack, which matches buy's default while id is
        // still null.
        binding.clConsecutiveMonthly.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_sel_bg));
        binding.clPackageConsecutiveQuarter.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_bg));
        binding.clPackYears.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_bg));
        binding.vipLongCheckBox.setImageResource(R.drawable.check_box_sel);
        binding.vipYearCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipMonthCheckBox.setImageResource(R.drawable.check_box2);
        binding.wxMethod.setOnClickListener(v -> changeCheckWX());
        binding.wxMethod2.setOnClickListener(v -> changeCheckWX());
        binding.zfbMethod.setOnClickListener(v -> changeCheckAlipay());
        binding.zfbMethod2.setOnClickListener(v -> changeCheckAlipay());
        // Adds the strike-through flag without clearing the other paint flags, so the original
        // prices show crossed out.
        binding.vipLongOriginPrice.setPaintFlags(binding.vipLongOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.vipYearOriginPrice.setPaintFlags(binding.vipYearOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.vipMonthOriginPrice.setPaintFlags(binding.vipMonthOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Visitors and users with a bound WeChat account start on WeChat; any other signed-in user
        // starts on Alipay.
        if (MainMgr.getInstance().getUserinfo().isVisitor())
        {
            changeCheckWX();
        } else
        {
            if (MainMgr.getInstance().getUserinfo().hasBindWx())
            {
                changeCheckWX();
            } else
            {
                changeCheckAlipay();
            }
        }
        // Must run before any price is shown, because it sets isLongVip, which isReceived reads.
        updateMemberUI();
        Coupon coupon = new Coupon();
        // The callback re-prices the index-2 pack: once isReceived is true it shows realprice, and
        // otherwise it shows realprice plus 100. The buy button text changes only while that pack
        // is the selection, meaning id is null or equals its id.
        coupon.init(100,188,binding.getCoupons,binding.countDown,binding.countDown,VipCenterActivity.this, () -> {
            if(isReceived()){
                binding.vipLongRealPrice.setText("¥"+ skuList.get(2).realprice);
                if (id == null || id.equals(skuList.get(2).id+ "")){
                    binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice));
                }
            }else {
                binding.vipLongRealPrice.setText("¥"+ (skuList.get(2).realprice + 100));
                if (id == null || id.equals(skuList.get(2).id+ "")){
                    binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice + 100));
                }
            }
        },false);
        coupon.setCouponText("满188立减100元");
    }

    private void updateMemberUI() {
        // Long VIPs get the plain payMethod panel; everyone else gets payMethodCoupons.
        if (MainMgr.getInstance().getUserinfo().isLongVip())
        {
            isLongVip = true;
            binding.payMethodCoupons.setVisibility(View.GONE);
            binding.payMethod.setVisibility(View.VISIBLE);
        } else
        {
            isLongVip = false;
            binding.payMethodCoupons.setVisibility(View.VISIBLE);
            binding.payMethod.setVisibility(View.GONE);
        }
    }

    private void buy()
    {
        // skuList is empty until initSku succeeds, so buying before then only shows an error tip.
        if (skuList.isEmpty())
        {
            Tips.tip(this, com.palmmob.facer.R.string.errcode_10008);
            return;
        }
        // This local money shadows the float field. The loop below replaces it whenever id matches
        // a loaded SKU, so the field only counts when nothing matches.
        String money = this.money == 0 ? skuList.get(2).realprice+"" : this.money + "";
        if (id == null) id = skuList.get(2).id + "";
        for (SkuInfoEntity skuInfoEntity : skuList) {
            if (id.equals(skuInfoEntity.id + "")){
                money = skuInfoEntity.realprice + "";
            }
        }

        // The index-2 price is always recomputed from the coupon state. Example: with realprice
        // 88, the user is charged 88 after the coupon is received and 188 before.
        if (id.equals(""+skuList.get(2).id)) {
            if (isReceived()){
                money = skuList.get(2).realprice + "";
            }
            else {
                money = (skuList.get(2).realprice + 100) + "";
            }}
        // The change methods always set wx and alipay opposite each other, so only one of these
        // branches runs.
        if (alipay)
        {
            alipayBuy(id, money);
        }
        if (wx)
        {
            // Without the WeChat client installed, only a tip is shown and no payment starts.
            if (WxSDK.isWXInstalled())
            {
                wxBuy(id, money);
            } else
            {
                tip("未安装微信客户端");
            }
        }
    }

    private void alipayBuy(String id, String price)
    {
        // onSuccess receives a Boolean. A false value is routed to onFailure, so both kinds of
        // failure send the same event and show the same tip.
        PayMgr.getInstance().aliPay2Bind(this,1, price, id, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // syncVIP reports false when the payment was not confirmed.
                if (!(Boolean) data) {
                    onFailure(data);
                    return;
                }
                UMEvent.sendPaySuccessEvent();
                // Visitors are asked to bind after paying. OK reports success, closes this screen
                // and opens PhoneActivity; cancel leaves the screen open and tells the listener
                // nothing.
                if (MainMgr.getInstance().getUserinfo().isVisitor()){
                    TipDialog.show(getString(R.string.to_bind), getString(com.palmmob.facer.R.string.SYS_HINT), getString(R.string.bind_tip), VipCenterActivity.this, new IDialogListener() {
                        @Override
                        public void onOK() {
                            doOK();
                            startActivity(new Intent(VipCenterActivity.this, PhoneActivity.class));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                else {
                    doOK();
                }
            }

            @Override
            public void onFailure(Object data) {
                UMEvent.sendPayFailEvent(PrePayType.MEMBER_CENTER);
                Tips.tip(VipCenterActivity.this, com.palmmob.facer.R.string.lb_buy_failed);
            }
        });
    }
    /**
     * Notifies the static listener before finish, since onDestroy will null it.
     */
    void doOK(){
        if (listener !=null){
            listener.onOK();
        }
        finish();
    }
    @Override
    public void onBackPressed() {
        // Reports a cancel before the default back handling closes the activity; the close button
        // also routes here.
        if (listener !=null){
            listener.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops a later instance from calling a listener left over from
        // this one.
        listener =null;
    }

    private void wxBuy(String id, String price)
    {
        PayMgr.getInstance().wxBind2Pay(this, price, id, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Uses the same false-to-failure routing as alipayBuy, but success closes the
                // screen at once with no bind prompt for visitors.
                if (!(Boolean) data) {
                    onFailure(data);
                    return;
                }
                UMEvent.sendPaySuccessEvent();
                doOK();


            }

            @Override
            public void onFailure(Object data) {
                UMEvent.sendPayFailEvent(PrePayType.MEMBER_CENTER);
                Tips.tip(VipCenterActivity.this, com.palmmob.facer.R.string.lb_buy_failed);
            }
        });
    }

    private void packYears()
    {
        if (skuList.isEmpty())
        {
            Tips.tip(this, com.palmmob.facer.R.string.errcode_10008);
            return;
        }
        // Records the index-1 pack and highlights only clPackageConsecutiveQuarter. Its price gets
        // no coupon adjustment.
        money = skuList.get(1).realprice;
        id = skuList.get(1).id + "";
        binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(1).realprice));
        binding.clConsecutiveMonthly.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_bg));
        binding.clPackageConsecutiveQuarter.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_sel_bg));
        binding.clPackYears.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_bg));
        binding.vipLongCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipYearCheckBox.setImageResource(R.drawable.check_box_sel);
        binding.vipMonthCheckBox.setImageResource(R.drawable.check_box2);
    }

    private void packLong()
    {
        if (skuList.isEmpty())
        {
            Tips.tip(this, com.palmmob.facer.R.string.errcode_10008);
            return;
        }
        // The stored money leaves out the coupon adjustment. buy recomputes the index-2 price
        // anyway, so only the button text below needs it.
        money = skuList.get(2).realprice;
        id = skuList.get(2).id + "";
        if (isReceived()){
        binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice));}

        else {

            binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice+100));
        }

        binding.clConsecutiveMonthly.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_sel_bg));
        binding.clPackageConsecutiveQuarter.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_bg));
        binding.clPackYears.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_bg));
        binding.vipLongCheckBox.setImageResource(R.drawable.check_box_sel);
        binding.vipYearCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipMonthCheckBox.setImageResource(R.drawable.check_box2);
    }

    private void packMonth()
    {
        if (skuList.isEmpty())
        {
            Tips.tip(this, com.palmmob.facer.R.string.errcode_10008);
            return;
        }
        // Records the index-0 pack, whose highlight sits on clPackYears.
        money = skuList.get(0).realprice;
        id = skuList.get(0).id + "";
        binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(0).realprice));
        binding.clConsecutiveMonthly.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_bg));
        binding.clPackageConsecutiveQuarter.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_bg));
        binding.clPackYears.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_sel_bg));
        binding.vipLongCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipYearCheckBox.setImageResource(R.drawable.check_box2);
        binding.vipMonthCheckBox.setImageResource(R.drawable.check_box_sel);
    }

    /**
     * 切换微信
     */
    private void changeCheckWX()
    {
        // Both checkbox pairs are set so that each copy of the payment selector shows the same
        // choice.
        binding.imgCheckBoxAlipay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_box));
        binding.imgCheckBoxWx.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_box_sel));
        binding.imgCheckBoxAlipay2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_box));
        binding.imgCheckBoxWx2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_box_sel));
        wx = true;
        alipay = false;
    }

    /**
     * 切换支付宝
     */
    private void changeCheckAlipay()
    {
        binding.imgCheckBoxAlipay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_box_sel));
        binding.imgCheckBoxWx.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_box));
        binding.imgCheckBoxAlipay2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_box_sel));
        binding.imgCheckBoxWx2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_box));
        alipay = true;
        wx = false;
    }

    private void initData()
    {
        PayMgr.getInstance().initSku(Constants.SKUS_CN, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data)
            {
                // skuList is filled on the callback's thread, while the view updates are posted
                // through runUI. The binding check skips them when no binding exists.
                skuList.add(PayMgr.getInstance().getSkuInfo(Constants.SKUS_CN[2]));
                skuList.add(PayMgr.getInstance().getSkuInfo(Constants.SKUS_CN[1]));
                skuList.add(PayMgr.getInstance().getSkuInfo(Constants.SKUS_CN[0]));
                runUI(() -> {
                    if (binding != null)
                    {
                        // All three real and original prices are shown first. The index-2 real
                        // price is then overwritten below with the coupon-adjusted value.
                        binding.vipLongRealPrice.setText("¥" + df.format(skuList.get(2).realprice));
                        binding.vipYearRealPrice.setText("¥" + df.format(skuList.get(1).realprice));
                        binding.vipMonthRealPrice.setText("¥" + df.format(skuList.get(0).realprice));
                        binding.vipLongOriginPrice.setText("原价\n¥" + df.format(skuList.get(2).price));
                        binding.vipYearOriginPrice.setText("原价\n¥" + df.format(skuList.get(1).price));
                        binding.vipMonthOriginPrice.setText("原价\n¥" + df.format(skuList.get(0).price));
                        //判断优惠卷是否领取
                        if(isReceived()){
                            binding.vipLongRealPrice.setText("¥" + df.format(skuList.get(2).realprice));
                            binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice));
                        }
                        else {
                            binding.vipLongRealPrice.setText("¥" + df.format(skuList.get(2).realprice + 100));
                            binding.btnBuy.setText("立即购买 ¥" + df.format(skuList.get(2).realprice + 100));
                        }

                    }
                });
            }

            @Override
            public void onFailure(Object data)
            {
                // On failure skuList stays empty, so every pack tap and buy only shows the error
                // tip.
                Tips.tipSysErr(VipCenterActivity.this, data);
            }
        });
    }
    /**
     * True only when the stored coupon flag is set and the user is not a long VIP. It reads
     * AppStorage on each call instead of caching, so a flag the coupon flow stores counts from the
     * next call.
     */
    public boolean isReceived()
    {
        AppUtil.e("Coupon_Key====="+AppStorage.contains(Coupon_Key));
        return AppStorage.getBoolean(Coupon_Key) && !isLongVip;
    }
}
