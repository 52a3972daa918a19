/*
 * Drives PayVipActivity through a WeChat payment round trip under Robolectric. The test subscribes
 * itself to the default EventBus to catch the PayEvent. It clicks pay with no WeChat installed,
 * then uses reply to feed WXPayEntryActivity a cancel, a failure and a success, as WeChat would.
 * Success must post a PayEvent that carries the extData as the order number. It must also show a
 * VipSuccessDialog whose vip button finishes the page.
 */
package com.elnorex.magicshow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Bundle;
import com.elnorex.magicshow.R;
import com.elnorex.magicshow.dialog.VipSuccessDialog;
import com.jalranix.ditu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yfzymaster.net.event.PayEvent;
import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PayVipTest {
    Application app = RuntimeEnvironment.getApplication();
    PayEvent ev;

    /**
     * Keeps the last PayEvent so the success branch can check its flag and order number.
     */
    @Subscribe public void on(PayEvent e) { ev = e; }

    /** Replies to WXPayEntryActivity as WeChat does; returns the page's toast. */
    String reply(int code) {
        PayResp r = new PayResp();
        r.errCode = code;
        // The code is tagged into extData, so reply(0) gives order number order0, which is read
        // back from the PayEvent later.
        r.extData = "order" + code;
        MMessageActV2.Args m = new MMessageActV2.Args();
        m.targetPkgName = app.getPackageName();
        // The WeChat SDK delivers pay results to the package's .wxapi.WXPayEntryActivity, so the
        // message targets that class in the app's own package.
        m.targetClassName = m.targetPkgName + ".wxapi.WXPayEntryActivity";
        m.bundle = new Bundle();
        r.toBundle(m.bundle);
        MMessageActV2.send(app, m);
        // Robolectric records the intent that send started instead of launching it, so the
        // activity is built from that recorded intent.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();
        // The page shows its toast or dialog through posted work, so the looper is idled before
        // the result is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test public void payAndWeChatResult() {
        Activity page = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        EventBus.getDefault().register(this);
        page.findViewById(R.id.pay).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // No activity may be launched without WeChat, which also leaves the started-activity queue
        // empty for reply.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("已取消", reply(-2));
        assertEquals("支付失败", reply(-1));
        reply(0);
        assertTrue(ev.isSucceed());
        assertEquals("order0", ev.getOrderNo());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof VipSuccessDialog && d.isShowing());
        d.findViewById(R.id.vip).performClick();
        assertTrue(page.isFinishing());
        // The default EventBus is a process-wide singleton, so both subscribers are removed before
        // the test ends.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(page);
    }
}
