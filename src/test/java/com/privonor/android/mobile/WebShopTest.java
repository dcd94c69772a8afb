/*
 * Covers two ways of sending the user to a web page. WebShop.launchBillingFlow checks its four
 * strings, builds a query URL and opens it with an ACTION_VIEW intent. WebUtils.openUrl goes
 * through ProxyActivity to start the page for a result and reports the result code. Results reach
 * results::add only after the main looper is idled.
 */
package com.privonor.android.mobile;

import static com.privonor.android.mobile.LoginPrivonorWidgetTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
public class WebShopTest {
    /**
     * Holds results of any success type; launch() removes the first one so each call reads its own
     * result.
     */
    private final List<Either<Error, ?>> results = new ArrayList<>();
    private Activity host;

    @Before
    public void start() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registers an activity that handles https views; without it, the billing flow reports that
     * there is no browser.
     */
    private void installBrowser() {
        final ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    private String launch(String url, String sku, String userId, String redirectUrl) {
        WebShop.launchBillingFlow(host, url, sku, userId, redirectUrl, results::add);
        idle();
        final Either<Error, ?> result = results.remove(0);
        // Gives the error message, or null on success.
        return result.isLeft() ? result.getLeft().message : null;
    }

    @Test
    public void billingFlowOpensTheShopUrlWithItsQuery() {
        installBrowser();
        WebShop.launchBillingFlow(host, "https://shop.example/buy", "gems-100", "user 1", "game://back", results::add);
        idle();
        assertTrue(results.get(0).isRight());
        // Success carries an empty Optional as its value.
        assertEquals(Optional.empty(), results.get(0).asRight());
        final Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Parameters are added in the order user-id, purchase-sku, redirect-url and URL-encoded: a
        // space becomes %20, ':' becomes %3A and '/' becomes %2F.
        assertEquals("https://shop.example/buy?user-id=user%201&purchase-sku=gems-100&redirect-url=game%3A%2F%2Fback",
                opened.getDataString());
    }

    @Test
    public void billingFlowNamesTheFirstEmptyArgumentOrTheMissingBrowser() {
        // Arguments are checked in the order URL, SKU, user ID, redirect URL, and the first empty
        // one is named; in the next call SKU and user ID are both empty, yet only SKU is reported.
        assertEquals("Webshop URL is invalid", launch("", "", "u", "r"));
        assertEquals("Webshop SKU is invalid", launch("https://shop.example", "", "", "r"));
        assertEquals("Webshop user ID is invalid", launch("https://shop.example", "s", "", "r"));
        assertEquals("Webshop redirect URL is invalid", launch("https://shop.example", "s", "u", ""));
        // All four strings are valid here, but no browser was registered in this test.
        assertTrue(launch("https://shop.example", "s", "u", "r").contains("no browser"));
    }

    @Test
    public void openUrlShowsACustomTabThroughTheProxyAndReturnsItsResult() {
        // The extra parameter is joined with & because the URL already has a query.
        WebUtils.openUrl(host, "https://pay.example/?a=1", List.of(WebUtils.QueryParam.of("b", "2")), results::add);
        idle();
        final ActivityController<ProxyActivity> proxy =
                Robolectric.buildActivity(ProxyActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        final ShadowActivity.IntentForResult tab = shadowOf(proxy.get()).getNextStartedActivityForResult();
        assertEquals("https://pay.example/?a=1&b=2", tab.intent.getDataString());
        // The page is started for a result with request code 7.
        assertEquals(7, tab.requestCode);

        shadowOf(proxy.get()).receiveResult(tab.intent, Activity.RESULT_CANCELED, null);
        proxy.pause().stop().destroy();
        idle();
        // A canceled page still yields a Right whose QueryResult carries the result code.
        assertEquals(Activity.RESULT_CANCELED, ((WebUtils.QueryResult) results.get(0).getRightOrThrow()).getCode());
    }

    @Test
    public void openUrlNeedsAnActivityAndQueryParamsANamedParameter() {
        final List<Error> errors = new ArrayList<>();
        // This overload takes separate success and error callbacks; an application context sends
        // an error.
        WebUtils.openUrl(RuntimeEnvironment.getApplication(), "https://pay.example", null, result -> { }, errors::add);
        idle();
        assertEquals("The supplied context is not an activity", errors.get(0).message);

        // An empty name is rejected, while an empty value is allowed.
        assertTrue(WebUtils.QueryParam.create("", "v").isLeft());
        assertEquals("", WebUtils.QueryParam.create("name", "").getRightOrThrow().getValue());
    }
}
