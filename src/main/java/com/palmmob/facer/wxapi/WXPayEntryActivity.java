package com.palmmob.facer.wxapi;

import com.priratra.cnlibs.IPayListener;
import com.priratra.cnlibs.WxSDK;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * WeChat returns here after a payment request (WxSDK.pay). WeChat finds it by name, so it must
 * stay at <applicationId>.wxapi.WXPayEntryActivity. It handles the intent as WXEntryActivity does
 * and finishes once the result is handed to WxSDK.payListener.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        IPayListener listener = WxSDK.payListener;
        if (listener != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.success(((PayResp) resp).prepayId);
            } else {
                // The WeChat code is passed on as is, e.g. -2 for a user cancel.
                listener.failed(resp.errCode);
            }
        }
        finish();
    }
}
