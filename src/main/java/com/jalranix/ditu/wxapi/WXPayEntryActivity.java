/*
 * Receives payment results from the WeChat Open SDK, republishes them on the default EventBus as
 * PayEvent objects, then closes itself. The SDK delivers results in the intent that starts or
 * reuses this activity. handleIntent turns that intent into onReq or onResp calls on this handler.
 */
package com.jalranix.ditu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.haobosand.ditu.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yfzymaster.net.CacheUtils;
import com.yfzymaster.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        // The app id comes from the cached login config and falls back to an empty string when
        // absent.
        String appId = CacheUtils.getLoginData().getConfig("wxappId","");//获取应用ID
        api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives the new result here, so the intent is stored and handled
        // again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("WXPayEntryActivity", "onPayReq, errCode = " + req.getType());

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + resp.errStr + resp.openId + "transaction="+resp.transaction);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast relies on the pay-type check above. The order number travels in the
                // response's extData.
                EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo(((PayResp)resp).extData));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) { //用户取消
                EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg("已取消"));
            } else {
                EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg("支付失败"));
            }
        }
        // Finishes for every response, including responses that are not payments.
        finish();
    }

}
