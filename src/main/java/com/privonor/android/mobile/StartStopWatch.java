/*
 * Measures the time since it was created or last restarted and logs it with a message.
 */
package com.privonor.android.mobile;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

final class StartStopWatch {
    private long startMillis = SystemClock.elapsedRealtime();

    /**
     * Hands "message (elapsed=N ms)" to the log; with restart the next reading counts from now,
     * otherwise it keeps counting from the start.
     */
    public void stop(boolean restart, @NonNull String message, @NonNull Consumer<String> log) {
        final long nowMillis = SystemClock.elapsedRealtime();
        log.accept(StringUtils.format("%s (elapsed=%d ms)", message, nowMillis - startMillis));
        if (restart) {
            startMillis = nowMillis;
        }
    }
}
