package com.bravitor.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravitor.app.model.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import apiserver.ApiServer;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host for the start command and the tests: the API stand-in on a loopback
 * port with `api.server` pointing at it, activities started the way the app starts them, the
 * looper run until the screen settles.
 */
public class AppHost {
    public static ApiServer server;
    /** The activity on top, after follow(). */
    public Activity current;
    /** The intents follow() met for other apps, such as the installer's. */
    public final List<Intent> outside = new ArrayList<>();
    private ActivityController<? extends Activity> shown;
    /** The stopped screens under the one on top, the nearest first. */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();

    public static ApiServer startServer() {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.server", server.url());
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return server;
    }

    public Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("started: " + cls.getName());
        if (shown != null) {
            below.push(shown.pause().stop());
        }
        shown = Robolectric.buildActivity(cls, intent).setup();
        current = shown.get();
        return current;
    }

    /** The back key: when the screen finishes, it goes and the live screen below it shows again. */
    public Activity back() throws ClassNotFoundException {
        current.onBackPressed();
        below.removeIf(screen -> screen.get().isFinishing());
        if (current.isFinishing() && !below.isEmpty()) {
            shown.pause().stop().destroy();
            shown = below.pop().restart().resume();
            current = shown.get();
        }
        return follow();
    }

    public Activity launch(Class<? extends Activity> cls) throws ClassNotFoundException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Logs in through LoginActivity with the SMS code the API stand-in made for the phone; returns
     * the intent of the screen that login opened, without starting it.
     */
    public Intent login(String phone) throws ClassNotFoundException {
        launch(LoginActivity.class);
        type("phoneNumberEditText", phone);
        click("getVerCodeButton");
        settle(500);
        type("verCodeEditText", server.smsCode(phone));
        ((CheckBox) view("cb_agreement")).setChecked(true);
        click("loginButton");
        settle(300);
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the main looper run for millis of app time, waiting for answers from the server. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
        int quiet = 0;
        while (quiet < 30) {
            sleep(20);
            if (shadowOf(Looper.getMainLooper()).isIdle() && !requestRunning()) {
                quiet++;
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = 0;
            }
        }
    }

    /** Whether a NoHttp worker is sending a request or reading its answer. */
    private static boolean requestRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("NoHttp") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Settles, then starts each activity and service the app started, until none is started;
     * other intents (such as the installer's) are printed.
     */
    public Activity follow() throws ClassNotFoundException {
        settle(300);
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent next;
        while ((next = app.getNextStartedActivity()) != null || (next = app.getNextStartedService()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals("com.bravitor.app")) {
                System.out.println("intent: " + next);
                outside.add(next);
                continue;
            }
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            if (Service.class.isAssignableFrom(cls)) {
                System.out.println("service: " + cls.getName());
                Robolectric.buildService(cls.asSubclass(Service.class), next).create().startCommand(0, 1);
            } else {
                launch(next);
            }
            settle(300);
        }
        return current;
    }

    /**
     * System.exit on this (the app's main) thread, which the app calls after starting the
     * installer, throws instead.
     */
    @SuppressWarnings("removal")
    public static void blockExit() {
        final Thread appThread = Thread.currentThread();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                if (Thread.currentThread() == appThread) {
                    throw new SecurityException("System.exit(" + status + ")");
                }
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    public View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return v != null ? v : current.findViewById(id);
    }

    /** Hands the screen's scanner the text its camera decoded. */
    public void scan(String text) {
        ((QRCodeView) view("zbarview")).getDelegate().onScanQRCodeSuccess(text);
    }

    /** The stand-in's live state of this phone's user. */
    public static JSONObject user(String phone) {
        return server.data().getJSONObject("users").getJSONObject(phone);
    }

    public void click(String idName) {
        view(idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** A finger's tap on the middle of the list's row at that position. */
    public void clickItem(String idName, int position) {
        View list = view(idName);
        View row = list instanceof RecyclerView
                ? ((RecyclerView) list).getLayoutManager().findViewByPosition(position)
                : ((AdapterView<?>) list).getChildAt(position - ((AdapterView<?>) list).getFirstVisiblePosition());
        tap(row, row.getWidth() / 2f, row.getHeight() / 2f);
    }

    /** A finger's tap at (x, y) of the view, in its own pixels, on the window that shows it. */
    public void tap(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
        }
        // A list clicks its row once the row has shown as pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The shown texts of the screen, the showing dialog and the latest toast. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (ShadowToast.getLatestToast() != null) {
            texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public File screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // A device draws frames all the time; the first draw starts cross-fades such as Glide's,
        // so the screen is drawn again once they have run.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
