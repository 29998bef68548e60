/*
 * Tests of ScancodeActivity that hand decoded text straight to the scanner's delegate, with no
 * camera involved. setUp starts the server and opens the scan screen; scan() returns the intent
 * the text started, or null. Text without a usable prefix vibrates for 200 ms and leaves the
 * screen open; CD opens the charging cabinet and CP the charging pile screen, each with the second
 * '='-separated part as its code. Coming back from the opened screen turns scanning on again.
 */
package com.bravitor.app.scancode;

import android.app.Application;
import android.content.Intent;
import android.os.Vibrator;

import com.bravitor.app.AppHost;
import com.bravitor.app.model.charg.ChargActivity;
import com.bravitor.app.model.chargingcabinet.ChargingCabinetActivity;
import com.bravitor.app.model.scancode.ScancodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScancodeActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // Opened without a login; the back test logs in and opens a second scan screen on top.
        host.launch(ScancodeActivity.class);
    }

    private Intent scan(String text) {
        host.scan(text);
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void otherTextVibratesAndStays() {
        // Texts starting with a prefix but without a code after '=' start nothing either.
        for (String text : new String[]{"hello", "CPX", "CD="}) {
            assertNull(scan(text));
            Vibrator vibrator = (Vibrator) host.current.getSystemService(Application.VIBRATOR_SERVICE);
            // The vibrator shadow reports the length of the last vibration, 200 ms.
            assertEquals(200, shadowOf(vibrator).getMilliseconds());
            assertFalse(host.current.isFinishing());
        }
    }

    @Test
    public void backFromTheOpenedScreenScansAgain() throws Exception {
        host.login("13900000601");
        // login() leaves the login screen on top, so this scan screen is pushed above it.
        host.launch(ScancodeActivity.class);
        host.scan("CP=CP1003_2=1");
        assertTrue(host.follow() instanceof ChargActivity);
        // back() finishes the charging screen and brings the scan screen below it back.
        assertTrue(host.back() instanceof ScancodeActivity);
        // The scan view's spotting flag is set again after the screen resumes.
        assertTrue(ReflectionHelpers.<Boolean>getField(host.view("zbarview"), "spotting"));
    }

    @Test
    public void prefixChoosesTheScreenAndTheCodeIsTheSecondPart() {
        Intent cabinet = scan("CD=CG2002_3=1");
        assertEquals(ChargingCabinetActivity.class.getName(), cabinet.getComponent().getClassName());
        // In "CD=CG2002_3=1" the parts are CD, CG2002_3 and 1; the code is the second.
        assertEquals("CG2002_3", cabinet.getStringExtra("code"));
        // "CP" is looked for first, wherever it stands.
        Intent pile = scan("CD=CP1001_2=CP");
        assertEquals(ChargActivity.class.getName(), pile.getComponent().getClassName());
        // The second part is still the code, whatever stands in the third.
        assertEquals("CP1001_2", pile.getStringExtra("code"));
    }
}
