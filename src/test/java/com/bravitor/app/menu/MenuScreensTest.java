/*
 * Tests of screens that the main menu opens: settings, about us and the service terms web page.
 * setUp logs in one phone number, opens the main screen through the splash and keeps that activity
 * as main. menu() clicks the menu button on main, calls the popup's listener with the entry found
 * by its id, and follows to the screen it started. The settings test checks texts, background
 * colours and the back button; the about-us test checks that the back button is hidden; the
 * web-page test checks which URL was loaded.
 */
package com.bravitor.app.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.bravitor.app.AppHost;
import com.bravitor.app.R;
import com.bravitor.app.common.Constant;
import com.bravitor.app.model.aboutus.AboutUsActivity;
import com.bravitor.app.model.setting.SettingActivity;
import com.bravitor.app.model.splash.SplashActivity;
import com.bravitor.app.model.webview.MySimpleWebviewActivity;
import com.bravitor.app.model.webview.MySimpleWebviewPresenter;
import com.bravitor.app.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * New for each test, so screens from one test never sit under another test's screens.
     */
    private final AppHost host = new AppHost();
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirstOpen", false);
        host.login("13900000804");
        host.launch(SplashActivity.class);
        AppHost.settle(2500);
        main = host.follow();
    }

    /** Picks an entry of the main menu; returns the screen it opened. */
    private Activity menu(int item) throws Exception {
        // Clicked on main rather than on host.current, so the menu still works when the top screen
        // has just finished without host.back().
        main.findViewById(R.id.main_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // findItem looks the entry up by its menu id, not by its position.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // follow() starts the screen the entry opened and returns it as host.current.
        return host.follow();
    }

    private int color(String id) {
        // Needs a plain colour background; any other drawable type fails the cast.
        return ((ColorDrawable) host.view(id).getBackground()).getColor();
    }

    @Test
    public void settingsAndAboutUs() throws Exception {
        assertTrue(menu(R.id.menu_setting) instanceof SettingActivity);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("返回", "设置", "暂无可设置的项目")));
        // ARGB values: an opaque light grey title bar over a white content area.
        assertEquals(0xFFF2F2F2, color("base_title_bar"));
        assertEquals(0xFFFFFFFF, color("base_content"));
        host.click("base_back");
        // host.click is used instead of host.back(), so host.current stays on the finishing
        // settings screen.
        assertTrue(host.current.isFinishing());

        assertTrue(menu(R.id.menu_aboutus) instanceof AboutUsActivity);
        // The about-us screen hides its back button.
        assertEquals(View.GONE, host.view("base_back").getVisibility());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("关于我们", "我们为电动车用户提供电池租赁、扫码换电和充电桩、充电柜充电服务。")));
    }

    @Test
    public void serviceTermsOpenTheWebPage() throws Exception {
        MySimpleWebviewActivity web = (MySimpleWebviewActivity) menu(R.id.menu_fuwu);
        assertTrue(web.getPresenter() instanceof MySimpleWebviewPresenter);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("返回", "服务条款")));
        // The service terms URL from Constant is what the WebView last loaded.
        assertEquals(Constant.FUWU_TIAOKUAN, shadowOf((WebView) host.view("webview")).getLastLoadedUrl());
    }
}
