/*
 * A billing response code with its debug message, as Error.toBillingResult reports it.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;

/**
 * Immutable once created.
 */
public final class BillingResult {
    /**
     * The annotation has source retention, so it serves only compile-time checks. At run time any
     * int is accepted, not just OK (0) or ERROR (6).
     */
    @BillingClient.BillingResponseCode
    private final int responseCode;
    @NonNull
    private final String debugMessage;

    @BillingClient.BillingResponseCode
    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getDebugMessage() {
        return debugMessage;
    }

    /**
     * Performs no validation of the code or the message.
     */
    @NonNull
    public static BillingResult create(@BillingClient.BillingResponseCode int responseCode, @NonNull String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    /**
     * Private, so create is the only way to build a result.
     */
    private BillingResult(int responseCode, @NonNull String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
