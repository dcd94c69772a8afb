/*
 * Posts work to the main thread's looper.
 */
package com.privonor.android.mobile;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

final class MainThreadScheduler {
    /**
     * Always queued, even from the main thread, so the caller returns before the task runs.
     */
    @AnyThread
    public static void schedule(@NonNull Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
