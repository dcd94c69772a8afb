/*
 * Stand-in for the payments SDK's custom tabs helper: only the holder of a custom tabs session.
 */
package com.privonor.android.payments.ui.utils

import androidx.browser.customtabs.CustomTabsSession

class CustomTabsHelper {
    class CustomTabsSessionHolder(val session: CustomTabsSession?)
}
