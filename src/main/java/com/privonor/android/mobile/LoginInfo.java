/*
 * What a login gives the game: the auth token and, when the sign-in SDK has one, the refresh token.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Optional;

public final class LoginInfo {
    @NonNull
    private final AuthToken token;
    @Nullable
    private final AuthToken refreshToken;

    @NonNull
    public AuthToken getToken() {
        return token;
    }

    @NonNull
    public Optional<AuthToken> getRefreshToken() {
        return Optional.ofNullable(refreshToken);
    }

    @NonNull
    static LoginInfo create(@NonNull AuthToken token, @Nullable AuthToken refreshToken) {
        return new LoginInfo(token, refreshToken);
    }

    private LoginInfo(@NonNull AuthToken token, @Nullable AuthToken refreshToken) {
        this.token = token;
        this.refreshToken = refreshToken;
    }
}
