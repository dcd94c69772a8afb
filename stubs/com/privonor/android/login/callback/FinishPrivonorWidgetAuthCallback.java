/*
 * Stand-in sign-in SDK callback: how the authentication widget ended.
 */
package com.privonor.android.login.callback;

public interface FinishPrivonorWidgetAuthCallback {
    void onAuthSuccess();

    void onAuthCancelled();

    void onAuthError(Throwable throwable, String errorMessage);
}
