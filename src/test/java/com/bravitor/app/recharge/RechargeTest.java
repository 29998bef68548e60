/*
 * Tests of the recharge screen against the user records held by the API server. The first test
 * sets a balance on the server, pays once with the preselected rule and once with the third rule,
 * then checks two unpaid recharge records, the unchanged balance and two pay requests logged by
 * the WeChat SDK. The second test opens the screen with no login, sees the login screen started,
 * then logs in and checks that choosing Alipay only shows a toast and records nothing.
 */
package com.bravitor.app.recharge;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.AppHost;
import com.bravitor.app.model.login.LoginActivity;
import com.bravitor.app.model.recharge.RechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @Test
    public void paysChosenRuleWithWeChat() throws Exception {
        host.login("13970000001");
        // user() returns the server's live record, so this balance is in place before the screen
        // asks for it.
        AppHost.user("13970000001").put("Balance", 12.5);
        host.launch(RechargeActivity.class);
        AppHost.settle(300);
        // The balance and all three rule texts are shown on the screen.
        assertTrue(host.texts().containsAll(Arrays.asList("12.5", "充50元", "充100元送10元", "充200元送30元")));

        // Paid with no rule picked: the first rule, RC1, is recorded.
        host.click("pay_button");
        AppHost.settle(300);
        // Positions count from 0, so 2 is the third rule, RC3.
        host.clickItem("recharge_gridView", 2);
        host.click("pay_button");
        AppHost.settle(300);

        JSONArray recharges = AppHost.user("13970000001").getJSONArray("Recharges");
        assertEquals(2, recharges.size());
        assertEquals("RC1", recharges.getJSONObject(0).getString("RuleID"));
        assertEquals("RC3", recharges.getJSONObject(1).getString("RuleID"));
        // Records stay unpaid and the balance stays at 12.5, since no WeChat app completes the
        // payment.
        assertFalse(recharges.getJSONObject(1).getBooleanValue("Paid"));
        assertEquals(12.5, AppHost.user("13970000001").getDoubleValue("Balance"), 0);
        // the real WeChat SDK was handed the pay request (no WeChat installed: it stays unpaid)
        assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(l -> l.msg.equals("sendReq, req type = 5")).count());
    }

    @Test
    public void alipayOnlyNoticesAndNoTokenOpensLogin() throws Exception {
        host.launch(RechargeActivity.class);
        // With no login, opening recharge starts the login screen instead.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        AppHost.settle(300); // its requests are answered StatusCode 2 before logging in

        host.login("13970000002");
        host.launch(RechargeActivity.class);
        AppHost.settle(300);
        // Selects Alipay before paying.
        host.click("zfb");
        host.click("pay_button");
        AppHost.settle(300);
        assertTrue(host.texts().contains("[toast] 暂不支持支付宝，请选择微信支付"));
        // The toast is all that happens: the server records no recharge.
        assertEquals(0, AppHost.user("13970000002").getJSONArray("Recharges").size());
    }
}
