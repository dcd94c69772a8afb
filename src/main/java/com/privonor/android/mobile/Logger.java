/*
 * Static wrapper over android.util.Log that tags every message with TAG and filters it by one
 * process-wide level. Each public method checks isAllowed, formats its text with
 * StringUtils.format, and passes the text and an optional throwable to a private Impl method that
 * chooses the matching Log overload. The D variants check DEBUG first and then delegate, so their
 * messages must pass both the DEBUG check and their own level. The Error overloads unpack the
 * message and the optional throwable.
 */
package com.privonor.android.mobile;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
final class Logger {

    static final boolean ALLOW_DEBUG_AND_MORE_EXPLICIT_LEVEL = true;

    static final String TAG = "PrivonorMobileSDK";


    /**
     * volatile, so a level set by init on one thread is seen by logging calls on other threads; it
     * stays ERROR until init runs, and init with null sets it to ERROR.
     */
    private static volatile LogLevel logLevel = LogLevel.ERROR;


    public static void init(@Nullable LogLevel preferredLogLevel) {
        logLevel = preferredLogLevel != null ? preferredLogLevel : LogLevel.ERROR;

        // Logged at INFO, so this line appears only if the new level lets INFO through.
        info("Set log level to '%s'", logLevel);
    }

    public static void warn(@NonNull String format, Object... args) {
        if (isAllowed(LogLevel.WARN)) {
            warnImpl(null, StringUtils.format(format, args));
        }
    }

    public static void warn(@NonNull Throwable cause, @NonNull String format, Object... args) {
        if (isAllowed(LogLevel.WARN)) {
            warnImpl(cause, StringUtils.format(format, args));
        }
    }

    public static void warn(@NonNull Error error) {
        if (error.throwable != null) {
            // error.message is passed as the format string, with no arguments.
            warn(error.throwable, error.message);
        } else {
            warn(error.message);
        }
    }

    public static void warnD(@NonNull String format, Object... args) {
        // Checks DEBUG here, and warn then checks WARN again.
        if (isAllowed(LogLevel.DEBUG)) {
            warn(format, args);
        }
    }

    public static void warnD(@NonNull Throwable e, @NonNull String format, Object... args) {
        if (isAllowed(LogLevel.DEBUG)) {
            warn(e, format, args);
        }
    }

    public static void warnD(@NonNull Error error) {
        if (isAllowed(LogLevel.DEBUG)) {
            warn(error);
        }
    }

    public static void error(@NonNull String format, Object... args) {
        if (isAllowed(LogLevel.ERROR)) {
            errorImpl(null, StringUtils.format(format, args));
        }
    }

    public static void error(@NonNull Throwable error, @NonNull String format, Object... args) {
        if (isAllowed(LogLevel.ERROR)) {
            errorImpl(error, StringUtils.format(format, args));
        }
    }

    public static void error(@NonNull Error error) {
        if (error.throwable != null) {
            // As with warn(Error), the message becomes the format string.
            error(error.throwable, error.message);
        } else {
            error(error.message);
        }
    }

    public static void errorD(@NonNull String format, Object... args) {
        if (isAllowed(LogLevel.DEBUG)) {
            error(format, args);
        }
    }

    public static void errorD(@NonNull Throwable error, @NonNull String format, Object... args) {
        if (isAllowed(LogLevel.DEBUG)) {
            error(error, format, args);
        }
    }

    public static void errorD(@NonNull Error error) {
        if (isAllowed(LogLevel.DEBUG)) {
            error(error);
        }
    }

    public static void debug(@NonNull String format, Object... args) {
        if (isAllowed(LogLevel.DEBUG)) {
            debugImpl(null, StringUtils.format(format, args));
        }
    }

    public static void debug(Throwable error, @NonNull String format, Object... args) {
        if (isAllowed(LogLevel.DEBUG)) {
            debugImpl(error, StringUtils.format(format, args));
        }
    }

    public static void debug(@NonNull Error error) {
        if (error.throwable != null) {
            debug(error.throwable, error.message);
        } else {
            debug(error.message);
        }
    }

    public static void info(@NonNull String format, Object... args) {
        if (isAllowed(LogLevel.INFO)) {
            infoImpl(null, StringUtils.format(format, args));
        }
    }

    public static void info(@NonNull Throwable cause, @NonNull String format, Object... args) {
        if (isAllowed(LogLevel.INFO)) {
            infoImpl(cause, StringUtils.format(format, args));
        }
    }

    public static void infoD(@NonNull String format, Object... args) {
        if (isAllowed(LogLevel.DEBUG)) {
            info(format, args);
        }
    }

    public static void verbose(@NonNull String format, Object... args) {
        if (isAllowed(LogLevel.VERBOSE)) {
            verboseImpl(null, StringUtils.format(format, args));
        }
    }


    /**
     * Enum compareTo uses declaration order, so a message passes when its level is declared at or
     * after logLevel. Levels at or after DEBUG also need ALLOW_DEBUG_AND_MORE_EXPLICIT_LEVEL,
     * which is true, so that extra condition never blocks anything now.
     */
    static public boolean isAllowed(@NonNull LogLevel messageLogLevel) {
        if (messageLogLevel.compareTo(logLevel) >= 0) {
            if (messageLogLevel.compareTo(LogLevel.DEBUG) >= 0) {
                if (ALLOW_DEBUG_AND_MORE_EXPLICIT_LEVEL) {
                    return true;
                }
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * Uses the three-argument overload only when a throwable is present, so its stack trace is
     * added to the log entry.
     */
    private static void warnImpl(@Nullable Throwable throwable, @NonNull String text) {
        if (throwable != null) {
            Log.w(TAG, text, throwable);
        } else {
            Log.w(TAG, text);
        }
    }

    private static void errorImpl(@Nullable Throwable throwable, @NonNull String text) {
        if (throwable != null) {
            Log.e(TAG, text, throwable);
        } else {
            Log.e(TAG, text);
        }
    }

    private static void debugImpl(@Nullable Throwable throwable, @NonNull String text) {
        if (throwable != null) {
            Log.d(TAG, text, throwable);
        } else {
            Log.d(TAG, text);
        }
    }

    private static void infoImpl(@Nullable Throwable throwable, @NonNull String text) {
        if (throwable != null) {
            Log.i(TAG, text, throwable);
        } else {
            Log.i(TAG, text);
        }
    }

    private static void verboseImpl(@Nullable Throwable throwable, @NonNull String text) {
        if (throwable != null) {
            Log.v(TAG, text, throwable);
        } else {
            Log.v(TAG, text);
        }
    }
}
