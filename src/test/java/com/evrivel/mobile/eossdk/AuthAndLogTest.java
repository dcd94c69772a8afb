/*
 * Robolectric tests for the login-link handler activity and for EOSLog routing and redaction.
 * Before each test a GameActivity is set up and the handler's static data is reset. openLoginLink
 * sets the static ClientId, then creates the handler from a VIEW intent. The log test captures
 * standard output to see what reaches the native logger.
 */
package com.evrivel.mobile.eossdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evrivel.mobile.game.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AuthAndLogTest {
    @Before
    public void start() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // The handler keeps its results in static fields, so they are cleared before every test.
        EOSAuthHandlerActivity.ResetData();
    }

    private static ActivityController<EOSAuthHandlerActivity> openLoginLink(String clientId) {
        EOSAuthHandlerActivity.ClientId = clientId;
        // ClientId must be set before create(), because create() runs onCreate on this intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("eos.clientid://auth?code=42"));
        return Robolectric.buildActivity(EOSAuthHandlerActivity.class, link).create();
    }

    @Test
    public void loginLinkWithMatchingClientIdIsStoredAndRelaunchesTheGame() {
        EOSAuthHandlerActivity handler = openLoginLink("ClientId").get();

        assertEquals("eos.clientid://auth?code=42", EOSAuthHandlerActivity.LoginData);
        Intent relaunch = shadowOf(handler).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch must carry FLAG_ACTIVITY_CLEAR_TOP, and other flags may also be set.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(handler.isFinishing());
    }

    @Test
    public void loginLinkWithOtherClientIdFinishesWithoutRelaunch() {
        EOSAuthHandlerActivity handler = openLoginLink("other").get();

        // With a mismatched ClientId, LoginData stays empty and no activity starts, yet the
        // handler still finishes.
        assertEquals("", EOSAuthHandlerActivity.LoginData);
        assertNull(shadowOf(handler).getNextStartedActivity());
        assertTrue(handler.isFinishing());
    }

    @Test
    public void logsGoToTheNativeLoggerOrFallBackToTheSystemLogAndAreRedacted() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream nativeOut = new ByteArrayOutputStream();
        // The stream autoflushes, so native log lines reach the buffer at once; the finally block
        // restores System.out.
        System.setOut(new PrintStream(nativeOut, true));
        try {
            EOSLog.Overlay.Warning("submitted");
            EOSLog.Overlay.Verbose("not submitted");
            EOSLog.OverlayInternal.Verbose("dropped");
        } finally {
            System.setOut(stdout);
        }

        assertTrue(nativeOut.toString().contains("EOSSDK Log OVERLAY WARNING submitted"));
        // Only the Overlay Verbose call falls back to the system log, at DEBUG with a
        // LogEosOverlay prefix; the OverlayInternal call adds no EOSSDK entry.
        assertEquals(1, ShadowLog.getLogsForTag("EOSSDK").size());
        ShadowLog.LogItem fallback = ShadowLog.getLogsForTag("EOSSDK").get(0);
        assertEquals(Log.DEBUG, fallback.type);
        assertEquals("LogEosOverlay: not submitted", fallback.msg);

        // the native stand-in enforces redaction
        assertEquals("<Redacted>", EOSLog.Redact("secret"));
        assertEquals("<Redacted>", EOSLog.RedactInt(12345));
        // RedactMid keeps three characters at each end of a ten-character string and one at each
        // end of a four-character string, and returns empty for empty input.
        assertEquals("abc...hij", EOSLog.RedactMid("abcdefghij"));
        assertEquals("a...d", EOSLog.RedactMid("abcd"));
        assertEquals("", EOSLog.RedactMid(""));
    }
}
