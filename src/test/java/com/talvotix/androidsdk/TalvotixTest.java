/*
 * Exercises the client singleton, fetched after a GameActivity has been set up. The tests cover
 * its callbacks for foreground, locale and package-install changes, device facts read from
 * settings and the package manager, and moving legacy SharedPreferences into JSON files.
 * Broadcast-driven callbacks need the main looper idled after each send, which broadcast() does.
 * Each test ends by disposing the client and putting the default Locale back, since
 * tweakUserLocale changes it for the whole process.
 */
package com.talvotix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.evrivel.mobile.game.GameActivity;
import com.evrivel.mobile.game.Launch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TalvotixTest {
    private final Locale defaultLocale = Locale.getDefault();
    /**
     * Callbacks record their arguments here as strings, compared in order at the end of each test.
     */
    private final List<String> calls = new ArrayList<>();
    private TalvotixClient client;
    private Application app;

    @Before
    public void start() {
        Robolectric.buildActivity(GameActivity.class).setup();
        client = TalvotixClient.getInstance();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        // Disposes the client after each test; once disposed, calls such as getCountryCode throw
        // IllegalStateException.
        client.dispose();
        Locale.setDefault(defaultLocale);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foregroundCallbackFiresOnBackgroundAndBackUntilDisposed() {
        client.setForegroundStateChangeCallback(isForeground -> calls.add("foreground " + isForeground));
        // Launch.startGame attaches the process lifecycle that the foreground callback follows.
        ActivityController<GameActivity> game = Launch.startGame();

        for (int i = 0; i < 2; i++) {
            game.pause().stop();
            // Going to the background is reported after a delay, so the clock is advanced one
            // second before returning.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            game.restart().resume();
        }
        // Once disposed, the third trip to the background adds nothing, leaving the four entries
        // from the two loops.
        client.dispose();
        game.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("foreground false", "foreground true", "foreground false", "foreground true"), calls);
        assertThrows(IllegalStateException.class, client::getCountryCode);
    }

    @Test
    public void localeChangeReachesTheCallbackFromBroadcastAndTweak() {
        // Sent before the callback is set, so it adds no entry.
        broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        client.setLocaleChangeCallback((country, language) -> calls.add(country + " " + language));

        broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // "fr-CA" reports CA fr-CA; "de" has no region and is reported as US de.
        client.tweakUserLocale("fr-CA");
        client.tweakUserLocale("de");

        assertEquals(List.of("US en-US", "CA fr-CA", "US de"), calls);
        assertEquals("de", Locale.getDefault().toLanguageTag());
        assertEquals("de", client.getLanguageWithRegion());
        // With the default locale now "de", no country code is returned.
        assertNull(client.getCountryCode());
    }

    @Test
    public void newPackageInstallReachesTheCallbackAndIsInstalled() {
        // Sent before the callback is set, so this package is not recorded.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.first")));
        client.setNewPackageInstallCallback(calls::add);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // Installing the package is what makes isPackageInstalled true below.
        shadowOf(app.getPackageManager()).installPackage(info);

        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // A broadcast with no package URI adds no entry.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));

        assertEquals(List.of("com.example.game"), calls);
        assertTrue(client.isPackageInstalled("com.example.game"));
        assertFalse(client.isPackageInstalled("com.example.missing"));
    }

    @Test
    public void deviceInfoComesFromTheDevice() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The build number is read as the package's long version code, 42.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(42);

        assertFalse(client.isTablet());
        assertEquals("US", client.getCountryCode());
        assertEquals("en-US", client.getLanguageWithRegion());
        assertEquals("a1b2c3", client.getAndroidId());
        assertEquals(42L, client.getBuildNumber());
        String adId = client.getGpsAdId();
        assertNotNull(adId);
        // The ad id stays the same across calls.
        assertEquals(adId, client.getGpsAdId());

        // Setting limit_ad_tracking to 1 makes the ad id null.
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        assertNull(client.getGpsAdId());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreenIsATablet() {
        assertTrue(client.isTablet());
    }

    @Test
    public void legacyDataIsMigratedToJsonFilesAndCleanedAfterwards() throws Exception {
        // The general and session stores both hold "user"; the migrated prefs keep the session
        // value plus the general level 3, so session wins on a clash.
        app.getSharedPreferences("sdk.general.prefs", Context.MODE_PRIVATE).edit()
                .putString("user", "general").putInt("level", 3).commit();
        app.getSharedPreferences("sdk.session.prefs", Context.MODE_PRIVATE).edit()
                .putString("user", "session").commit();
        // Of these two counters only offer.global_events is migrated.
        app.getSharedPreferences("sdk.counter.prefs", Context.MODE_PRIVATE).edit()
                .putInt("offer.global_events", 5).putInt("other", 1).commit();
        // Of these two keys only x.counter.y is migrated.
        app.getSharedPreferences("sdk.lto.prefs", Context.MODE_PRIVATE).edit()
                .putInt("x.counter.y", 2).putInt("y", 1).commit();
        // A legacy analytics file is written so the cleanup can be checked to remove its
        // directory.
        File analytics = new File(client.getLegacyAnalyticsFile("click"));
        analytics.getParentFile().mkdirs();
        Files.writeString(analytics.toPath(), "{}");

        client.startLegacyDataMigration();

        File filesDir = app.getFilesDir();
        assertEquals(new File(filesDir, "prefs").getPath(), client.getLegacyPrefsFile());
        assertEquals(new File(filesDir, "campaigns/context").getPath(), client.getLegacyContextFile());
        assertEquals(new File(filesDir, "campaigns/lto").getPath(), client.getLegacyLtoFile());
        assertEquals(new File(filesDir, "lto_prefs").getPath(), client.getLegacyLtoPrefsFile());
        assertEquals(new File(filesDir, "counters").getPath(), client.getLegacyCountersFile());
        assertEquals(new File(filesDir, "purchases/purchase_records").getPath(), client.getLegacyPurchasesFile());
        JSONObject prefs = new JSONObject(Files.readString(new File(client.getLegacyPrefsFile()).toPath()));
        assertEquals("session", prefs.getString("user"));
        assertEquals(3, prefs.getInt("level"));
        assertEquals("{\"offer.global_events\":5}", Files.readString(new File(client.getLegacyCountersFile()).toPath()));
        assertEquals("{\"x.counter.y\":2}", Files.readString(new File(client.getLegacyLtoPrefsFile()).toPath()));

        // Cleanup deletes the migrated files and the analytics directory, and empties the counter
        // preferences.
        client.cleanLegacyDataAfterMigration();

        assertFalse(new File(client.getLegacyPrefsFile()).exists());
        assertFalse(new File(client.getLegacyCountersFile()).exists());
        assertFalse(analytics.getParentFile().exists());
        assertTrue(app.getSharedPreferences("sdk.counter.prefs", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void legacyDomainIsMigratedWhenItHoldsData() throws Exception {
        // Both the older-prefixed and the current stores hold data; only the older value ends up
        // in the prefs file.
        app.getSharedPreferences("gandalf.general.prefs", Context.MODE_PRIVATE).edit()
                .putString("user", "legacy").commit();
        app.getSharedPreferences("sdk.general.prefs", Context.MODE_PRIVATE).edit()
                .putString("user", "current").commit();
        // The migrator is built directly on the application rather than reached through the
        // client.
        LegacyDataMigrator migrator = new LegacyDataMigrator(app);

        migrator.startLegacyDataMigration();

        assertEquals("{\"user\":\"legacy\"}", Files.readString(new File(migrator.getPrefsFile()).toPath()));
    }
}
