/*
 * Robolectric tests for battery rental: choosing a package and scanning a battery, paying the
 * deposit, listing orders, the order screen's buttons, and returning or changing a battery. Each
 * test logs in a new phone through user(), which hands back the server's live user record. The
 * test then edits that record and the battery list from AppHost.server.data() in place and reads
 * them back to check what the screens wrote. A battery's "OrderID" links it to an order: order()
 * sets it for status 1, free() clears it, and the return and change flows are checked by how they
 * move it.
 */
package com.bravitor.app.battery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.AppHost;
import com.bravitor.app.model.battery.BackBattaryActivity;
import com.bravitor.app.model.battery.BatteryOrderActivity;
import com.bravitor.app.model.battery.BatteryOrderOperateActivity;
import com.bravitor.app.model.battery.changeBattaryActivity;
import com.bravitor.app.model.batteryUseRecord.BatteryUseActivity;
import com.bravitor.app.model.chooseTaoCan.BatteryChooseTaoCanActivity;
import com.bravitor.app.model.deposit.BatteryDepositActivity;
import com.bravitor.app.model.scancode.BatteryScancodeActivity;
import com.bravitor.app.model.user.IdentityValidateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BatteryRentTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // Starts the server before each test, since every test logs in and loads screens from it.
        AppHost.startServer();
    }

    @Test
    public void choosePackageScanOrdersAndPays() throws Exception {
        JSONObject u = user("13960000001", true, true);
        // Clears any order link on DC0008 so that it can be rented in this test.
        free("DC0008");
        host.launch(BatteryChooseTaoCanActivity.class);
        AppHost.settle(300);
        assertTrue(host.texts().containsAll(List.of("日租套餐", "月租套餐", "99.0")));
        // Picks the second package in the grid; the order below is expected to carry cost code
        // "R2".
        host.clickItem("gridView", 1);
        host.click("batterytaocanpay_button");
        assertEquals(BatteryScancodeActivity.class, host.follow().getClass());
        // A scan without a battery number is expected to leave the scanner open.
        scan("no code here");
        assertEquals(BatteryScancodeActivity.class, host.current.getClass());
        // The number is taken from the URL's sn parameter, and a good scan returns to the package
        // screen.
        scan("http://b.example/q?sn=DC0008");
        assertEquals(BatteryChooseTaoCanActivity.class, host.current.getClass());
        // Reads the newest order on the user record, which the scan is expected to have created
        // with status 0 and a PrepayId.
        JSONObject o = last(u);
        assertEquals("DC0008 R2 0", o.getString("BatteryNumber") + " " + o.getString("CostCode") + " " + o.getString("OrderStatus"));
        assertTrue(o.containsKey("PrepayId"));
    }

    @Test
    public void createOrderStatusDialogs() throws Exception {
        // chooseWithScan always uses DC0007, so it is freed first.
        free("DC0007");
        // With neither deposit nor certification the deposit dialog is expected. With a deposit
        // alone the certification dialog is expected, so the deposit check comes first.
        user("13960000002", false, false);
        assertEquals(BatteryDepositActivity.class, dialogOpens(chooseWithScan(), "用户未缴纳押金"));
        user("13960000003", true, false);
        assertEquals(IdentityValidateActivity.class, dialogOpens(chooseWithScan(), "用户未实名认证"));
    }

    @Test
    public void depositPays() throws Exception {
        JSONObject u = user("13960000004", false, false);
        host.launch(BatteryDepositActivity.class);
        AppHost.settle(300);
        assertTrue(host.texts().containsAll(List.of("电池押金", "299.0")));
        host.click("batterypay_button");
        AppHost.settle(300);
        // Paying without certification shows the certification dialog and leads to
        // IdentityValidateActivity.
        assertEquals(IdentityValidateActivity.class, dialogOpens(host.current, "用户未实名认证"));
        // Changing the live record certifies the user without logging in again, and the relaunch
        // then reads the new state.
        u.put("Certified", true);
        host.launch(BatteryDepositActivity.class);
        AppHost.settle(300);
        host.clickItem("gridView", 0);
        host.click("batterypay_button");
        AppHost.settle(300);
        // The new deposit is the last entry in "Deposits", with cost code YJ1 and state 0.
        JSONObject d = last(u, "Deposits");
        assertEquals("YJ1 0", d.getString("CostNumber") + " " + d.getString("DepositState"));
    }

    @Test
    public void orderListRefreshesAndOpensOrder() throws Exception {
        // A new user has no orders, so the list starts empty.
        user("13960000005", true, true);
        host.launch(BatteryOrderActivity.class);
        AppHost.settle(300);
        assertEquals(0, ((ListView) host.view("list_view")).getCount());
        // Logging in as another phone replaces the session, and the three orders below belong only
        // to that user.
        JSONObject u = user("13960000006", true, true);
        for (int status : new int[]{0, 1, 3}) {
            order(u, status, "DC0001");
        }
        host.launch(BatteryOrderActivity.class);
        AppHost.settle(300);
        assertTrue(host.texts().containsAll(List.of("状态：已取消", "状态：进行中", "状态：等待支付")));
        ListView list = (ListView) host.view("list_view");
        // Simulates a pull-down: down at y=5, six moves from 50 to 300 in steps of 50, and up at
        // 600. The 2500 ms settle then lets both the refresh and load-more toasts appear.
        touch(list, MotionEvent.ACTION_DOWN, 5);
        for (int y = 50; y <= 300; y += 50) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, 600);
        AppHost.settle(2500);
        assertTrue(ShadowToast.showedToast("刷新成功") && ShadowToast.showedToast("暂无更多"));
        // Looks up the battery_linear id through host.view and then finds that view inside the
        // second row, because each row has its own copy.
        list.getChildAt(1).findViewById(host.view("battery_linear").getId()).performClick();
        Activity operate = host.follow();
        assertEquals("进行中", operate.getIntent().getStringExtra("paystutas"));
        assertTrue(host.texts().contains("电池编号:DC0001"));
    }

    @Test
    public void operateButtonsFitStatusPayAndCancel() throws Exception {
        JSONObject u = user("13960000007", true, true);
        JSONObject o = order(u, 0, "DC0001");
        operate(o, "进行中");
        // Digits follow visible(): "00111" shows change, return and use record only. "00001" shows
        // only use record, and "11001" shows pay, cancel and use record.
        assertEquals("00111", visible());
        operate(o, "已结束");
        assertEquals("00001", visible());
        operate(o, "等待支付");
        assertEquals("11001", visible());
        host.click("tapPay");
        AppHost.settle(300);
        assertTrue(o.containsKey("PrepayId"));
        host.click("clickCancelOrder");
        assertEquals(BatteryOrderActivity.class, host.follow().getClass());
        // Cancelling returns to the order list and sets OrderStatus to 3 on the live record.
        assertEquals(3, o.getIntValue("OrderStatus"));
    }

    @Test
    public void returnBatteryByScan() throws Exception {
        JSONObject u = user("13960000008", true, true);
        // Status 1 links DC0006 to this order, which the return must clear.
        JSONObject o = order(u, 1, "DC0006");
        operate(o, "进行中");
        host.click("clickBackBattary");
        host.follow();
        // Pressing return with no scanned number shows the empty-number message.
        host.click("back_button");
        assertTrue(host.texts().contains("编号不能为空，请扫描获取编号"));
        host.click("smimg");
        // The scanner is opened with batteryBh "2" for returns, while the change flow below uses
        // "1" and "3".
        assertEquals("2", host.follow().getIntent().getStringExtra("batteryBh"));
        scan("x=DC0006");
        assertEquals(BackBattaryActivity.class, host.current.getClass());
        host.click("back_button");
        AppHost.settle(300);
        assertTrue(host.texts().contains("归还成功") && !host.current.isFinishing());
        // The result dialog's positive button closes the screen; before it is pressed, the
        // activity must not be finishing.
        host.click("android:id/button1");
        assertTrue(host.current.isFinishing());
        // A successful return sets the order to status 2 and removes the battery's OrderID.
        assertEquals(2, o.getIntValue("OrderStatus"));
        assertTrue(!battery("DC0006").containsKey("OrderID"));
    }

    @Test
    public void changeBatteryByScansThenUseRecord() throws Exception {
        // DC0005 is the replacement battery and must be unlinked; DC0004 is linked through the
        // status-1 order.
        free("DC0005");
        JSONObject u = user("13960000009", true, true);
        JSONObject o = order(u, 1, "DC0004");
        operate(o, "进行中");
        host.click("clickChangeBattary");
        host.follow();
        host.click("imageView");
        assertEquals("1", host.follow().getIntent().getStringExtra("batteryBh"));
        scan("x=DC0004");
        host.click("imageView1");
        assertEquals("3", host.follow().getIntent().getStringExtra("batteryBh"));
        scan("x=DC0005");
        assertEquals(changeBattaryActivity.class, host.current.getClass());
        assertTrue(host.texts().containsAll(List.of("DC0004", "DC0005")));
        host.click("change_button");
        AppHost.settle(300);
        assertTrue(host.texts().contains("更换成功") && !host.current.isFinishing());
        host.click("android:id/button1");
        assertTrue(host.current.isFinishing());
        // After the change, the new battery carries the order's ID.
        assertEquals(o.getString("ID"), battery("DC0005").getString("OrderID"));
        operate(o, "进行中");
        host.click("use_record");
        assertEquals(BatteryUseActivity.class, host.follow().getClass());
        assertTrue(host.texts().contains("电池编号:DC0005"));
    }

    /** Logs in as phone (a new user) and gives it a paid deposit and certification as asked. */
    private JSONObject user(String phone, boolean deposit, boolean certified) throws Exception {
        host.login(phone);
        JSONObject u = AppHost.user(phone);
        u.put("Certified", certified);
        if (deposit) {
            u.getJSONArray("Deposits").add(new JSONObject().fluentPut("ID", "D" + phone).fluentPut("DepositState", 1));
        }
        return u;
    }

    private JSONObject order(JSONObject u, int status, String sn) {
        // Uses System.nanoTime as a unique ID within the run; OrderNumber is "BO" followed by that
        // ID.
        String id = String.valueOf(System.nanoTime());
        JSONObject o = new JSONObject().fluentPut("ID", id).fluentPut("OrderNumber", "BO" + id).fluentPut("OrderStatus", status)
                .fluentPut("TotalMoney", 5).fluentPut("BatteryNumber", sn).fluentPut("Log", new JSONArray());
        u.getJSONArray("Orders").add(o);
        // Only status 1 links the battery to the order, matching a battery that is currently
        // rented out.
        if (status == 1) {
            battery(sn).put("OrderID", id);
        }
        return o;
    }

    /**
     * The optional key defaults to "Orders". An empty array makes the index -1, and the get fails.
     */
    private static JSONObject last(JSONObject u, String... key) {
        JSONArray a = u.getJSONArray(key.length > 0 ? key[0] : "Orders");
        return a.getJSONObject(a.size() - 1);
    }

    /**
     * Searches "batteries" linearly by SN and throws AssertionError with the SN when it is absent.
     */
    private static JSONObject battery(String sn) {
        for (Object b : AppHost.server.data().getJSONArray("batteries")) {
            if (sn.equals(((JSONObject) b).getString("SN"))) {
                return (JSONObject) b;
            }
        }
        throw new AssertionError(sn);
    }

    private static void free(String sn) {
        battery(sn).remove("OrderID");
    }

    /** The package screen as the scanner opens it after a scan in mode "4". */
    private Activity chooseWithScan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryChooseTaoCanActivity.class);
        // "result" carries the scanned battery number DC0007, and "OrderNumber" carries package
        // R1.
        host.launch(intent.putExtra("result", "DC0007").putExtra("OrderNumber", "R1"));
        AppHost.settle(300);
        return host.current;
    }

    /** Checks the showing dialog's message, taps its positive button and returns the class it started. */
    private Class<?> dialogOpens(Activity activity, String message) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && host.texts().contains(message));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return host.follow().getClass();
    }

    private void operate(JSONObject o, String status) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryOrderOperateActivity.class);
        // "orderId" selects the order, and "paystutas" is the status text that decides which
        // buttons appear.
        host.launch(intent.putExtra("orderId", o.getString("ID")).putExtra("paystutas", status));
        AppHost.settle(300);
    }

    /** 1/0 for each of pay, cancel, change, return and use record. */
    private String visible() {
        StringBuilder s = new StringBuilder();
        for (String id : new String[]{"tapPay", "clickCancelOrder", "clickChangeBattary", "clickBackBattary", "use_record"}) {
            s.append(host.view(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    private void scan(String text) throws Exception {
        host.scan(text);
        // Follows so that host.current becomes the screen the scan result opened.
        host.follow();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event uses x=50, the same down and event time, and meta state 0, so only the
        // action and y change.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }
}
