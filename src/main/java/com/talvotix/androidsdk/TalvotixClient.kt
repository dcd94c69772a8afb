/*
 * A process-wide client that, once given an Application, reports device facts, forwards foreground
 * and background changes, locale changes and new package installs to callbacks, and hands legacy
 * data migration to a lazily built migrator. setup stores the application, marks the app as
 * foreground, adds the client as a process lifecycle observer on the main thread and registers two
 * broadcast receivers; dispose undoes each step and clears every callback. Members that read
 * context throw IllegalStateException before setup or after dispose. Callbacks can be set at any
 * time, and events that arrive while a callback is null are dropped.
 */
package com.talvotix.androidsdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.talvotix.androidsdk.callback.OnForegroundStateChangeCallback
import com.talvotix.androidsdk.callback.OnLocaleChangeCallback
import com.talvotix.androidsdk.callback.OnNewPackageInstallCallback
import com.talvotix.androidsdk.utils.getCountryCode
import com.talvotix.androidsdk.utils.getLanguageWithRegion
import com.talvotix.androidsdk.utils.isPackageInstalled
import com.talvotix.androidsdk.utils.isTablet
import com.talvotix.androidsdk.utils.mainThread
import com.talvotix.androidsdk.utils.tweakCurrentLocale
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class TalvotixClient : DefaultLifecycleObserver {

    private var application: Application? = null
    private var foregroundStateCallback: OnForegroundStateChangeCallback? = null
    private var localeChangeCallback: OnLocaleChangeCallback? = null
    private var localeChangeReceiver: BroadcastReceiver? = null
    private var packageInstallReceiver: BroadcastReceiver? = null

    private var packageInstalledCallback: OnNewPackageInstallCallback? = null

    /**
     * Makes setup run once per setup/dispose cycle; dispose resets it, so setup may run again
     * later.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Built from the current context on first use, then kept for good, so after dispose and a new
     * setup it still holds the first context.
     */
    private val migrator by lazy { LegacyDataMigrator(context) }

    /**
     * Starts true in setup, so the onStart that follows adding the observer while the app is
     * visible fires no callback; only real transitions report.
     */
    private var isInForeground: AtomicBoolean = AtomicBoolean(false)

    /**
     * The locale comes from tweakCurrentLocale, and its parts fall back to US values when empty.
     * For example, a locale with no country reports country "US" but keeps its own language tag.
     * Unlike the receiver, which uses getLanguageWithRegion, this method reports the full BCP 47
     * tag.
     */
    fun tweakUserLocale(languageTag: String) {
        Log.d(TAG, "TweakUserLocale called.")
        val locale = tweakCurrentLocale(context, languageTag)
        Log.d(TAG, "New user locale: $locale")
        val country = locale.country.takeUnless { it.isNullOrEmpty() } ?: Locale.US.country
        val language = locale.toLanguageTag().takeUnless { it.isNullOrEmpty() } ?: Locale.US.toLanguageTag()
        localeChangeCallback?.onChange(country, language)
        Log.d(TAG, "Locale was changed. New values: country=$country | language=$language")
    }

    /**
     * Every context use goes through this getter, so it is the single place where calls before
     * setup fail.
     */
    private val context : Context
        get() = application
            ?: throw IllegalStateException("Talvotix client wasn't configured. Call 'setup' method before any other calls.")

    fun setup(app: Application) {
        // getAndSet flips the flag atomically, so of two concurrent calls only the first
        // continues.
        if (isInitialized.getAndSet(true)) {
            Log.d(TAG, "Talvotix client already setup.")
            return
        }
        Log.d(TAG, "Talvotix client setup.")
        application = app
        isInForeground.set(true)
        // Lifecycle observers must be added on the main thread, so the call goes through
        // mainThread and may run after setup returns.
        mainThread {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@TalvotixClient)
        }
        registerPackageInstallReceiver()
        registerLocaleChangeReceiver()
    }

    /**
     * The receivers are unregistered before application is cleared, because unregistering reads
     * context, which would throw once application is null.
     */
    fun dispose() {
        Log.d(TAG, "Talvotix client disposed")
        isInitialized.set(false)
        mainThread { ProcessLifecycleOwner.get().lifecycle.removeObserver(this@TalvotixClient) }
        isInForeground.set(false)
        unregisterPackageInstallReceiver()
        unregisterLocaleChangeReceiver()
        foregroundStateCallback = null
        localeChangeCallback = null
        packageInstalledCallback = null
        application = null
    }

    /**
     * The first call to any migration member creates the migrator and needs setup to have run.
     */
    fun startLegacyDataMigration() = migrator.startLegacyDataMigration()

    fun cleanLegacyDataAfterMigration() = migrator.cleanLegacyDataAfterMigration()

    fun getLegacyContextFile() = migrator.contextFile
    fun getLegacyPrefsFile() = migrator.prefsFile
    fun getLegacyLtoFile() = migrator.ltoFile
    fun getLegacyLtoPrefsFile() = migrator.ltoPrefsFile
    fun getLegacyCountersFile() = migrator.countersFile
    fun getLegacyPurchasesFile() = migrator.purchasesFile
    fun getLegacyAnalyticsFile(eventType: String) = migrator.getAnalyticsFile(eventType)

    override fun onStart(owner: LifecycleOwner) {
        Log.d(TAG, "App moved to foreground")
        // getAndSet reports only a false-to-true change, so repeated onStart calls produce one
        // callback.
        if (!isInForeground.getAndSet(true)) {
            foregroundStateCallback?.onChange(true)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.d(TAG, "App moved to background")
        // This mirrors onStart, reporting only a true-to-false change.
        if (isInForeground.getAndSet(false)) {
            foregroundStateCallback?.onChange(false)
        }
    }

    val isTablet: Boolean
        get() = context.isTablet

    val countryCode: String?
        get() = context.getCountryCode()

    val languageWithRegion: String?
        get() = context.getLanguageWithRegion()

    /**
     * This is a blocking Play services lookup that must not run on the main thread. It returns
     * null when the user has limited ad tracking.
     */
    val gpsAdId: String?
        get() = with(AdvertisingIdClient.getAdvertisingIdInfo(context)) {
            if (isLimitAdTrackingEnabled) null else id
        }

    @get:SuppressLint("HardwareIds")
    val androidId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    val buildNumber: Long
        get() = with(context) {
            with (getPackageInfoCompat(packageManager, packageName)) {
                // From API 28 the long code is used, since it also carries the major version bits;
                // older releases widen the int versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode else versionCode.toLong()
            }
        }

    /**
     * From API 33, getPackageInfo takes a PackageInfoFlags object, and the int overload is
     * deprecated. The default flags of 0 request only the basic package info.
     */
    private fun getPackageInfoCompat(manager: PackageManager, packageName: String, flags: Int = 0): PackageInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            manager.getPackageInfo(packageName, flags)
        }
    }

    fun isPackageInstalled(packageName: String): Boolean = context.isPackageInstalled(packageName)

    fun setForegroundStateChangeCallback(callback: OnForegroundStateChangeCallback) {
        Log.d(TAG, "Set Foreground State Change Callback.")
        foregroundStateCallback = callback
    }

    fun setLocaleChangeCallback(callback: OnLocaleChangeCallback) {
        Log.d(TAG, "Set Locale Change Callback.")
        localeChangeCallback = callback
    }

    fun setNewPackageInstallCallback(callback: OnNewPackageInstallCallback) {
        Log.d(TAG, "Set New Package Installed Callback.")
        packageInstalledCallback = callback
    }

    private fun registerPackageInstallReceiver() {
        // A second registration only logs an error and keeps the existing receiver.
        if (packageInstallReceiver != null) {
            Log.e(TAG, "Package install receiver already registered.")
            return
        }

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (context == null) return

                // For a "package:com.example.app" URI the scheme-specific part is
                // "com.example.app"; intents without data, and updates of installed apps, are ignored.
                val packageName = intent?.data?.encodedSchemeSpecificPart ?: return
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                packageInstalledCallback?.onNewInstall(packageName)
                Log.d(TAG, "New package installed: $packageName")
            }
        }

        // ACTION_PACKAGE_ADDED intents carry a package: URI, and a filter without this data scheme
        // would not match them.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addDataScheme("package")
        }

        with(context) {
            registerReceiver(receiver, filter)
        }

        packageInstallReceiver = receiver
    }

    private fun unregisterPackageInstallReceiver() {
        packageInstallReceiver?.let {
            try {
                context.unregisterReceiver(it)
                packageInstallReceiver = null
            } catch (e: IllegalArgumentException) {
                packageInstallReceiver = null
                Log.e(TAG, "Error while unregister package receiver", e)
            }
        }
    }

    private fun registerLocaleChangeReceiver() {
        if (localeChangeReceiver != null) {
            Log.e(TAG, "Locale change receiver already registered.")
            return
        }

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (context == null) return

                // Values come from the context at the time of the broadcast. If either value is
                // null, the event is dropped, and the callback never sees a partial locale.
                val country = context.getCountryCode() ?: return
                val language = context.getLanguageWithRegion() ?: return
                localeChangeCallback?.onChange(country, language)
                Log.d(TAG, "Locale was changed. New values: country=$country | language=$language")
            }
        }

        // ACTION_LOCALE_CHANGED fires when the system locale changes, not when tweakUserLocale
        // runs; that method calls the callback itself.
        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        context.registerReceiver(receiver, filter)
        localeChangeReceiver = receiver
    }

    private fun unregisterLocaleChangeReceiver() {
        localeChangeReceiver?.let {
            try {
                context.unregisterReceiver(it)
                localeChangeReceiver = null
            } catch (e: IllegalArgumentException) {
                localeChangeReceiver = null
                Log.e(TAG, "Error while unregister locale receiver", e)
            }
        }
    }

    companion object {

        const val TAG = "TalvotixAndroid"

        @JvmStatic
        val instance: TalvotixClient = TalvotixClient()
    }
}
