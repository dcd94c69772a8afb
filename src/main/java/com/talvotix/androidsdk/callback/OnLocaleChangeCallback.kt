package com.talvotix.androidsdk.callback

/**
 * Used when locale or language of user was changed.
 */
public fun interface OnLocaleChangeCallback {
    /**
     * It will be triggered with the country code and the language tag of the current locale
     */
    public fun onChange(country: String, language: String)
}
