/*
 * Robolectric tests for deposit records. A deposit is added straight into the logged-in user's
 * live "Deposits" list and then followed from the list row to its detail. On the detail screen,
 * the refund button moves DepositState from 1 to 2, after which the detail shows the new state and
 * hides the button. An unknown record ID shows the server's message and leaves the button hidden.
 */
package com.bravitor.app.depositRecord;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.AppHost;
import com.bravitor.app.model.depositRecord.DepositRecordActivity;
import com.bravitor.app.model.depositRecord.DepositRecordDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DepositRecordTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @Test
    public void appliesForReturnFromRecordDetail() throws Exception {
        host.login("13970000011");
        // DepositState 1 is shown as paid, and PayType 2 is expected to show the pay method named
        // in the detail check.
        JSONObject deposit = JSON.parseObject("{\"ID\":\"D97011\",\"CostNumber\":\"YJ1\",\"Money\":299,\"DepositState\":1,"
                + "\"OrderNumber\":\"YJ97011\",\"PayNumber\":\"P97011\",\"PayType\":2}");
        // The object added here is the same one the server returns, so it is read back below to
        // see the state change.
        AppHost.user("13970000011").getJSONArray("Deposits").add(deposit);
        host.launch(DepositRecordActivity.class);
        AppHost.settle(300);
        assertTrue(host.texts().contains("押金套餐：YJ1\n金额：299状态：已缴纳"));

        host.click("id_num1");
        assertTrue(host.follow() instanceof DepositRecordDetailActivity);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("支付状态:已缴纳", "订单号:YJ97011", "支付方式:微信支付")));
        host.click("deposit_exit");
        AppHost.settle(300);
        // The refund request changes the live record from state 1 to 2, and the detail then shows
        // the new state and hides the button.
        assertEquals(2, deposit.getIntValue("DepositState"));
        assertTrue(host.texts().contains("支付状态:申请退款"));
        assertEquals(View.GONE, host.view("deposit_exit").getVisibility());
    }

    @Test
    public void unknownRecordShowsServerMessage() throws Exception {
        host.login("13970000012");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), DepositRecordDetailActivity.class).putExtra("orderId", "D0"));
        AppHost.settle(300);
        // host.texts() is expected to report the toast text with a "[toast] " prefix.
        assertTrue(host.texts().contains("[toast] 押金记录不存在"));
        assertEquals(View.GONE, host.view("deposit_exit").getVisibility());
    }
}
