/*
 * Runs the membership purchase through the WeChat SDK. onCreate registers for greenrobot EventBus
 * events, reads the WeChat app id from the cached login config and creates the API object. The pay
 * button then builds and sends a PayReq. The result arrives later as a PayEvent on the main thread
 * and is shown either as a success dialog that closes the page on confirm or as a toast with the
 * message. Registration lasts until onDestroy.
 */
package com.elnorex.magicshow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elnorex.magicshow.R;
import com.elnorex.magicshow.dialog.VipSuccessDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yfzymaster.net.CacheUtils;
import com.yfzymaster.net.event.PayEvent;
import com.zero.zerolib.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通会员页: pays through WeChat; WXPayEntryActivity posts the result as a PayEvent.
 */
public class PayVipActivity extends Activity {
    private IWXAPI api;
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        EventBus.getDefault().register(this);
        appId = CacheUtils.getLoginData().getConfig("wxappId", "");
        api = WXAPIFactory.createWXAPI(this, appId);
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = CommonUtil.generateUniqueName();
        // Seconds, not milliseconds: 123456 ms gives "123".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WXPayEntryActivity reads the order number back from extData
        req.extData = CommonUtil.generateUniqueName();
        api.sendReq(req);
    }

    /**
     * 支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        if (event.isSucceed()) {
            new VipSuccessDialog(this).setConfirmListener(new VipSuccessDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
        } else {
            // Appending "" turns a null message into the text "null" instead of passing null to
            // the toast.
            Toast.makeText(this, event.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events reaching a destroyed page; without it the bus would keep
        // holding this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
