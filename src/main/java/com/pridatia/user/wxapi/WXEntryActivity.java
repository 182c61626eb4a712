/*
 * Receives WeChat's callback intents and lets the shared App.mWxApi decode them into onReq or
 * onResp. On a successful login response it posts the code on the default EventBus, and the
 * activity closes after every response.
 */
package com.pridatia.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridatia.user.App;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Called by WeChat after the login request: posts the auth code as a String, which
 * LoginActivity.subscribeFromWx exchanges for a token.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the callback now being handled.
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or refused logins, and other response types, post nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
