/*
 * Drives AllianceBusinessActivity and the screens it opens under Robolectric against the local
 * ApiServer. Each test logs in by phone, opens the summary, and checks the texts and list row
 * counts that the screens show. Some tests change the server's live user record after the summary
 * opens, so later requests see the changed data.
 */
package com.bravitor.app.AllianceBusiness;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.AppHost;
import com.bravitor.app.R;
import com.bravitor.app.model.AllianceBusiness.AllianceBusinessActivity;
import com.bravitor.app.model.AllianceBusiness.ChargingPiles.detail.AllianceBusinessChargingPilesDetailActivity;
import com.bravitor.app.model.AllianceBusiness.card.AllianceBusinessCardActivity;
import com.bravitor.app.model.paging.ListView3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllianceBusinessTest {
    private final AppHost host = new AppHost();
    private Activity summary;

    @Before
    public void setUp() {
        // The server is made once and kept in a static field; each call still prepares external
        // storage and grants the permissions again.
        AppHost.startServer();
    }

    /**
     * login returns the intent of the next screen without starting it, so the summary is launched
     * directly and given looper time for its requests.
     */
    private void openSummary(String phone) throws Exception {
        host.login(phone);
        summary = host.launch(AllianceBusinessActivity.class);
        AppHost.settle(300);
    }

    /** Taps a view of the summary screen and returns the row count of the list it opened. */
    private int open(int id, String list) throws Exception {
        // follow starts the screen that the click asked for, so host.view then finds the list on
        // that new screen.
        summary.findViewById(id).performClick();
        host.follow();
        return ((ListView) host.view(list)).getAdapter().getCount();
    }

    @Test
    public void supplierFiguresOpenCardsPilesAndProfits() throws Exception {
        openSummary("13800000001");
        assertTrue(host.texts().containsAll(Arrays.asList("分账管理", "￥16.4", "￥4.0", "2/3", "1/2")));
        assertEquals(3, open(R.id.layout_card, "list_alliance_business"));
        assertTrue(host.texts().containsAll(Arrays.asList("卡号：88000001", "状态：可用", "状态：不可用")));
        assertEquals(2, open(R.id.layout_chargingdevice, "list_alliance_business_charging_piles"));
        assertTrue(host.texts().containsAll(Arrays.asList("设备号：CP1001", "金额：12.4元", "充电桩状态：离线")));
        ((ListView) host.view("list_alliance_business_charging_piles")).getChildAt(0)
                .findViewById(R.id.alliance_business_chargingpile_linear).performClick();
        // Clicking the first pile row must open the detail screen, whose list then holds four
        // rows.
        assertTrue(host.follow() instanceof AllianceBusinessChargingPilesDetailActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("￥12.4", "0.8", "杭州市下城区天水桥菜场东侧", "2350")));
        assertEquals(4, ((ListView) host.view("list_alliance_business_chargingpiles_detail")).getAdapter().getCount());
        // Today's profits, then all of them.
        assertEquals(2, open(R.id.layout_day, "list_alliance_business_Detail"));
        assertTrue(host.texts().contains("用户：（139****5678）充电结束，共充电150分钟,共消费3.0元"));
        assertEquals(5, open(R.id.button_total, "list_alliance_business_Detail"));
    }

    @Test
    public void nonSupplierGetsTheServerMessage() throws Exception {
        openSummary("13900000802");
        // A phone that is not a supplier gets the server's message as a toast, read here as the
        // latest toast.
        assertEquals("您还不是加盟商", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShortUserNameIsMaskedToo() throws Exception {
        String phone = "13900000804";
        openSummary(phone);
        JSONObject u = AppHost.user(phone);
        // Editing the live record makes this phone a supplier with one profit whose user name is
        // two characters long.
        u.put("Supplier", true);
        u.put("Profits", JSONArray.parseArray("[{\"OrderNo\":\"CD1\",\"DeviceNo\":\"CP1001\",\"DeviceInterface\":\"1\","
                + "\"UserName\":\"张伟\",\"Money\":2.0,\"ActualTime\":30,\"CreatorTime\":\"2024-03-01 10:00:00\"}]"));
        assertEquals(1, open(R.id.button_total, "list_alliance_business_Detail"));
        // The short name is kept and followed by four asterisks, unlike the 139****5678 form seen
        // for a phone number.
        assertTrue(host.texts().contains("用户：（张伟****）充电结束，共充电30分钟,共消费2.0元"));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        String phone = "13900000803";
        openSummary(phone);
        JSONObject u = AppHost.user(phone);
        u.put("Supplier", true);
        JSONArray cards = new JSONArray();
        // Twelve cards give a first page of ten rows, leaving two for the next page.
        for (int i = 0; i < 12; i++) {
            cards.add(JSONObject.parseObject("{\"CardNo\":\"7700000" + i + "\",\"Status\":\"0\",\"PayMoney\":10}"));
        }
        u.put("Cards", cards);
        host.launch(AllianceBusinessCardActivity.class);
        AppHost.settle(300);
        ListView3 list = (ListView3) host.view("list_alliance_business");
        assertEquals(10, list.getAdapter().getCount());
        // The private load-more listener is read by reflection and called directly, and 2500 ms of
        // settling lets the next page load and be appended.
        ReflectionHelpers.<ListView3.OnLoadMoreListener>getField(list, "mOnLoadMoreListener").onLoadMore();
        AppHost.settle(2500);
        assertEquals(12, ((ListView3) host.view("list_alliance_business")).getAdapter().getCount());
    }
}
