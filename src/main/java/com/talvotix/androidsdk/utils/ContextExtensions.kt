package com.talvotix.androidsdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import java.util.Locale

/**
 * Large and extra-large screens count as tablets.
 */
val Context.isTablet: Boolean
    get() = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE

private val Context.currentLocale: Locale
    get() = resources.configuration.locales[0]

/**
 * The country of the current locale, such as "US", or null when the locale names none.
 */
fun Context.getCountryCode(): String? = currentLocale.country.takeUnless { it.isEmpty() }

/**
 * The current locale as a language tag with its region, such as "en-US", or null when it has no
 * language.
 */
fun Context.getLanguageWithRegion(): String? =
    currentLocale.takeUnless { it.language.isEmpty() }?.toLanguageTag()

fun Context.isPackageInstalled(packageName: String): Boolean = try {
    packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * Makes the locale of [languageTag] the default one and that of the context's resources.
 */
@Suppress("DEPRECATION")
fun tweakCurrentLocale(context: Context, languageTag: String): Locale {
    val locale = Locale.forLanguageTag(languageTag)
    Locale.setDefault(locale)
    val resources = context.resources
    val configuration = Configuration(resources.configuration).apply { setLocale(locale) }
    resources.updateConfiguration(configuration, resources.displayMetrics)
    return locale
}
