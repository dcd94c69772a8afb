/*
 * The login project's UUID that the sign-in SDK is configured with.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class LoginUuid {
    @NonNull
    private final UUID uuid;

    @NonNull
    public static LoginUuid of(@NonNull UUID uuid) {
        return new LoginUuid(uuid);
    }

    @NonNull
    @Override
    public String toString() {
        return uuid.toString();
    }

    private LoginUuid(@NonNull UUID uuid) {
        this.uuid = uuid;
    }
}
