/*
 * The claims of a JSON Web Token, read from its base64url-encoded payload (the second of its
 * dot-separated parts). The signature is not checked.
 */
package com.privonor.android.mobile;

import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

final class DecodedJWT {
    @NonNull
    private final JSONObject payload;

    /**
     * The "exp" claim, in epoch seconds, when the token has one.
     */
    @NonNull
    public Optional<ExpiryTime> getExpiryTime() {
        return payload.has("exp") ? Optional.of(ExpiryTime.ofEpochSecs(payload.optLong("exp"))) : Optional.empty();
    }

    @NonNull
    public static Either<Error, DecodedJWT> parse(@NonNull String token) {
        final String[] parts = token.split("\\.", -1);
        if (parts.length != 3) {
            return Either.left(Error.of("A JWT must have three parts (parts=%d)", parts.length));
        }
        try {
            final byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return Either.right(new DecodedJWT(new JSONObject(new String(json, StandardCharsets.UTF_8))));
        } catch (Exception e) {
            return Either.left(Error.of(e, "Failed to decode the JWT payload"));
        }
    }

    private DecodedJWT(@NonNull JSONObject payload) {
        this.payload = payload;
    }
}
