/*
 * Drives the static EOSOverlay calls against a GameActivity set up under Robolectric. Each test
 * then checks two things: the views those calls add to the window root, and the callback lines
 * captured from standard output. Overlay calls post their view work to the main looper, so almost
 * every call is followed by idle() before asserting. Most tests chain load(), which creates
 * browser (1, 2) with its web view, and pageLoads(), which replays the page start and finish
 * events. After each test browser (1, 2) is ended and stdout is put back.
 */
package com.evrivel.mobile.eossdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.evrivel.mobile.game.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The overlay as the native SDK drives it from the started Activity; its callbacks are printed by the native stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    /**
     * Used both as the page to load and as the URL of the replayed page events; the cookie check
     * also looks cookies up by it.
     */
    private static final String URL = "https://overlay.example.com/page";
    /**
     * Collects everything printed during a test; printed() reads it, so assertions search the
     * whole output so far rather than only the latest line.
     */
    private final ByteArrayOutputStream nativeOut = new ByteArrayOutputStream();
    /**
     * Holds the real stdout so restore() can put it back after the test.
     */
    private PrintStream stdout;
    private GameActivity activity;

    @Before
    public void start() {
        stdout = System.out;
        // Autoflush is on, so each printed line reaches the buffer without an explicit flush.
        System.setOut(new PrintStream(nativeOut, true));
        // setup() runs create, start and resume, so the content root that find() searches exists.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void restore() {
        // Ends browser (1, 2), the pair every load uses, so its views do not carry into the next
        // test even when the test already ended it.
        EOSOverlay.EndWebview(1, 2, 0);
        // Lets the posted removal run before output is switched back.
        idle();
        System.setOut(stdout);
    }

    /**
     * Runs the tasks that overlay calls posted to the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String printed() {
        return nativeOut.toString();
    }

    /**
     * Looks only at the direct children of the window's root view and returns the first one of the
     * given type. It returns null when there is none, which tests use to prove a view was removed.
     */
    private <T extends View> T find(Class<T> type) {
        // getRootView climbs from the content frame to the window root, where the overlay views
        // sit beside the content.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    private ShadowWebView load(EOSOverlayWebviewDisplaySettings settings) {
        // Always loads browser (1, 2) with one cookie and one script to inject.
        EOSOverlay.LoadURL(1, 2, URL, new String[] {"session=abc"}, "window.bridge = 1;", settings);
        idle();
        return shadowOf(find(EOSOverlayWebView.class));
    }

    /**
     * Pages never really load here, so the client callbacks are called directly in the order
     * started, then finished. Queued scripts, status lines and hiding the loading bar all hang on
     * these two events.
     */
    private void pageLoads(ShadowWebView webView) {
        EOSOverlayWebView view = find(EOSOverlayWebView.class);
        webView.getWebViewClient().onPageStarted(view, URL, null);
        webView.getWebViewClient().onPageFinished(view, URL);
    }

    /**
     * The darkened background is always on, so the background view is expected in every load.
     */
    private static EOSOverlayWebviewDisplaySettings settings(boolean closeButton, int zIndex) {
        EOSOverlayWebviewDisplaySettings settings = new EOSOverlayWebviewDisplaySettings();
        settings.bHasCloseButton = closeButton;
        settings.bHasDarkenedBackground = true;
        settings.ZIndex = zIndex;
        return settings;
    }

    @Test
    public void loadUrlShowsTheWebViewWithCookiesAndLoadingBarAndReportsBack() {
        ShadowWebView webView = load(settings(true, 0));

        assertEquals(URL, webView.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("session=abc"));
        assertEquals(View.VISIBLE, find(EOSOverlayWebView.class).getVisibility());
        assertEquals(View.VISIBLE, find(EOSOverlayLoadingBar.class).getVisibility());
        assertEquals(View.VISIBLE, find(EOSOverlayClosedButton.class).getVisibility());
        assertNotNull(find(EOSOverlayClosedButton.class).getDrawable());
        assertEquals(View.VISIBLE, find(EOSOverlayBackground.class).getVisibility());
        // The load is reported as soon as the web view is shown, before any page event.
        assertTrue(printed().contains("EOSSDK OnLoadURL 1 2 true"));

        pageLoads(webView);

        assertTrue(printed().contains("EOSSDK OnBrowserStatusChange 1 2 BEGIN_LOAD"));
        assertTrue(printed().contains("EOSSDK OnBrowserStatusChange 1 2 END_LOAD"));
        // Finishing the page hides the loading bar with GONE rather than INVISIBLE.
        assertEquals(View.GONE, find(EOSOverlayLoadingBar.class).getVisibility());
    }

    @Test
    public void evaluateJsWaitsForThePageToStartThenReturnsItsResult() {
        ShadowWebView webView = load(settings(false, 0));

        EOSOverlay.EvaluateJS(1, 2, 5, "1 + 1");
        idle();
        // Before the page starts, the script is held back, so nothing has been evaluated yet even
        // after idling.
        assertNull(webView.getLastEvaluatedJavascript());

        pageLoads(webView);
        // onPageStarted releases the held script without another idle.
        assertEquals("1 + 1", webView.getLastEvaluatedJavascript());
        // Handing back "2" produces the result line tagged with request id 5.
        webView.getLastEvaluatedJavascriptCallback().onReceiveValue("2");

        assertTrue(printed().contains("EOSSDK OnEvaluateJavascriptResult 1 2 5 2"));
    }

    @Test
    public void evaluateJsForAnUnknownBrowserRunsNothing() {
        // Browser pair (9, 9) was never loaded, so no web view appears and no result is printed.
        EOSOverlay.EvaluateJS(9, 9, 5, "1 + 1");
        idle();

        assertNull(find(EOSOverlayWebView.class));
        assertFalse(printed().contains("OnEvaluateJavascriptResult"));
    }

    @Test
    public void pageBridgeCallReachesNativeAndItsAnswerReturnsToThePage() {
        ShadowWebView webView = load(settings(false, 0));
        pageLoads(webView);
        // The page bridge is registered on the web view under the name eosBridgeJs.
        EOSOverlayJavascriptInterface bridge = (EOSOverlayJavascriptInterface) webView.getJavascriptInterface("eosBridgeJs");

        // Each call gets a fresh callback id, which is added to the JSON as callbackId before the
        // line is printed.
        long callbackId = bridge.executeFunction("{\"function\":\"getUser\"}");
        long nextId = bridge.executeFunction("{\"function\":\"getUser\"}");

        assertNotEquals(callbackId, nextId);
        assertTrue(printed().contains("EOSSDK OnExecuteJavascriptFunction 1 2 {\"function\":\"getUser\",\"callbackId\":" + callbackId + "}"));

        // The reply is wrapped in a resolveBridgePromise call, with callbackId and the reply as
        // arguments, and evaluated in the page.
        EOSOverlay.InvokeJavascriptCallback("{\"name\":\"player\"}", 1, callbackId, true);
        idle();

        String script = webView.getLastEvaluatedJavascript();
        assertTrue(script.startsWith("window.__eos_detail__.resolveBridgePromise( {"));
        assertTrue(script.contains("\"callbackId\":" + callbackId));
        assertTrue(script.endsWith(",\"arguments\":{\"name\":\"player\"}})"));

        // a reply is matched once only
        webView.getLastEvaluatedJavascriptCallback();
        // Comparing with the saved script shows that this second reply with the same id caused no
        // new evaluation.
        EOSOverlay.InvokeJavascriptCallback("{}", 1, callbackId, true);
        idle();
        assertEquals(script, webView.getLastEvaluatedJavascript());
    }

    @Test
    public void displaySettingsAreAppliedAndReturned() {
        load(settings(true, 0));
        EOSOverlayWebviewDisplaySettings hidden = settings(false, 3);
        hidden.bIsVisible = false;

        // Returns true because browser (1, 2) exists.
        assertTrue(EOSOverlay.SetDisplaySettings(1, 2, hidden));
        idle();

        // GetDisplaySettings hands back settings equal to those just set, zIndex 3 included.
        assertEquals(hidden, EOSOverlay.GetDisplaySettings(1, 2));
        EOSOverlayWebView webView = find(EOSOverlayWebView.class);
        // bIsVisible false hides the web view with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // Browser id 9 is unknown: setting fails with false and reading gives null.
        assertFalse(EOSOverlay.SetDisplaySettings(1, 9, hidden));
        assertNull(EOSOverlay.GetDisplaySettings(1, 9));
    }

    @Test
    public void endWebviewCloseButtonAndRendererCrashEndTheBrowser() {
        load(settings(false, 0));
        // Three endings are tried in turn, each on a freshly loaded browser: EndWebview, the close
        // button, and a renderer crash.
        EOSOverlay.EndWebview(1, 2, 0);
        idle();
        assertNull(find(EOSOverlayWebView.class));
        assertNull(EOSOverlay.GetDisplaySettings(1, 2));
        assertTrue(printed().contains("EOSSDK OnBrowserStatusChange 1 2 CLOSED"));

        load(settings(true, 0));
        // Clicking the close button removes both the web view and the button itself.
        find(EOSOverlayClosedButton.class).performClick();
        idle();
        assertNull(find(EOSOverlayWebView.class));
        assertNull(find(EOSOverlayClosedButton.class));

        ShadowWebView webView = load(settings(false, 0));
        // A gone renderer is reported as CRASHED and the web view is removed, with no idle needed.
        webView.getWebViewClient().onRenderProcessGone(find(EOSOverlayWebView.class), null);
        assertTrue(printed().contains("EOSSDK OnBrowserStatusChange 1 2 CRASHED"));
        assertNull(find(EOSOverlayWebView.class));
    }

    @Test
    public void enabledForNextLaunchIsKept() {
        // Reads true before any set; the value passed to the setter is read back.
        assertTrue(EOSOverlay.GetEnabledForNextLaunch());

        EOSOverlay.SetEnabledForNextLaunch(false);

        assertFalse(EOSOverlay.GetEnabledForNextLaunch());
    }
}
