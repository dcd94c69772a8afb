package com.talvotix.androidsdk.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs [block] on the main thread, immediately if already called from it.
 */
internal fun mainThread(block: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (Looper.myLooper() == mainLooper) {
        block()
    } else {
        // Queued from other threads, so this returns without waiting for block.
        Handler(mainLooper).post {
            block()
        }
    }
}
