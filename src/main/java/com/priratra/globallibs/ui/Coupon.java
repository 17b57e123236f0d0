/*
 * Shows either a claim button or a claimed state with a live countdown for a discount coupon. The
 * claimed flag and the expiry time sit in AppStorage under fixed keys, so every Coupon shares them
 * and they outlast the screen. init wires the claim button and subscribes to SYS_COUPONS_UPDATE,
 * so that a claim or an expiry seen by any instance refreshes the others. updateUI picks the
 * state, and setTime runs an Android CountDownTimer that resets the flag and broadcasts again when
 * it finishes.
 */
package com.priratra.globallibs.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.langlibs.StringFunc;

public class Coupon {

    /**
     * A single global key, like the "endtime" key used below, so all instances read and write the
     * same coupon state.
     */
    final String Coupon_Key = "HasReceivedCoupon";

    float couponPrice;
    float totalPrice;
    View getBtn;
    View recivedBtn;
    TextView msglabel;
    Context context;
    ICouponListener listener;
    /**
     * At most one live timer per instance: setTime cancels the previous one before it starts
     * another.
     */
    CountDownTimer countDownTimer;

    public interface ICouponListener {
        void onReceived();
    }

    public void init(float couponPrice,
                     float totalPrice, View getBtn,
                     View recivedBtn,
                     TextView msglabel,
                     Context context,
                     ICouponListener listener) {
        init(couponPrice, totalPrice, getBtn, recivedBtn, msglabel, context, listener, true);
    }

    /**
     * isAddStr decides whether the countdown text gets the "有效期：" prefix. Each call registers
     * another event listener and another attach-state listener on the label.
     */
    public void init(float couponPrice,
                     float totalPrice, View getBtn,
                     View recivedBtn,
                     TextView msglabel,
                     Context context,
                     ICouponListener listener, boolean isAddStr) {
        this.couponPrice = couponPrice;
        this.totalPrice = totalPrice;
        this.getBtn = getBtn;
        this.recivedBtn = recivedBtn;
        this.msglabel = msglabel;
        this.listener = listener;
        this.context = context;
        getBtn.setOnClickListener(v -> {
            AppStorage.putBoolean(Coupon_Key, true);
            //已领取的倒计时
            long endTime = System.currentTimeMillis() + 30 * 60 * 1000;
            AppStorage.putLong("endtime", endTime);
            updateUI(isAddStr);
            AppEvent.getInstance().send(Sys_Event.SYS_COUPONS_UPDATE);
            listener.onReceived();
        });

        // Any broadcast, including one sent by this instance, re-renders it from storage; the
        // message itself is ignored.
        AppEventCallback onCouponEvent = message -> {
            updateUI(isAddStr);
        };
        AppEvent.getInstance()
                .addListener(Sys_Event.SYS_COUPONS_UPDATE,
                        onCouponEvent)
        ;
        // The screen has ended once its label leaves the window: the countdown and the updates stop.
        msglabel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AppEvent.getInstance().removeListener(Sys_Event.SYS_COUPONS_UPDATE, onCouponEvent);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        // First render from the stored state, so a coupon claimed earlier shows its remaining time
        // right away.
        updateUI(isAddStr);
    }

    //获取优惠的优惠券 优惠的金额
    public float getCouponPrice(){
        return couponPrice;
    }


    void updateUI(boolean isAddStr) {
        if (isReceived()) {
            getBtn.setVisibility(View.GONE);
            recivedBtn.setVisibility(View.VISIBLE);

            //创建倒计时对象 显示文字
            setTime(isAddStr);
        } else {
            getBtn.setVisibility(View.VISIBLE);
            recivedBtn.setVisibility(View.GONE);
            //使用字符串格式化
            msglabel.setText(
                    StringFunc.getCouponDiscountMsg(
                            "" + (int)totalPrice,
                            "" + (int)couponPrice));
        }
    }

    /**
     * When a countdown is running, its next tick overwrites this text.
     */
    public void setCouponText(String rest) {
        msglabel.setText(rest);
    }

    /**
     * A stored expiry in the future starts a countdown over the remaining milliseconds with 1000
     * ms ticks. An expiry already past resets the state to unclaimed without broadcasting.
     */
    private void setTime(boolean isAddStr) {
        Long endtime = AppStorage.getLong("endtime");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (endtime > System.currentTimeMillis()) {
            long durationTime = endtime - System.currentTimeMillis();
            countDownTimer = new CountDownTimer(durationTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //time转为标准的分秒(不足两位补0)
                    int time = (int) millisUntilFinished / 1000;
                    String mTime = timeConversion(time);
                    if (isAddStr) {
                        msglabel.setText("有效期：" + mTime);
                    } else {
                        msglabel.setText(mTime);
                    }
                }
                @Override
                public void onFinish() {
                    // This fixed resource text replaces the text from getCouponDiscountMsg. The
                    // broadcast below then makes every subscribed instance, this one included, run
                    // updateUI again.
                    msglabel.setText(R.string.over_100_immediately_minus_30_yuan);
                    getBtn.setVisibility(View.VISIBLE);
                    recivedBtn.setVisibility(View.GONE);
                    AppStorage.putBoolean(Coupon_Key, false);
                    AppEvent.getInstance().send(Sys_Event.SYS_COUPONS_UPDATE);
                }
            }.start();
        } else {
            getBtn.setVisibility(View.VISIBLE);
            recivedBtn.setVisibility(View.GONE);
            AppStorage.putBoolean(Coupon_Key, false);
        }
    }

    /**
     * Formats seconds as "mm:ss", e.g. 125 gives "02:05". Above 3600 only the part within the hour
     * is shown: 3725 also gives "02:05", and 3630 gives "00:30". Countdowns started by the claim
     * button never exceed 1800 seconds, so they only take the lower branch.
     */
    private String timeConversion(int totalTime) {
        int mCurrentTime = totalTime % 3600;
        int temp;
        if (totalTime > 3600) {
            if (mCurrentTime == 0) {
                temp = 0;
                mCurrentTime = 0;
            } else {
                if (mCurrentTime > 60) {
                    temp = mCurrentTime / 60;
                    mCurrentTime = mCurrentTime % 60;
                    if (mCurrentTime == 0) {
                        mCurrentTime = 0;
                    }
                } else {
                    temp = 0;
                }
            }
        } else {
            temp = totalTime / 60;
            mCurrentTime = totalTime % 60;
            if (mCurrentTime == 0) {
                mCurrentTime = 0;
            }
        }
        String mMinuteString = (temp < 10) ? ("0" + temp) : String.valueOf(temp);
        String mSecondsString = (mCurrentTime < 10) ? ("0" + mCurrentTime) : String.valueOf(mCurrentTime);
        return mMinuteString + ":" + mSecondsString;
    }

    public boolean isReceived() {
        // Logs whether the key exists at all, then returns the stored flag.
        AppUtil.e("Coupon_Key=====" + AppStorage.contains(Coupon_Key));
        return AppStorage.getBoolean(Coupon_Key);
    }

    public String countdown() {
        return null;
    }
}
