package com.palmmob.facer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.cnlibs.ILoginListener;
import com.priratra.cnlibs.WxSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns here after a login request (WxSDK.login). WeChat finds it by name, so it must
 * stay at <applicationId>.wxapi.WXEntryActivity. It shows nothing and finishes once the answer
 * is handed to WxSDK.loginListener.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WxSDK.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!WxSDK.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ILoginListener listener = WxSDK.loginListener;
        if (listener != null && resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.loginSuccess(((SendAuth.Resp) resp).code);
            } else {
                // errStr may be unset; the error code then stands in for it.
                listener.loginFailed(resp.errStr != null ? resp.errStr : String.valueOf(resp.errCode));
            }
        }
        finish();
    }
}
