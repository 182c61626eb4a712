/*
 * Receives WeChat's payment callback through App.mWxApi and takes the sticky PaymentTypeEvent off
 * the bus. When the response is a payment and that event exists, it opens PaySuccessfulActivity
 * with the outcome and the event's details, and it finishes after every response.
 */
package com.pridatia.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridatia.user.App;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.event.PaymentTypeEvent;
import com.pridatia.user.utils.ConstantsUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Called by WeChat after a payment: opens the result screen with what the paying screen left in
 * the sticky PaymentTypeEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The sticky event is removed before the type check, so any response consumes it and a
        // later one finds none.
        PaymentTypeEvent event = EventBus.getDefault().removeStickyEvent(PaymentTypeEvent.class);
        // With no event left on the bus, no result screen opens and the activity just closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && event != null) {
            // PAY_RESULT is 0 only for ERR_OK; a cancelled or failed payment, with any other code,
            // gives 1, and the result screen opens in both cases.
            startActivity(new Intent(this, PaySuccessfulActivity.class)
                    .putExtra(ConstantsUtils.PAY_RESULT, resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : 1)
                    .putExtra(ConstantsUtils.PAY_TYPE, event.getPayType())
                    .putExtra(ConstantsUtils.PAY_MONEY, event.getMoney())
                    .putExtra(ConstantsUtils.ORDER_DETAIL_ID, event.getOrderId())
                    .putExtra(ConstantsUtils.IS_SCAN, event.isScan())
                    .putExtra(ConstantsUtils.SHARE_PAY, event.isSharePay()));
        }
        finish();
    }
}
