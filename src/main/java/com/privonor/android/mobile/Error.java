/*
 * Carries an error message and an optional cause, formats them for display and converts them into
 * a billing result. The static of overloads build the message with StringUtils.format. The fields
 * are public and mutable.
 */
package com.privonor.android.mobile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public final class Error {

    @NonNull
    public String message;
    @Nullable
    public Throwable throwable;

    public Error(@NonNull String message, @Nullable Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }

    @NonNull
    public Error withPrefix(@NonNull String prefix) {
        // Returns a new Error and leaves this one unchanged; the cause is shared between them.
        return new Error(prefix + message, throwable);
    }

    @NonNull
    @Override
    public String toString() {
        // Appends the cause's message in parentheses when there is a cause. Example: message "Load
        // failed" with cause message "timeout" gives "Load failed (timeout)".
        return StringUtils.format(
            "%s%s",
            message,
            throwable != null ? " (" + throwable.getMessage() + ")" : ""
        );
    }

    @NonNull
    public BillingResult toBillingResult() {
        return toBillingResult(BillingClient.BillingResponseCode.ERROR);
    }

    @NonNull
    public BillingResult toBillingResult(@BillingClient.BillingResponseCode int responseCode) {
        return BillingResult.create(responseCode, toString());
    }

    @NonNull
    public static Error of(@Nullable Throwable throwable, @NonNull String message, Object... args) {
        return forThrowable(StringUtils.format(message, args), throwable);
    }

    @NonNull
    public static Error of(@NonNull Throwable throwable) {
        // The throwable's toString becomes the message, and the throwable itself is not kept as
        // the cause.
        return forMessage(throwable.toString());
    }

    @NonNull
    public static Error of(@NonNull String message, Object... args) {
        return forMessage(StringUtils.format(message, args));
    }

    @NonNull
    public static Error forNotImplemented() {
        // Returns the same shared instance on every call.
        return NotImplementedInstanceHolder.instance;
    }

    @NonNull
    private static Error forMessage(@NonNull String message) {
        return new Error(message, null);
    }

    @NonNull
    private static Error forThrowable(@NonNull String message, @Nullable Throwable throwable) {
        return new Error(message, throwable);
    }

    // Initialize-on-demand holder idiom
    private static final class NotImplementedInstanceHolder {
        @NonNull
        public static final Error instance = Error.forMessage("Not implemented");
    }

}
