/*
 * Robolectric tests for the charging cabinet screen opened by scanning a code such as
 * "CD=CG2001=1". Each test logs in and starts on the scanner. The tests then check the door grid,
 * the one-door and all-free open buttons, and the "Doors" array of the server's first cabinet,
 * read live from AppHost.server.data().
 */
package com.bravitor.app.chargingcabinet;

import com.alibaba.fastjson.JSONArray;
import com.bravitor.app.AppHost;
import com.bravitor.app.model.chargingcabinet.ChargingCabinetActivity;
import com.bravitor.app.model.scancode.ScancodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChargingCabinetActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        host.login("13900000502");
        host.launch(ScancodeActivity.class);
    }

    private void scan(String text) throws Exception {
        host.scan(text);
        // Both a known and an unknown cabinet are expected to open ChargingCabinetActivity.
        assertTrue(host.follow() instanceof ChargingCabinetActivity);
    }

    @Test
    public void scannedCabinetOpensOneDoorThenAllFree() throws Exception {
        scan("CD=CG2001=1");
        assertTrue(host.texts().containsAll(Arrays.asList("1", "2", "3", "4", "5", "6")));
        // Grid index 3 is the door labelled "4", so its toast names door 4 and Doors[3] becomes
        // open.
        host.clickItem("charging_cabinet_gridView", 3);
        host.click("charging_cabinet_button");
        AppHost.settle(300);
        assertEquals("4号柜门已打开", ShadowToast.getTextOfLatestToast());
        JSONArray doors = AppHost.server.data().getJSONArray("cabinets").getJSONObject(0).getJSONArray("Doors");
        assertTrue(doors.getJSONObject(3).getBooleanValue("Open"));
        assertFalse(doors.getJSONObject(2).getBooleanValue("Open"));
        host.click("charging_all_cabinet_button");
        AppHost.settle(300);
        assertEquals("已打开4个空闲柜门", ShadowToast.getTextOfLatestToast());
        // After opening all free doors, each door is open exactly when it is free, and four doors
        // were opened.
        for (int i = 0; i < doors.size(); i++) {
            assertEquals(doors.getJSONObject(i).getBooleanValue("Free"), doors.getJSONObject(i).getBooleanValue("Open"));
        }
    }

    @Test
    public void unknownCabinetIsToasted() throws Exception {
        // A bad cabinet code still reaches the cabinet screen, which then shows the not-found
        // toast.
        scan("CD=CG9999_1=1");
        assertEquals("充电桩不存在", ShadowToast.getTextOfLatestToast());
    }
}
