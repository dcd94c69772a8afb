/*
 * Stand-in sign-in SDK callback: how a token refresh ended.
 */
package com.privonor.android.login.callback;

public interface RefreshTokenCallback {
    void onSuccess();

    void onError(Throwable throwable, String errorMessage);
}
