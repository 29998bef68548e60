/*
 * Robolectric tests of the main map screen, driven through AppHost against the API server it
 * starts. Each test logs in its own phone number, may simulate a GPS fix, and opens the main
 * screen through the splash, the way the app reaches it. The tests then check which points each
 * tab puts on the map, which screen a marker tap opens, the popup menu's entries, and the
 * location, refresh and scan buttons before and after a fix. A marker is tapped by projecting its
 * LatLng to map pixels and sending a touch there; the screen that the tap started is read from the
 * shadow application.
 */
package com.bravitor.app.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.bravitor.app.AppHost;
import com.bravitor.app.R;
import com.bravitor.app.common.CommData;
import com.bravitor.app.common.Constant;
import com.bravitor.app.map.AmapLocationUtil;
import com.bravitor.app.map.GDMapView;
import com.bravitor.app.model.main.MainAampActivity;
import com.bravitor.app.model.main.MainFragment;
import com.bravitor.app.model.scancode.ScancodeActivity;
import com.bravitor.app.model.splash.SplashActivity;
import com.bravitor.app.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    // Where the device stands: among the stand-in's points by the 西湖文化广场 station.
    private static final double LAT = 30.2803, LNG = 120.1685;

    /**
     * JUnit makes a new instance for each test, so each test gets its own AppHost screen stack,
     * while the server in AppHost.server is static and is started only once.
     */
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called before every test: the server is started only on the first call, but storage and
        // permissions are set up again for each test's fresh application.
        AppHost.startServer();
        // The location helper and the last fix are statics that outlive a test.
        AmapLocationUtil.getInstance(app).onDestory();
        // Without this, a test that gives no fix, such as beforeAFixTheButtonsSayItIsLocating,
        // could start with an earlier test's fix.
        CommData.locationConfig = null;
    }

    /** Logs in, gives the device its fix (if any) and opens the main screen through the splash. */
    private MapView openMain(String phone, double... fix) throws Exception {
        // The fix arrives as varargs: empty means no fix, otherwise fix[0] is the latitude and
        // fix[1] the longitude.
        if (fix.length > 0) {
            fix(fix[0], fix[1]);
        }
        // Stored before the splash starts, so the splash runs as a repeat open.
        SPUtils.put(app, "isFirstOpen", false);
        // The screen that login opened is dropped; the main screen is reached through the splash
        // instead.
        host.login(phone);
        host.launch(SplashActivity.class);
        // 2.5 s of app time for the splash's timed work; follow() then starts each screen it
        // opened and returns the top one.
        AppHost.settle(2500);
        host.follow();
        // view() looks in a showing dialog first, then in the current activity.
        return (MapView) host.view("main_mapview");
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // Robolectric's location manager hands this fix to the registered listeners and keeps it
        // as the last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Taps the middle of a 48 px marker icon standing at the point; returns what the app started. */
    private Intent tap(MapView map, double lat, double lng) {
        // Pixels within the map view, the frame that host.tap expects for its x and y.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        // The icon stands on the point, so its middle is 24 px above it; a point at (300, 500) is
        // tapped at (300, 476).
        host.tap(map, p.x, p.y - 24);
        // Null when the tap hit no marker, or the hit marker started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private void tab(String id) {
        host.click(id);
        // click() only runs queued tasks; the 300 ms settle also waits for the tab's request to be
        // answered and its markers drawn.
        AppHost.settle(300);
    }

    @Test
    public void eachTabPutsItsPointsOnTheMapAndATapOpensThePoint() throws Exception {
        MapView map = openMain("13900000401", LAT, LNG);
        // The first tab shows all kinds of points, so the battery point DC0005 opens with its SN
        // extra.
        assertEquals("DC0005", tap(map, 30.2799, 120.1658).getStringExtra("SN"));
        tab("tv_tab_charging");
        // On the charging tab the battery point is gone, so the same tap starts nothing.
        assertNull(tap(map, 30.2799, 120.1658));
        Intent pile = tap(map, 30.2822, 120.1701);
        assertEquals("朝晖五区充电桩", pile.getStringExtra("Name"));
        // For a pile, the SN extra carries its address, not a code.
        assertEquals("杭州市下城区朝晖五区12幢旁", pile.getStringExtra("SN"));
        // Both tabs show only stations: the pile's point is gone and the station's point opens by
        // name.
        for (String stationTab : new String[]{"tv_tab_exchangebatterry", "tv_tab_movecar"}) {
            tab(stationTab);
            assertNull(tap(map, 30.2822, 120.1701));
            assertEquals("西湖文化广场换电站", tap(map, 30.2800, 120.1660).getStringExtra("Name"));
        }
        tab("tv_tab_all");
        // The intent from the tap is started as it is, so the details screen sees the same extras
        // the map gave it.
        host.launch(tap(map, 30.2799, 120.1658));
        AppHost.settle(300);
        assertTrue(host.texts().containsAll(Arrays.asList("位置详情", "编号：DC0005", "名称：48V24Ah锂电池")));
        LatLng shown = ((MapView) host.view("gd_mapview")).getMap().getCameraPosition().target;
        // The details map's camera is centred exactly on the point, to within 1e-9 degrees.
        assertEquals(30.2799, shown.latitude, 1e-9);
        assertEquals(120.1658, shown.longitude, 1e-9);
    }

    @Test
    public void thePointsDetailsDrawTheWalkFromTheDeviceToThePoint() throws Exception {
        // The fix comes first and no login is done: the details screen is opened directly with the
        // extras a marker tap would give.
        fix(LAT, LNG);
        host.launch(new Intent(app, MainAampActivity.class).putExtra("latitude", 30.2799)
                .putExtra("longitude", 120.1658).putExtra("SN", "DC0005").putExtra("Name", "48V24Ah锂电池"));
        // The long settle covers the fix arriving and the walk route being worked out and drawn.
        AppHost.settle(6000);
        Field lines = AMap.class.getDeclaredField("polylines");
        lines.setAccessible(true);
        // The map's own polyline list, read through reflection, shows what was actually drawn.
        List<?> drawn = (List<?>) lines.get(((MapView) host.view("gd_mapview")).getMap());
        assertEquals(1, drawn.size());
        List<LatLng> walk = ((Polyline) drawn.get(0)).getPoints();
        // The walk starts at the device's fix and ends at the point.
        assertEquals(LAT, walk.get(0).latitude, 1e-9);
        assertEquals(LNG, walk.get(0).longitude, 1e-9);
        assertEquals(30.2799, walk.get(walk.size() - 1).latitude, 1e-9);
        assertEquals(120.1658, walk.get(walk.size() - 1).longitude, 1e-9);
        // A dialog has been shown on this screen and is closed by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // One fix was enough: location stopped, and the map's style file is in place.
        assertTrue(((GDMapView) host.view("gd_mapview")).isLocationStop());
        assertTrue(new File(app.getExternalCacheDir(), "mystyle_sdk_1501573662_0100.data").exists());
    }

    @Test
    public void theMenuOpensEveryScreen() throws Exception {
        // No fix is given; the menu does not need one.
        openMain("13900000402");
        host.click("main_menu");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> opened = new ArrayList<>();
        Intent last = null;
        // Each entry's listener is called directly, in menu order, and each must start one
        // activity, whose simple class name is kept.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            last = shadowOf(app).getNextStartedActivity();
            String name = last.getComponent().getClassName();
            opened.add(name.substring(name.lastIndexOf('.') + 1));
        }
        // Eleven entries, in exactly this order.
        assertEquals(Arrays.asList("RechargeActivity", "BatteryOrderActivity", "BatteryDepositActivity",
                "DepositRecordActivity", "BatteryChooseTaoCanActivity", "chargingPileOrderDetailActivity",
                "IdentityValidateActivity", "AllianceBusinessActivity", "SettingActivity", "AboutUsActivity",
                "MySimpleWebviewActivity"), opened);
        // The last entry is the web page, handed its title and the service terms URL.
        assertEquals("服务条款", last.getStringExtra("title"));
        assertEquals(Constant.FUWU_TIAOKUAN, last.getStringExtra("url"));
    }

    @Test
    public void beforeAFixTheButtonsSayItIsLocating() throws Exception {
        // No fix, so the two location-dependent buttons answer with different toasts.
        openMain("13900000403");
        host.click("main_location_btn");
        assertEquals("亲，拼命定位中...", ShadowToast.getTextOfLatestToast());
        host.click("refreshButton");
        assertEquals("亲，正在定位中...", ShadowToast.getTextOfLatestToast());
        host.click("scanButton");
        // Scanning does not wait for a fix.
        assertEquals(ScancodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterAFixTheLocationButtonRecentresAndRefreshSpinsTwoSeconds() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // With an orientation sensor present, SensorEventHelper finds one and registers; without
        // it, nothing would be registered and the count below would be 0.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        MapView map = openMain("13900000404", LAT, LNG);
        // One heading listener turns the location icon.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // The camera starts centred on the fix.
        assertEquals(LAT, map.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(LNG, map.getMap().getCameraPosition().target.longitude, 1e-9);
        long t = 0;
        // A leftward drag at y = 200: down at x = 200, seven moves from 180 to 60 in 20 px steps,
        // 10 ms apart, then up at 60.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        for (int x = 180; x >= 60; x -= 20) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 60, 200, 0));
        // Dragging the map leftwards brings ground from the east into view, so the centre moves
        // east by more than 0.002 degrees.
        assertTrue(map.getMap().getCameraPosition().target.longitude > LNG + 0.002);
        host.click("main_location_btn");
        AppHost.settle(300);
        // The location button brings the camera back to the fix.
        assertEquals(LNG, map.getMap().getCameraPosition().target.longitude, 1e-9);

        MainFragment fragment = (MainFragment) ((android.support.v4.app.FragmentActivity) host.current)
                .getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // Frames every 16 ms, not Robolectric's 1 ms, while idle() plays the spin through.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Uptime is Robolectric's app clock, which idle() moves forward as it runs delayed tasks
        // and frames.
        long start = SystemClock.uptimeMillis();
        host.view("refreshButton").performClick();
        assertTrue(fragment.getMapLoading().isRunning());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.getMapLoading().isRunning());
        long spun = SystemClock.uptimeMillis() - start;
        // The spin lasts 2 s of app time, with under 100 ms of frame slack.
        assertTrue(spun >= 2000 && spun < 2100);
    }
}
