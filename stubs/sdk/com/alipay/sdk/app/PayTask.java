/*
 * Stand-in for the Alipay SDK's PayTask; it is not Alipay's code. The real SDK (served on Maven
 * Central) hands the payment to the Alipay app or Alipay's web cashier, a billing service that is
 * not rebuilt here. Nothing is charged: payV2 answers "user cancelled" (6001) unless a test set
 * the next result with setNextResult or markPaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the next payV2 returns this resultStatus and result, once.
     */
    public static synchronized void setNextResult(String resultStatus, String result) {
        nextStatus = resultStatus;
        nextResult = result;
    }

    /**
     * Test hook: the next payV2 reports the order paid (9000) with this trade number.
     */
    public static void markPaid(String tradeNo) {
        setNextResult("9000", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"trade_no\":\"" + tradeNo + "\"}}");
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> map = new HashMap<>();
        synchronized (PayTask.class) {
            if (nextStatus != null) {
                map.put("resultStatus", nextStatus);
                map.put("result", nextResult == null ? "" : nextResult);
                map.put("memo", "");
                nextStatus = null;
                nextResult = null;
                return map;
            }
        }
        map.put("resultStatus", "6001");
        map.put("result", "");
        map.put("memo", "用户取消");
        return map;
    }
}
