package com.bravitor.app.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.AppHost;
import com.bravitor.app.model.chooseTaoCan.BatteryChooseTaoCanActivity;
import com.bravitor.app.model.user.IdentityValidateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdentityValidateTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    private void submit(String name, String idNumber) {
        host.type("username", name);
        host.type("sfznumber", idNumber);
        host.click("button1");
        AppHost.settle(300);
    }

    @Test
    public void certifiesWithNameAndIdNumber() throws Exception {
        host.login("13970000021");
        host.launch(IdentityValidateActivity.class);
        AppHost.settle(300);
        assertEquals(View.GONE, host.view("t3").getVisibility());
        submit("王芳", "33010619900101123X");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("已认证", "[toast] 验证成功")));
        assertEquals(View.GONE, host.view("button1").getVisibility());
        assertTrue(AppHost.user("13970000021").getBooleanValue("Certified"));
        assertEquals("王芳", AppHost.user("13970000021").getString("RealName"));
    }

    @Test
    public void emptyOrMalformedInputGetsServerMessage() throws Exception {
        host.login("13970000022");
        host.launch(IdentityValidateActivity.class);
        AppHost.settle(300);
        submit("", "33010619900101123X");
        assertTrue(host.texts().contains("[toast] 缺少参数：Name"));
        submit("王芳", "");
        assertTrue(host.texts().contains("[toast] 缺少参数：Code"));
        submit("王芳", "3301061990");
        assertTrue(host.texts().contains("[toast] 身份证号码格式不正确"));
        assertEquals(View.VISIBLE, host.view("button1").getVisibility());
        assertFalse(AppHost.user("13970000022").getBooleanValue("Certified"));

        host.login("13800000001");
        host.launch(IdentityValidateActivity.class);
        AppHost.settle(300);
        assertTrue(host.texts().contains("已认证"));
        assertEquals(View.GONE, host.view("button1").getVisibility());
    }

    @Test
    public void rentStopsAskingForCertificationOnceCertified() throws Exception {
        host.login("13970000023");
        AppHost.user("13970000023").getJSONArray("Deposits").add(JSON.parseObject("{\"ID\":\"D97023\",\"CostNumber\":\"YJ1\",\"Money\":299,\"DepositState\":1}"));
        AppHost.server.data().getJSONArray("batteries").add(JSON.parseObject("{\"SN\":\"DC9723\",\"Name\":\"60V20Ah锂电池\",\"Power\":90}"));
        // as the battery scanner opens it: the scanned battery and the chosen package
        Intent rent = new Intent(RuntimeEnvironment.getApplication(), BatteryChooseTaoCanActivity.class)
                .putExtra("result", "DC9723").putExtra("OrderNumber", "R1");
        host.launch(rent);
        AppHost.settle(300);
        assertTrue(host.texts().contains("用户未实名认证"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.follow() instanceof IdentityValidateActivity);
        submit("赵磊", "110101199003074518");

        host.launch(rent);
        AppHost.settle(300);
        assertFalse(host.texts().contains("用户未实名认证"));
        assertEquals("DC9723", AppHost.user("13970000023").getJSONArray("Orders").getJSONObject(0).getString("BatteryNumber"));
    }
}
