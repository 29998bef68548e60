/*
 * Runs the app under Robolectric as a manual driver and is configured entirely through system
 * properties. It starts the server, then applies an optional GPS fix, preferences and login, in
 * that order, before the first activity launches. After launch, it runs the ';'-separated steps
 * one by one and reports after each. Each report prints the activity that host.follow() returns
 * and all texts from host.texts(). A SecurityException from a step ends the run early, so no
 * screenshot is written.
 */
package com.bravitor.app;

import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.PopupMenu;

import com.bravitor.app.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in Robolectric from SplashActivity, or from the
 * activity given by -Dapp.activity, with the API stand-in, then prints the screen it reached and
 * its texts and writes target/screen.png. Excluded from the test run; started by -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be running before login or launch, because both of them send requests to
        // it.
        AppHost.startServer();
        // A SecurityException thrown by a step is treated below as the app ending, so the step
        // loop catches it and stops.
        AppHost.blockExit();
        AppHost host = new AppHost();
        // Expects "lat,lng", for example "24.5,118.1" gives latitude 24.5 and longitude 118.1. A
        // value without a comma throws ArrayIndexOutOfBoundsException at index 1.
        String location = System.getProperty("app.location", "");
        if (!location.isEmpty()) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(location.split(",")[0]));
            fix.setLongitude(Double.parseDouble(location.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            // The fix is pushed through the shadow LocationManager before launch, so the first
            // screen can already read it.
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
            shadowOf(manager).simulateLocation(fix);
        }
        // Takes comma-separated key=value pairs. "true" and "false" are stored as Boolean, and
        // anything else as String, so "isFirstOpen=false" stores Boolean false. A pair without '='
        // fails on kv[1], and values cannot contain commas.
        for (String pref : split(System.getProperty("app.prefs", ""), ",")) {
            String[] kv = pref.split("=", 2);
            SPUtils.put(RuntimeEnvironment.getApplication(), kv[0],
                    kv[1].equals("true") || kv[1].equals("false") ? (Object) Boolean.valueOf(kv[1]) : kv[1]);
        }
        // Logging in before launch means the stored Token is already present when the first
        // activity reads it.
        String phone = System.getProperty("app.login", "");
        if (!phone.isEmpty()) {
            host.login(phone);
            System.out.println("logged in as " + phone + ", token " + SPUtils.get(RuntimeEnvironment.getApplication(), "Token", ""));
        }
        // Short names get the package prefix, so "model.main.MainActivity" becomes
        // "com.bravitor.app.model.main.MainActivity". Names starting with "com." are used as
        // given.
        String activity = System.getProperty("app.activity", "model.splash.SplashActivity");
        Intent intent = new Intent().setComponent(new ComponentName("com.bravitor.app",
                activity.startsWith("com.") ? activity : "com.bravitor.app." + activity));
        // A key suffix picks the extra's type: "count:i=3" puts int 3 under "count", "x:d=1.5"
        // puts double 1.5 under "x", and any other key puts a String. The two-character suffix is
        // cut off the key.
        for (String extra : split(System.getProperty("app.extras", ""), ",")) {
            String[] kv = extra.split("=", 2);
            if (kv[0].endsWith(":d")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 2), Double.parseDouble(kv[1]));
            } else if (kv[0].endsWith(":i")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 2), Integer.parseInt(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        host.launch(intent);
        // Settles 2500 ms so that delayed work in the first screen can run before the first
        // report.
        AppHost.settle(2500);
        report(host.follow(), host);
        // Reports after every step. The early return on SecurityException skips the screenshot.
        for (String step : split(System.getProperty("app.steps", ""), ";")) {
            try {
                step(host, step);
            } catch (SecurityException exit) {
                System.out.println("app ended: " + exit.getMessage());
                return;
            }
            report(host.follow(), host);
        }
        System.out.println("screenshot: " + host.screenshot(new File("target/screen.png")).getAbsolutePath());
    }

    private static void step(AppHost host, String step) throws Exception {
        String[] kv = step.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        System.out.println("> " + step);
        switch (kv[0]) {
            case "click":
                host.click(arg);
                break;
            case "type":
                // The argument is "viewId=text". A missing '=' fails on index 1, and the same
                // applies to the item, tap and page steps.
                host.type(arg.split("=", 2)[0], arg.split("=", 2)[1]);
                break;
            case "sms":
                // Types the code the server issued for the given phone, so
                // "sms:verCodeEditText=13900000201" fills in that phone's current code.
                host.type(arg.split("=", 2)[0], AppHost.server.smsCode(arg.split("=", 2)[1]));
                break;
            case "item":
                host.clickItem(arg.split("=", 2)[0], Integer.parseInt(arg.split("=", 2)[1]));
                break;
            case "tap":
                // The argument is "viewId=x,y", and x and y are passed to host.tap as floats.
                String[] xy = arg.split("=", 2)[1].split(",");
                host.tap(host.view(arg.split("=", 2)[0]), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                break;
            case "page":
                ((ViewPager) host.view(arg.split("=", 2)[0])).setCurrentItem(Integer.parseInt(arg.split("=", 2)[1]), false);
                break;
            case "scan":
                host.scan(arg);
                break;
            case "menu":
                // Acts on the most recently shown PopupMenu. The menu item is found by resource id
                // name in the app package and handed straight to the popup's click listener.
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                int id = host.current.getResources().getIdentifier(arg, "id", "com.bravitor.app");
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
                break;
            case "wait":
                AppHost.settle(Long.parseLong(arg));
                break;
            case "back":
                host.back();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        // Calls follow after every step so the host moves on to any activity the step started.
        host.follow();
    }

    private static void report(android.app.Activity activity, AppHost host) {
        System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("texts: " + host.texts());
    }

    private static String[] split(String value, String separator) {
        // Returns an empty array for an empty value, because "".split(",") yields one empty
        // element, which would then fail on kv[1].
        return value.isEmpty() ? new String[0] : value.split(separator);
    }
}
