/*
 * The OAuth 2.0 client id that the sign-in SDK is configured with.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;

public final class OAuth2ClientId {
    private final int value;

    public int getValue() {
        return value;
    }

    @NonNull
    public static OAuth2ClientId of(int value) {
        return new OAuth2ClientId(value);
    }

    private OAuth2ClientId(int value) {
        this.value = value;
    }
}
