/*
 * Stand-in for the payments SDK's cache: one per app, holding an optional custom tabs session that
 * the payments SDK would have warmed up (none here until one is set).
 */
package com.privonor.android.payments.caching

import android.content.Context
import com.privonor.android.payments.ui.utils.CustomTabsHelper

class PayStationCache private constructor() {
    var cachedSession: CustomTabsHelper.CustomTabsSessionHolder? = null

    companion object {
        private val instance = PayStationCache()

        fun getInstance(context: Context): PayStationCache = instance
    }
}
