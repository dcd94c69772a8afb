/*
 * Holds the response codes that a BillingResult carries.
 */
package com.privonor.android.mobile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BillingClient {
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int OK = 0;
        int ERROR = 6;
    }

    private BillingClient() {
    }
}
