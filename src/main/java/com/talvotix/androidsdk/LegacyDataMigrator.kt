/*
 * Copies SDK data held in SharedPreferences into JSON files in the app's files directory, and can
 * later delete SDK files and clear those preferences. The preference name prefix is picked once,
 * at construction: if the legacy general store holds any entry, all four stores are read under the
 * legacy prefix, otherwise under the current one. Migration merges the general and session entries
 * into one file and writes key-filtered counter and lto entries into two more. Cleanup clears the
 * same stores, so running it before migration makes the migration write empty JSON maps.
 */
package com.talvotix.androidsdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.talvotix.androidsdk.utils.JsonFacade
import java.io.File

/**
 * A helper class for migrating data stored by older versions of the SDK.
 * Legacy shared-preference data is copied into JSON files, and the legacy storage can be cleaned up afterwards.
 */
class LegacyDataMigrator(private val context: Context) {
    companion object {
        private const val PREFS_DOMAIN = "sdk"  // current domain
        private const val PREFS_LEGACY_DOMAIN = "gandalf"  // legacy domain
        private const val GENERAL_PREFS = "general.prefs"
        private const val SESSION_PREFS = "session.prefs"
        private const val COUNTERS_PREFS = "counter.prefs"
        private const val LTO_PREFS = "lto.prefs"
        private const val DIR_CAMPAIGNS = "campaigns"
        private const val DIR_ANALYTICS = "analytics"
        private const val DIR_PURCHASES = "purchases"
        private const val FILE_PREFS = "prefs"
        private const val FILE_COUNTERS = "counters"
        private const val FILE_LTO = "lto"
        private const val FILE_LTO_PREFS = "lto_prefs"
        private const val FILE_CONTEXT = "context"
        private const val FILE_PURCHASES = "purchase_records"
        /**
         * Keys are matched with contains, not endsWith, so "a.global_clicks.b" is kept, as is any
         * key holding ".counter" anywhere.
         */
        private val GLOBAL_COUNTER_SUFFIX = arrayOf(
            ".global_impressions",
            ".global_nested",
            ".global_events",
            ".counter",
            ".global_clicks",
            ".global_rewards",
            ".global_bonuses"
        )
        /**
         * Only lto keys containing "counter." are migrated; a key such as "counter.5" passes and
         * "5.counter" does not.
         */
        private val GLOBAL_ACTIVATION_COUNTER_SUFFIX = arrayOf("counter.")
    }

    /**
     * These lazy stores read currentPrefsDomain on first access, which happens after construction,
     * so its later declaration is already initialised by then.
     */
    private val generalPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            "$currentPrefsDomain.$GENERAL_PREFS",
            Context.MODE_PRIVATE
        )
    }
    private val sessionPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            "$currentPrefsDomain.$SESSION_PREFS",
            Context.MODE_PRIVATE
        )
    }
    private val countersPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            "$currentPrefsDomain.$COUNTERS_PREFS",
            Context.MODE_PRIVATE
        )
    }
    private val ltoPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            "$currentPrefsDomain.$LTO_PREFS",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Recursive deletion of all files in a directory + deletion of directory
     */
    private fun deleteDirectoryWithFiles(dir: File) {
        // Children are deleted first because File.delete fails on a non-empty directory; a null
        // listFiles result skips the children.
        if (dir.isDirectory) {
            dir.listFiles()?.forEach(::deleteDirectoryWithFiles)
        }
        dir.delete()
    }

    /**
     * An absent or empty legacy general store yields "sdk"; the choice is not re-evaluated
     * afterwards.
     */
    private var currentPrefsDomain = if (context.getSharedPreferences(
            "$PREFS_LEGACY_DOMAIN.$GENERAL_PREFS",
            Context.MODE_PRIVATE
        ).all.isNotEmpty()
    ) {
        PREFS_LEGACY_DOMAIN
    } else {
        PREFS_DOMAIN
    }

    /**
     * Begin the session and persistent data-level storage migration
     */
    fun startLegacyDataMigration() {
        // Each step catches and logs its own write failure, so a failed step does not stop the
        // later ones.
        migrateGeneralPrefs()
        migrateGlobalCounters()
        migrateLtoPrefs()
    }

    /**
     * Data-storage cleanup after successful migration.
     * This means removing no longer used files and resetting shared-preference files.
     */
    @SuppressLint("ApplySharedPref")
    fun cleanLegacyDataAfterMigration() {
        // Missing files make delete return false, which is ignored, so repeating cleanup is
        // harmless.
        File(contextFile).delete()

        File(ltoFile).delete()

        File(ltoPrefsFile).delete()

        File(prefsFile).delete()

        File(countersFile).delete()

        File(purchasesFile).delete()

        // Only the analytics directory is removed as a whole; the campaigns and purchases
        // directories stay, losing just the named files.
        deleteDirectoryWithFiles(File(context.filesDir.absolutePath.appendPath(DIR_ANALYTICS)))

        // apply clears each store in memory at once and writes to disk asynchronously.
        generalPrefs.edit().clear().apply()
        sessionPrefs.edit().clear().apply()
        countersPrefs.edit().clear().apply()
        ltoPrefs.edit().clear().apply()
    }

    /**
     * Paths of the storage files inside the app's files directory
     */
    val prefsFile get() = context.filesDir.absolutePath.appendPath(FILE_PREFS)
    val contextFile get() = context.filesDir.absolutePath.appendPath(DIR_CAMPAIGNS).appendPath(FILE_CONTEXT)
    val ltoFile get() = context.filesDir.absolutePath.appendPath(DIR_CAMPAIGNS).appendPath(FILE_LTO)
    val ltoPrefsFile get() = context.filesDir.absolutePath.appendPath(FILE_LTO_PREFS)
    fun getAnalyticsFile(eventType: String) = context.filesDir.absolutePath.appendPath(DIR_ANALYTICS).appendPath(eventType)
    val countersFile get() = context.filesDir.absolutePath.appendPath(FILE_COUNTERS)
    val purchasesFile get() = context.filesDir.absolutePath.appendPath(DIR_PURCHASES).appendPath(FILE_PURCHASES)

    /**
     * Specific data-storage migrations
     */
    private fun migrateGeneralPrefs() {
        // Map plus keeps the right-hand value on duplicate keys, so a session entry overrides a
        // general entry with the same key.
        val prefsData = generalPrefs.all + sessionPrefs.all
        writeDataToFile(File(prefsFile), prefsData)
    }
    private fun migrateGlobalCounters() {
        // With these suffixes, "daily.counter" is kept and "daily.count" is dropped.
        val filteredMap = countersPrefs.all.filterKeys { key -> GLOBAL_COUNTER_SUFFIX.any { key.contains(it) } }
        writeDataToFile(File(countersFile), filteredMap)
    }
    private fun migrateLtoPrefs() {
        val filteredMap = ltoPrefs.all.filterKeys { key -> GLOBAL_ACTIVATION_COUNTER_SUFFIX.any { key.contains(it) } }
        writeDataToFile(File(ltoPrefsFile), filteredMap)
    }

    /**
     * Writes the map as JSON into the given file.
     */
    private fun writeDataToFile(file: File, data: Map<String, Any?>) {
        // Failures in conversion or writing are only logged, so callers cannot tell whether the
        // file was written.
        try {
            // Convert data to JSON
            val jsonData = JsonFacade.mapToJson(data)

            // Write JSON data to file
            file.writeText(jsonData)

            // Debug logging
            Log.d(TalvotixClient.TAG, "writeDataToFile($file): $jsonData")
        } catch (e: Exception) {
            Log.e(TalvotixClient.TAG, "Failed to save data to file: ${file.name}", e)
        }
    }
}

/**
 * Appends a path segment separated by '/'.
 */
fun String.appendPath(path: String): String {
    // No normalisation is done, so "dir/" with "f" gives "dir//f".
    return "$this/$path"
}
