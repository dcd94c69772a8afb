/*
 * Checks rules of small helper types: the JWT decode cache's reuse, eviction, memory trimming and
 * shutdown, and the id allocator. It also covers validation of external-transaction addresses and
 * prices, ordering of query periods, expiry boundaries, and how the focus monitor follows the
 * Activity lifecycle. Objects are built directly on the Robolectric application, with tokens made
 * by the login widget test's jwt helper.
 */
package com.privonor.android.mobile;

import static com.privonor.android.mobile.LoginPrivonorWidgetTest.jwt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrivonorRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void jwtCacheDecodesOnceAndEvictsTheLeastRecentlyUsed() {
        // The second argument caps the number of entries, as the eviction below shows; entries
        // that reach the age in the third argument, in milliseconds, count as stale when memory is
        // trimmed.
        final JWTCache cache = JWTCache.create(app, 2, 1000L).getRightOrThrow();
        final DecodedJWT first = cache.decode(jwt(100)).getRightOrThrow();
        assertEquals(100, first.getExpiryTime().get().toEpochSecs());
        // A repeat decode returns the same object, so the token was decoded only once.
        assertSame(first, cache.decode(jwt(100)).getRightOrThrow());

        cache.decode(jwt(200));
        cache.decode(jwt(300));
        // With room for 2, decoding 200 and then 300 pushes out 100, the least recently used, so
        // 100 is decoded afresh.
        assertNotSame(first, cache.decode(jwt(100)).getRightOrThrow());

        // Malformed inputs come back as Left rather than throwing.
        assertTrue(cache.decode("").isLeft());
        assertTrue(cache.decode("a.b").isLeft());
        assertTrue(cache.decode("a.bm90IGpzb24.c").isLeft());
        cache.shutdown();
        // After shutdown, every decode fails with a message naming the shutdown.
        assertTrue(cache.decode(jwt(300)).getLeftOrThrow().message.contains("shutdown"));

        final JWTCache persistent = JWTCache.create(app, 8, 0L).getRightOrThrow();
        final DecodedJWT kept = persistent.decode(jwt(1)).getRightOrThrow();
        persistent.decode(jwt(2));
        // With room for 8 and no trim, the first token's object is still returned after another
        // decode.
        assertSame(kept, persistent.decode(jwt(1)).getRightOrThrow());
        persistent.shutdown();
    }

    @Test
    public void trimMemoryDropsStaleEntriesThenAll() {
        final JWTCache cache = JWTCache.create(app, 8, 1000L).getRightOrThrow();
        final DecodedJWT stale = cache.decode(jwt(1)).getRightOrThrow();
        // Moving the clock 1000 ms makes the entry reach the age limit, so the UI_HIDDEN trim
        // drops it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        final DecodedJWT fresh = cache.decode(jwt(1)).getRightOrThrow();
        assertNotSame(stale, fresh);

        // The newer entry survives UI_HIDDEN, while TRIM_MEMORY_COMPLETE drops everything.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertSame(fresh, cache.decode(jwt(1)).getRightOrThrow());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertNotSame(fresh, cache.decode(jwt(1)).getRightOrThrow());
    }

    @Test
    public void freeIdListReusesTheLastFreedIdAndRunsOut() {
        // With capacity 2, ids run 1 then 2, and 0 signals that none are left.
        final FreeIdList ids = new FreeIdList(2);
        assertEquals(1, ids.alloc());
        assertEquals(2, ids.alloc());
        assertEquals(0, ids.alloc());
        // A freed id is handed out again by the next alloc.
        ids.free(1);
        assertEquals(1, ids.alloc());
        // A capacity of 0 is rejected at construction.
        assertThrows(IllegalArgumentException.class, () -> new FreeIdList(0));
    }

    @Test
    public void externalTransactionsCheckCountryAreaAndCurrency() {
        assertEquals("US", ExternalTransactionAddress.create("US", null).getRightOrThrow().getCode());
        // For IN an administrative area is required, and an empty string counts as missing.
        assertTrue(ExternalTransactionAddress.create("IN", "").getLeftOrThrow().message.contains("area is required"));
        assertEquals("KA", ExternalTransactionAddress.create("IN", "KA").getRightOrThrow().getAdministrativeArea().get());
        // The error for an unknown country quotes its code in parentheses.
        assertTrue(ExternalTransactionAddress.create("XX", null).getLeftOrThrow().message.contains("(XX)"));
        assertTrue(ExternalTransactionAddress.create(null, null).isLeft());

        final ExternalTransactionPrice price = ExternalTransactionPrice.create(2.5, "EUR").getRightOrThrow();
        // The amount is scaled by one million: 2.5 becomes 2_500_000 micros.
        assertEquals(2_500_000, price.getAmountMicros());
        assertEquals("EUR", price.getCurrency().getCurrencyCode());
        assertTrue(ExternalTransactionPrice.create(1, "ZZZ").isLeft());
    }

    @Test
    public void periodsArePositiveAndExpiryIsInclusive() {
        assertTrue(EventQueryPeriod.create(0).isLeft());
        assertTrue(EventQueryPeriod.create(500).getRightOrThrow().greater(EventQueryPeriod.one()));
        // create(1) equals one(), so neither is greater.
        assertFalse(EventQueryPeriod.one().greater(EventQueryPeriod.create(1).getRightOrThrow()));

        final ExpiryTime expiry = ExpiryTime.ofEpochMillis(1999);
        // Expiry is inclusive: the entry is expired at exactly 1999 ms but not at 1998.
        assertTrue(expiry.isExpiredAtMillis(1999));
        assertFalse(expiry.isExpiredAtMillis(1998));
        // Converting to seconds truncates: 1999 ms gives 1.
        assertEquals(1, expiry.toEpochSecs());
        assertFalse(ExpiryTime.ofRelativeSecs(60).isExpired());
    }

    @Test
    public void focusMonitorFollowsOnlyTheMainActivity() {
        Logger.init(null);
        assertFalse(Logger.isAllowed(LogLevel.WARN));
        // The monitor is registered before any activity exists and starts out not paused.
        final FocusMonitor monitor = new FocusMonitor(app);
        assertFalse(monitor.isPaused());
        final ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(monitor.isPaused());
        // The first activity created after the monitor is the one it follows, so pausing it sets
        // paused.
        main.pause();
        assertTrue(monitor.isPaused());
        // Resuming a second activity leaves paused set, because only the first one counts.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(monitor.isPaused());
        main.resume();
        assertFalse(monitor.isPaused());
        // Destroying the followed activity leaves the monitor paused.
        main.pause().stop().destroy();
        assertTrue(monitor.isPaused());
    }
}
