package com.bravitor.app.update;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.AppHost;
import com.bravitor.app.model.main.MainActivity;
import com.bravitor.app.model.splash.SplashActivity;
import com.bravitor.app.util.NoticeUpdateService;
import com.bravitor.app.util.SPUtils;
import com.bravitor.app.util.UpdateApkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final AppHost host = new AppHost();
    private JSONObject update;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        update = AppHost.server.data().getJSONObject("update");
        for (File downloaded : Environment.getExternalStorageDirectory().listFiles()) {
            downloaded.delete();
        }
        host.login("13900000901");
        SPUtils.put(app, "isFirstOpen", false);
    }

    @After
    public void tearDown() {
        update.put("version", "2.2.1");
        update.put("update_type", "0");
    }

    private Dialog startMain(String version, String updateType) throws Exception {
        update.put("version", version);
        update.put("update_type", updateType);
        host.launch(SplashActivity.class);
        AppHost.settle(2100);
        assertEquals(MainActivity.class, host.follow().getClass());
        return ShadowDialog.getLatestDialog();
    }

    private static void assertInstallIntent(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.bravitor.app", install.getData().getAuthority());
    }

    @Test
    public void newerVersionOffersAnUpdateThatDownloadsAndInstalls() throws Exception {
        Dialog dialog = startMain("2.3.0", "1");
        assertTrue(dialog.isShowing());
        assertTrue(host.texts().contains("发现新版本"));
        assertTrue(shadowOf(dialog).isCancelable());

        host.click("update_dialog_sure");
        host.follow();
        assertFalse(dialog.isShowing());
        assertInstallIntent(host.outside.get(0));
    }

    @Test
    public void forcedUpdateDownloadsWithProgressThenInstallsAndExits() throws Exception {
        Dialog dialog = startMain("2.3.0", "2");
        assertFalse(shadowOf(dialog).isCancelable());
        AppHost.blockExit();
        try {
            host.click("update_dialog_sure");
            assertNotEquals(dialog, ShadowDialog.getLatestDialog());
            AppHost.settle(1000);
            fail("the app should exit after starting the installer");
        } catch (SecurityException exit) {
            assertEquals("System.exit(0)", exit.getMessage());
        }
        assertEquals(4096, new File(Environment.getExternalStorageDirectory(), "2.3.0").length());
        assertInstallIntent(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedForcedDownloadClosesItsProgressAndSaysSo() throws Exception {
        Dialog notice = startMain("2.3.0", "2");
        // A folder where the file is to be written makes the download fail.
        new File(Environment.getExternalStorageDirectory(), "2.3.0").mkdirs();
        host.click("update_dialog_sure");
        Dialog progress = ShadowDialog.getLatestDialog();
        AppHost.settle(1000);
        assertFalse(progress.isShowing());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(notice.isShowing());
    }

    @Test
    public void downloadServicesRestartedWithoutTheirIntentStop() {
        Service apk = Robolectric.buildService(UpdateApkService.class).create().get();
        Service notice = Robolectric.buildService(NoticeUpdateService.class).create().get();
        for (Service service : new Service[]{apk, notice}) {
            assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 1));
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        Dialog dialog = startMain("2.2.1", "1");
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
