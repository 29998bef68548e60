/*
 * Robolectric tests for charging orders: the list on chargingPileOrderDetailActivity and the
 * detail on ChargingOrderDetailActivity. The first test creates its own session by confirming
 * button1 on ChargActivity, opened with a "code" extra instead of a scan. It then reads that
 * session from the user record to find the order number the list should show. The second test
 * reads session "101" of phone 13800000001 from the server's existing data, and an ID that does
 * not exist.
 */
package com.bravitor.app.chargingPileOrderDetail;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.AppHost;
import com.bravitor.app.model.charg.ChargActivity;
import com.bravitor.app.model.chargingPileOrderDetail.ChargingOrderDetailActivity;
import com.bravitor.app.model.chargingPileOrderDetail.chargingPileOrderDetailActivity;
import com.bravitor.app.model.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargingOrderTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    /**
     * Opens the detail for the given "orderId" extra and returns every text on screen after the
     * load.
     */
    private List<String> detail(String orderId) throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ChargingOrderDetailActivity.class).putExtra("orderId", orderId));
        AppHost.settle(300);
        return host.texts();
    }

    @Test
    public void paidSessionIsListedAndOpensItsDetail() throws Exception {
        String phone = "13900000801";
        host.login(phone);
        // The "code" extra "CP1001_4" names pile CP1001 and port 4, skipping the scanner.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ChargActivity.class).putExtra("code", "CP1001_4"));
        AppHost.settle(300);
        host.click("button1");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(300);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The session just created is the user's first, so index 0 holds it and supplies the
        // OrderNo expected in the list.
        JSONObject session = AppHost.user(phone)
                .getJSONArray("Sessions").getJSONObject(0);

        host.launch(chargingPileOrderDetailActivity.class);
        AppHost.settle(300);
        assertTrue(host.texts().contains("充电订单：" + session.getString("OrderNo") + "\n金额：1.0状态：进行中"));
        RecyclerView list = (RecyclerView) host.view("id_recyclerview");
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicks id_num inside the first row, since each row has its own view with that id.
        list.getChildAt(0).findViewById(com.bravitor.app.R.id.id_num).performClick();
        assertTrue(host.follow() instanceof ChargingOrderDetailActivity);
        // A running session shows the pile, port, 1.0, 60 minutes booked and 0 used, together with
        // the not-yet-ended text.
        assertTrue(host.texts().containsAll(Arrays.asList("充电桩记录详情", "CP1001", "4", "1.0", "60分钟", "0分钟", "暂未结束")));
    }

    @Test
    public void endedAndUnknownSessions() throws Exception {
        host.login("13800000001");
        // Session 101 has ended, so 120 booked and 95 used minutes are shown, and the
        // not-yet-ended text must be absent.
        assertTrue(detail("101").containsAll(Arrays.asList("CP1003", "4.0", "120分钟", "95分钟")));
        assertFalse(host.texts().contains("暂未结束"));
        // An ID the server does not know leads to a toast instead of a detail.
        detail("999999");
        assertEquals("充电订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
