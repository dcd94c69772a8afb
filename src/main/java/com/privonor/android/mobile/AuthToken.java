/*
 * A sign-in token: its value is the raw token with an optional expiry that was given with it
 * rather than read from the token itself.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Optional;

public final class AuthToken {
    @NonNull
    private final Value value;

    @NonNull
    public Value getValue() {
        return value;
    }

    @NonNull
    static AuthToken create(@NonNull NonEmptyString rawToken, @Nullable ExpiryTime customExpiryTime) {
        return new AuthToken(new Value(rawToken, customExpiryTime));
    }

    private AuthToken(@NonNull Value value) {
        this.value = value;
    }

    public static final class Value {
        @NonNull
        private final NonEmptyString rawToken;
        @Nullable
        private final ExpiryTime customExpiryTime;

        @NonNull
        public Optional<ExpiryTime> getCustomExpiryTime() {
            return Optional.ofNullable(customExpiryTime);
        }

        /**
         * The raw token.
         */
        @NonNull
        @Override
        public String toString() {
            return rawToken.toString();
        }

        private Value(@NonNull NonEmptyString rawToken, @Nullable ExpiryTime customExpiryTime) {
            this.rawToken = rawToken;
            this.customExpiryTime = customExpiryTime;
        }
    }
}
