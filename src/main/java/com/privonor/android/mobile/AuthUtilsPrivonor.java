/*
 * Bridges the login widget to the sign-in SDK: builds its config and reads the tokens it holds.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;

import com.privonor.android.login.LoginConfig;
import com.privonor.android.login.XLogin;

import java.util.Optional;

final class AuthUtilsPrivonor {
    @NonNull
    static LoginConfig buildLoginConfig(@NonNull LoginUuid loginUuid, @NonNull OAuth2ClientId oauth2ClientId) {
        return new LoginConfig(loginUuid.toString(), oauth2ClientId.getValue());
    }

    /**
     * The SDK's current token, with the expiry that the SDK holds for it, if any.
     */
    @NonNull
    static Optional<AuthToken> getCurrentToken() {
        final long expiresAtSecs = XLogin.getTokenExpiresAt();
        return NonEmptyString.of(XLogin.getToken())
                .map(token -> AuthToken.create(token, expiresAtSecs > 0 ? ExpiryTime.ofEpochSecs(expiresAtSecs) : null));
    }

    @NonNull
    static Optional<AuthToken> getCurrentRefreshToken() {
        return NonEmptyString.of(XLogin.getRefreshToken()).map(token -> AuthToken.create(token, null));
    }
}
