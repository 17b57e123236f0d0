package com.priratra.cnlibs;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.priratra.globallibs.AppUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Alipay app payment. payV2 blocks, so it runs on a new thread; the listener is called on the main
 * thread.
 */
public class AliSDK {
    /**
     * The resultStatus Alipay returns for a paid order.
     */
    static final String PAY_SUCCESS = "9000";

    public static void pay(Activity activity, String orderStr, IPayListener listener) {
        AppUtil.newThread(() -> {
            PayTask task = new PayTask(activity);
            Map<String, String> result = task.payV2(orderStr, true);
            String status = result.get("resultStatus");
            if (PAY_SUCCESS.equals(status)) {
                String tradeNo = getTradeNo(result.get("result"));
                AppUtil.run(() -> listener.success(tradeNo));
            } else {
                int code;
                try {
                    code = Integer.parseInt(status);
                } catch (NumberFormatException e) {
                    code = -1;
                }
                int errorCode = code;
                AppUtil.run(() -> listener.failed(errorCode));
            }
        });
    }

    /**
     * The trade number inside the result JSON, or the whole result when it has none.
     */
    private static String getTradeNo(String result) {
        try {
            JSONObject response = new JSONObject(result).optJSONObject("alipay_trade_app_pay_response");
            if (response != null && response.has("trade_no")) {
                return response.optString("trade_no");
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return result;
    }
}
