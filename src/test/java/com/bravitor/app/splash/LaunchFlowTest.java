package com.bravitor.app.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bravitor.app.AppHost;
import com.bravitor.app.model.guidePagers.GuidePagersActivity;
import com.bravitor.app.model.main.MainActivity;
import com.bravitor.app.model.splash.SplashActivity;
import com.bravitor.app.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private final AppHost host = new AppHost();
    private ShadowApplication app;

    @Before
    public void setUp() {
        AppHost.startServer();
        app = shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensMain() throws Exception {
        Activity splash = host.launch(SplashActivity.class);
        AppHost.settle(1800);
        assertNull(app.peekNextStartedActivity());
        AppHost.settle(300);
        assertTrue(splash.isFinishing());
        Intent guide = app.getNextStartedActivity();
        assertEquals(GuidePagersActivity.class.getName(), guide.getComponent().getClassName());

        host.launch(guide);
        ((ViewPager) host.view("viwePager")).setCurrentItem(2, false);
        AppHost.settle(300);
        assertFalse((Boolean) SPUtils.get(host.current, "isFirstOpen", true));
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.peekNextStartedActivity());
        assertTrue(host.current.isFinishing());
    }

    @Test
    public void laterLaunchOpensMain() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirstOpen", false);
        Activity splash = host.launch(SplashActivity.class);
        AppHost.settle(2100);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
