package com.talvotix.androidsdk.callback

/**
 * Used when locale or language of user was changed.
 */
public fun interface OnLocaleChangeCallback {
    /**
     * It will be triggered with string representation of old and current locale
     */
    public fun onChange(oldLocale: String, newLocale: String)
}
