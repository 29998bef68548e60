/*
 * Robolectric tests for LoginActivity and for the splash screen without a token. They cover a full
 * SMS login storing Token and Phone, a wrong code that leaves the screen as it is, and the order
 * of checks the screen makes before sending anything. AppHost.server.smsCode exposes the code the
 * server issued for a phone, or null when none was requested.
 */
package com.bravitor.app.login;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bravitor.app.AppHost;
import com.bravitor.app.R;
import com.bravitor.app.model.login.LoginActivity;
import com.bravitor.app.model.main.MainActivity;
import com.bravitor.app.model.splash.SplashActivity;
import com.bravitor.app.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppHost host = new AppHost();
    private Application app;

    @Before
    public void setUp() {
        AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void smsCodeLogsInAndKeepsTheToken() throws Exception {
        // host.login returns the Intent it opened, expected to be MainActivity. The stored Token
        // is then 32 characters long and Phone holds the number.
        Intent opened = host.login("13900000201");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        String token = (String) SPUtils.get(app, "Token", "");
        assertEquals(32, token.length());
        assertEquals("13900000201", SPUtils.get(app, "Phone", ""));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() throws Exception {
        host.launch(LoginActivity.class);
        host.type("phoneNumberEditText", "13900000202");
        host.click("getVerCodeButton");
        // After 1500 ms the code button is expected to stay disabled, showing a countdown that
        // ends in the seconds suffix.
        AppHost.settle(1500);
        TextView codeButton = (TextView) host.view("getVerCodeButton");
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().endsWith("秒"));

        // Picks a code guaranteed to differ from the issued one: if the real code is "000000", the
        // wrong one is "111111".
        String wrong = AppHost.server.smsCode("13900000202").equals("000000") ? "111111" : "000000";
        host.type("verCodeEditText", wrong);
        // The agreement box must be ticked, or the agreement toast would appear instead of the
        // server's error.
        host.click("cb_agreement");
        host.click("loginButton");
        AppHost.settle(300);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.view("loginButton").isEnabled());
        // A failed login starts no activity and leaves the login button enabled for another try.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenChecksComeBeforeAnyRequest() throws Exception {
        host.launch(LoginActivity.class);
        // With an empty phone number, the code request is rejected on screen with the phone error.
        host.click("getVerCodeButton");
        assertEquals(app.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());

        // The checks run in this order: agreement, then phone length (10 digits fails), then code
        // length (5 digits fails).
        host.click("loginButton");
        assertEquals(app.getString(R.string.user_agreement), ShadowToast.getTextOfLatestToast());
        host.click("cb_agreement");
        host.type("phoneNumberEditText", "1390000020");
        host.click("loginButton");
        assertEquals(app.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());
        host.type("phoneNumberEditText", "13900000203");
        host.type("verCodeEditText", "12345");
        host.click("loginButton");
        assertEquals(app.getString(R.string.login_vercode_error), ShadowToast.getTextOfLatestToast());
        // No code was ever issued for this phone, showing that none of these checks reached the
        // server.
        assertNull(AppHost.server.smsCode("13900000203"));
    }

    @Test
    public void requestWithoutTokenOpensLogin() throws Exception {
        // isFirstOpen false and an empty Token make the splash, after 2100 ms, send the user to
        // LoginActivity.
        SPUtils.put(app, "isFirstOpen", false);
        SPUtils.put(app, "Token", "");
        host.launch(SplashActivity.class);
        AppHost.settle(2100);
        assertEquals(LoginActivity.class, host.follow().getClass());
    }
}
