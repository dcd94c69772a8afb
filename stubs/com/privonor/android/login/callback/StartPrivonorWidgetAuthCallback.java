/*
 * Stand-in sign-in SDK callback: the authentication widget was opened, or failed to open.
 */
package com.privonor.android.login.callback;

public interface StartPrivonorWidgetAuthCallback {
    void onAuthStarted();

    void onError(Throwable throwable, String errorMessage);
}
