/*
 * Robolectric tests for the charging pile screen as reached from the scanner. Each test logs in
 * one fixed phone and opens ScancodeActivity in setUp. pay() then scans a pile code, taps a
 * duration button and confirms the dialog. A scan such as "CP=CP1003_2=1" names pile CP1003 and
 * port 2. The checks cover the dialog text, the session written to the user's "Sessions", and
 * toasts for refused or unknown piles.
 */
package com.bravitor.app.charg;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.AppHost;
import com.bravitor.app.model.charg.ChargActivity;
import com.bravitor.app.model.main.MainActivity;
import com.bravitor.app.model.scancode.ScancodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargActivityTest {
    private static final String PHONE = "13900000501";
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // Every test starts logged in on the scanner screen, so scan results open ChargActivity
        // directly.
        host.login(PHONE);
        host.launch(ScancodeActivity.class);
    }

    /** Scans the pile's code, picks a duration and confirms; returns the dialog's text. */
    private String pay(String text, String button) throws Exception {
        host.scan(text);
        assertTrue(host.follow() instanceof ChargActivity);
        host.click(button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message is read as the text immediately after the dialog title in
        // host.texts().
        String message = host.texts().get(host.texts().indexOf("温馨提示") + 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(300);
        // Confirming is expected to start MainActivity even when the server refuses the payment,
        // as refusedPayIsToasted relies on.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return message;
    }

    @Test
    public void scannedPileStartsASessionAtItsLowestPrice() throws Exception {
        // button3 on CP1003 gives a prepay of 7.20; the session below records the same 7.2 with
        // status 1.
        assertEquals(" 充电4小时预付7.20元,充满自停(根据功率大小,充电结束后）多退少补", pay("CP=CP1003_2=1", "button3"));
        JSONObject session = AppHost.user(PHONE)
                .getJSONArray("Sessions").getJSONObject(0);
        assertEquals("CP1003", session.getString("DeviceNo"));
        assertEquals("2", session.getString("DeviceInterface"));
        assertEquals(7.2, session.getDoubleValue("Money"), 0.001);
        assertEquals(1, session.getIntValue("Status"));
    }

    @Test
    public void refusedPayIsToasted() throws Exception {
        pay("CP=CP1002_1=1", "button6");
        // The refusal text arrives as a toast after pay() has already seen MainActivity started.
        assertEquals("充电桩离线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPileIsToastedAndClosesBeforeAnyPrice() throws Exception {
        // An unknown pile still opens ChargActivity, which then shows a toast and finishes before
        // any duration is offered.
        host.scan("CP=CP9999_1=1");
        assertTrue(host.follow() instanceof ChargActivity);
        AppHost.settle(300);
        assertEquals("充电桩不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current.isFinishing());
    }
}
