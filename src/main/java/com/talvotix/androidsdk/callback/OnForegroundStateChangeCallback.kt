/*
 * Functional listener that receives the foreground state as a Boolean whenever a change is
 * reported.
 */
package com.talvotix.androidsdk.callback

fun interface OnForegroundStateChangeCallback {
    fun onChange(isForeground: Boolean)
}
