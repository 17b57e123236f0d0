/*
 * Robolectric tests of buying VIP, through the VIP centre activity and through the VIP dialog.
 * They cover the prices and coupon the server sends, spending an ad-backed free use, Alipay
 * payments refused or credited, binding a phone after paying, and WeChat Pay answers.
 * PayTask.markPaid makes the next Alipay attempt report success. A credit also needs
 * Flow.server().markPaid on the order before the phone-bind dialog is closed; without it the
 * purchase is refused with the lb_buy_failed toast. The private helpers open the centre, pay, and
 * find dialogs by the views they hold.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.home;
import static com.ixvivel.face2.Flow.next;
import static com.ixvivel.face2.Flow.server;
import static com.ixvivel.face2.Flow.settle;
import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvivel.face2.activity.HomeActivity;
import com.ixvivel.face2.activity.PhoneActivity;
import com.ixvivel.face2.activity.VipCenterActivity;
import com.ixvivel.face2.dialog.VipDialog;
import com.palmmob.facer.wxapi.WXPayEntryActivity;
import com.priratra.cnlibs.IPayListener;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.PhoneBindDialog;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying VIP and the phone bind after an Alipay payment. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * JUnit makes a new instance for each test, so this count starts at 0 in every test; it counts
     * how often the VIP action has run.
     */
    private final AtomicInteger ok = new AtomicInteger();
    private final IDialogListener action = ok::incrementAndGet;

    @Test
    public void vipCentreFromHomeShowsTheStandInPricesCouponAndLinks() {
        VipCenterActivity vip = centre(home());
        View root = vip.getWindow().getDecorView();
        assertEquals("¥98.0", text(root, R.id.vip_year_real_price));
        assertEquals("¥288.0", text(root, R.id.vip_long_real_price));
        // The monthly plan shows its original price on a second line under the label.
        assertEquals("原价\n¥58.0", text(root, R.id.vip_month_origin_price));
        assertEquals("立即购买 ¥288.0", text(root, R.id.btnBuy));
        root.findViewById(R.id.get_coupons).performClick();
        // Taking the coupon lowers the lifetime price from 288 to 188, and the buy button follows.
        assertEquals("¥188.0", text(root, R.id.vip_long_real_price));
        assertEquals("立即购买 ¥188.0", text(root, R.id.btnBuy));
        settle(1100);
        // The coupon countdown has run for about 1.1 s, so only the 29:5 prefix is checked; the
        // last digit depends on the exact tick.
        assertTrue(text(root, R.id.count_down).startsWith("29:5"));
        root.findViewById(R.id.privacy).performClick();
        // Each link opens the web dialog, whose header holds the string asserted.
        assertEquals(vip.getString(com.priratra.globallibs.R.string.privacy_policy), h5Title());
        root.findViewById(R.id.greement).performClick();
        assertEquals(vip.getString(com.priratra.globallibs.R.string.user_agreement), h5Title());
    }

    @Test
    public void adOfferSpendsOneFreeUseAndRunsTheAction() {
        HomeActivity home = home();
        assertEquals(3, AppStorage.getInt("free_uses_ad"));
        // Passing true opens VipDialog on Home; the test with false gets VipCenterActivity
        // instead.
        AppNavigator.getInstance().showVIPDialog(home, true, action);
        View root = Flow.dialog(home, VipDialog.class).getView();
        // Prices arrive from the server after the dialog shows, so the wait is on the monthly
        // price.
        waitUntil("prices", () -> text(root, R.id.vip_month_real_price).equals("¥28.0"));
        assertEquals("¥288.0", text(root, R.id.vip_long_real_price));
        root.findViewById(R.id.privacy).performClick();
        assertEquals(home.getString(com.priratra.globallibs.R.string.privacy_policy), h5Title());
        root.findViewById(R.id.btnContinueAd).performClick();
        // Watching the ad runs the action once and spends one ad-backed use, 3 to 2, without
        // making the user VIP.
        waitUntil("reward", () -> ok.get() == 1);
        assertEquals(2, AppStorage.getInt("free_uses_ad"));
        assertFalse(MainMgr.getInstance().isVIP());
    }

    @Test
    @Config(shadows = EffectsTest.Umeng.class)
    public void alipayUnpaidLeavesTheUserNonVipThenAPaidOneIsCreditedToHomesVipIcon() {
        // The events list is static and kept across tests, so it is emptied first.
        EffectsTest.Umeng.events.clear();
        VipCenterActivity vip = centre(home());
        alipay(vip.getWindow().getDecorView());
        // Nothing was marked paid, so the first Alipay attempt is refused. The order is still
        // created at 288.0 and left unpaid, and the centre stays open.
        waitUntil("refused", () -> vip.getString(com.palmmob.facer.R.string.lb_buy_failed)
                .equals(ShadowToast.getTextOfLatestToast()));
        String order = server().lastOrderId(MainMgr.getInstance().getUserinfo().uid);
        assertEquals("288.0", server().order(order).price);
        assertFalse(server().order(order).paid);
        assertFalse(MainMgr.getInstance().isVIP());
        assertFalse(vip.isFinishing());
        PayTask.markPaid("T4");
        alipay(vip.getWindow().getDecorView());
        Dialog bind = phoneBindDialog();
        // The server marks the newest order paid while the bind dialog is showing, so that closing
        // it below finds the purchase credited.
        assertTrue(server().markPaid(server().lastOrderId(MainMgr.getInstance().getUserinfo().uid)));
        bind.findViewById(com.priratra.globallibs.R.id.closebtn).performClick();
        Flow.dialog(vip, TipDialog.class);
        // The events are expected in this order: the pay start and the credit carry the home icon
        // as their source, while the failure carries the centre.
        assertEquals(List.of("pre_pay:主页右上角", "pay_unsuccessful:会员中心", "pay_complete_attribution:主页右上角"),
                EffectsTest.Umeng.events);
    }

    @Test
    public void markedPaymentMakesTheVisitorVipAndRunsTheAction() {
        HomeActivity home = home();
        AppNavigator.getInstance().showVIPDialog(home, true, action);
        View root = Flow.dialog(home, VipDialog.class).getView();
        waitUntil("prices", () -> text(root, R.id.vip_month_real_price).equals("¥28.0"));
        // The yearly pack is chosen, so the order must carry SKU 6.
        root.findViewById(R.id.cl_PackYears).performClick();
        PayTask.markPaid("T1");
        alipay(root);
        Dialog bind = phoneBindDialog();
        String order = server().lastOrderId(MainMgr.getInstance().getUserinfo().uid);
        assertEquals(6, server().order(order).skuid);
        assertTrue(server().markPaid(order));
        bind.findViewById(com.priratra.globallibs.R.id.closebtn).performClick();
        // After the credit, a TipDialog appears. The action runs only when its OK button is
        // pressed, which is why the count is 0 before the click and 1 after it; the click then
        // goes on to PhoneActivity.
        TipDialog tip = Flow.dialog(home, TipDialog.class);
        assertTrue(MainMgr.getInstance().isVIP());
        assertEquals(0, ok.get());
        tip.getView().findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();
        assertEquals(1, ok.get());
        next(PhoneActivity.class);
    }

    @Test
    public void unconfirmedPaymentRunsNothingInTheCentreOrTheDialog() {
        HomeActivity home = home();
        // Passing false opens the VIP centre; the same unconfirmed payment is then tried in the
        // dialog below.
        AppNavigator.getInstance().showVIPDialog(home, false, action);
        VipCenterActivity vip = next(VipCenterActivity.class);
        waitUntil("prices", () -> text(vip.getWindow().getDecorView(), R.id.vip_month_real_price).equals("¥28.0"));
        payUnconfirmed(vip.getWindow().getDecorView());
        assertFalse(vip.isFinishing());
        // A refused payment leaves the centre open and adds no TipDialog in either place.
        assertTrue(vip.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TipDialog));
        AppNavigator.getInstance().showVIPDialog(home, true, action);
        View root = Flow.dialog(home, VipDialog.class).getView();
        waitUntil("prices", () -> text(root, R.id.vip_month_real_price).equals("¥28.0"));
        payUnconfirmed(root);
        assertTrue(home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TipDialog));
        assertFalse(MainMgr.getInstance().isVIP());
        assertEquals(0, ok.get());
    }

    @Test
    public void phoneBindAfterAlipayBindsThePhoneAndTheCentreCloses() throws Exception {
        VipCenterActivity vip = centre(home());
        PayTask.markPaid("T3");
        alipay(vip.getWindow().getDecorView());
        Dialog bind = phoneBindDialog();
        int uid = MainMgr.getInstance().getUserinfo().uid;
        assertTrue(server().markPaid(server().lastOrderId(uid)));
        // uid % 90000000 plus 10000000 is always eight digits, so the number has 11 digits and
        // differs by user; uid 42 gives 13710000042.
        String phone = "137" + (10000000 + uid % 90000000);
        ((EditText) bind.findViewById(com.priratra.globallibs.R.id.edit_phone)).setText(phone);
        bind.findViewById(com.priratra.globallibs.R.id.btn_getvcode).performClick();
        // The server records the code it sent, and the test reads it from there.
        waitUntil("SMS sent", () -> server().smsCode(phone) != null);
        ((EditText) bind.findViewById(com.priratra.globallibs.R.id.edit_vcode)).setText(server().smsCode(phone));
        bind.findViewById(com.priratra.globallibs.R.id.rb_login_page).performClick();
        bind.findViewById(com.priratra.globallibs.R.id.btn_login).performClick();
        // Logging in with the code binds the phone to this account and makes the user a VIP who is
        // no longer a visitor; the centre then closes.
        waitUntil("centre closed", vip::isFinishing);
        assertEquals(phone, server().account(uid).phone);
        assertTrue(MainMgr.getInstance().isVIP());
        assertFalse(MainMgr.getInstance().getUserinfo().isVisitor());
        // The code countdown is a plain thread ticking for 60 s: end it here, not in a later test.
        Field left = PhoneBindDialog.class.getDeclaredField("index");
        left.setAccessible(true);
        // Setting the field to 0 lets the thread end its count now; the wait then sees the button
        // back to its first label.
        left.set(PhoneBindDialog.getInstance(), 0);
        waitUntil("countdown over", () -> text(bind.getWindow().getDecorView(), com.priratra.globallibs.R.id.btn_getvcode)
                .equals("获取验证码"));
    }

    @Test
    public void wechatPayWithoutWeChatSaysNotInstalledAndItsAnswerReachesTheListener() {
        VipCenterActivity vip = centre(home());
        // Buy with the default method, which is WeChat. WeChat is not installed here, so only the
        // toast shows.
        vip.findViewById(R.id.btnBuy).performClick();
        settle(100);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        List<String> paid = new ArrayList<>();
        WxSDK.payListener = new IPayListener() {
            @Override
            public void success(String transactionId) {
                paid.add(transactionId);
            }

            @Override
            public void failed(int errorCode) {
                paid.add("failed " + errorCode);
            }
        };
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wxSO1";
        // The arguments address WXPayEntryActivity in this package. The bundle holds the PayResp
        // fields plus the token key entry, and the entry must pass the prepayId on to
        // WxSDK.payListener.success and then finish.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = vip.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(vip, args);
        WXPayEntryActivity entry = next(WXPayEntryActivity.class);
        assertEquals(List.of("wxSO1"), paid);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wechatPayFailureReportsTheSdkErrorNotTheOrder() {
        HomeActivity home = home();
        // A unique WeChat id on the server account makes the next user-info answer report a bound
        // WeChat, which wxBind2Pay needs.
        server().account(login()).wxunionid = "wx-vip-" + System.nanoTime();
        List<Object> errors = new ArrayList<>();
        IGetDataListener listener = new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                errors.add("paid");
            }

            @Override
            public void onFailure(Object errorObj) {
                errors.add(errorObj);
            }
        };
        MainMgr.getInstance().requestUserInfo(listener);
        // The wait also needs the listener to have been called, and the list is cleared afterward
        // so that only the pay answer is asserted.
        waitUntil("wx bound", () -> !errors.isEmpty() && MainMgr.getInstance().getUserinfo().hasBindWx());
        errors.clear();
        PayMgr.getInstance().wxBind2Pay(home, "28", "6", listener);
        waitUntil("answer", () -> !errors.isEmpty());
        // The failure carries the SDK error code -1, not anything about the order.
        assertEquals(List.of(-1), errors);
    }

    /** Home's VIP icon: the visitor logs in, and the centre lists the stand-in's SKUs. */
    private static VipCenterActivity centre(HomeActivity home) {
        home.findViewById(R.id.img_vip).performClick();
        VipCenterActivity vip = next(VipCenterActivity.class);
        waitUntil("prices", () -> text(vip.getWindow().getDecorView(), R.id.vip_month_real_price).equals("¥28.0"));
        return vip;
    }

    private static int login() {
        // checkLogin runs asynchronously, so its callback is ignored and the wait polls until user
        // info exists.
        MainMgr.getInstance().checkLogin(result -> { });
        waitUntil("login", () -> MainMgr.getInstance().getUserinfo() != null);
        return MainMgr.getInstance().getUserinfo().uid;
    }

    private static void alipay(View root) {
        root.findViewById(R.id.zfb_method).performClick();
        root.findViewById(R.id.btnBuy).performClick();
    }

    /** Alipay reports paid, the server never records it, the visitor skips the phone bind: refused. */
    private static void payUnconfirmed(View root) {
        PayTask.markPaid("T-unconfirmed");
        alipay(root);
        phoneBindDialog().findViewById(com.priratra.globallibs.R.id.closebtn).performClick();
        // The count is taken first, so an earlier toast with the same text cannot end the wait.
        int shown = ShadowToast.shownToastCount();
        waitUntil("refused", () -> ShadowToast.shownToastCount() > shown && root.getContext()
                .getString(com.palmmob.facer.R.string.lb_buy_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog phoneBindDialog() {
        // Only a showing dialog with a phone field counts, since other dialogs can be the latest
        // one while the payment answer is still pending.
        waitUntil("phone bind", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.priratra.globallibs.R.id.edit_phone) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String h5Title() {
        Dialog h5 = ShadowDialog.getLatestDialog();
        // Fails fast if the latest dialog is not the web dialog, which would make the title read
        // from the wrong dialog.
        assertNotNull(h5.findViewById(com.priratra.globallibs.R.id.webView));
        return text(h5.getWindow().getDecorView(), com.priratra.globallibs.R.id.tv_head);
    }

    private static String text(View root, int id) {
        // String.valueOf turns a null text into "null" instead of throwing, so a mismatch fails
        // the assertion.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
