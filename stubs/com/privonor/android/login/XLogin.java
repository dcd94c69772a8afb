/*
 * Stand-in for the sign-in SDK (a sign-in service, not rebuilt here). It mints no tokens: it keeps
 * the token data that it is given (setTokenData) or that the widget returns, in the app's shared
 * preferences. Its widget is an activity started for a result with ACTION_AUTH; the result is read
 * in finishAuthWithPrivonorWidget: OK with EXTRA_TOKEN is a success (EXTRA_REFRESH_TOKEN is kept
 * too), CANCELED a cancel, anything else an error. With no service to ask, a refresh always fails.
 */
package com.privonor.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privonor.android.login.callback.FinishPrivonorWidgetAuthCallback;
import com.privonor.android.login.callback.RefreshTokenCallback;
import com.privonor.android.login.callback.StartPrivonorWidgetAuthCallback;

public final class XLogin {
    public static final String ACTION_AUTH = "com.privonor.android.login.AUTH";
    public static final String EXTRA_LOGIN_ID = "login_id";
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_LOCALE = "locale";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_REFRESH_TOKEN = "refresh_token";
    public static final int REQUEST_CODE = 31001;

    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_AT = "expires_at";

    private static LoginConfig config;
    private static SharedPreferences tokens;

    private XLogin() {
    }

    public static void init(Context context, LoginConfig loginConfig) {
        config = loginConfig;
        tokens = context.getApplicationContext().getSharedPreferences("privonor_login_stand_in", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return tokens == null ? null : tokens.getString(KEY_TOKEN, null);
    }

    public static String getRefreshToken() {
        return tokens == null ? null : tokens.getString(KEY_REFRESH_TOKEN, null);
    }

    /** Epoch seconds given with the token, or 0 when none was given. */
    public static long getTokenExpiresAt() {
        return tokens == null ? 0 : tokens.getLong(KEY_EXPIRES_AT, 0);
    }

    public static void setTokenData(String token, String refreshToken, long expiresAtSecs) {
        tokens.edit().putString(KEY_TOKEN, token).putString(KEY_REFRESH_TOKEN, refreshToken)
                .putLong(KEY_EXPIRES_AT, expiresAtSecs).apply();
    }

    public static boolean canRefreshToken() {
        return !TextUtils.isEmpty(getRefreshToken());
    }

    public static void refreshToken(RefreshTokenCallback callback) {
        callback.onError(null, "No sign-in service is available to refresh the token");
    }

    public static void startAuthWithPrivonorWidget(Activity activity, StartPrivonorWidgetAuthCallback callback, String locale) {
        final Intent widget = new Intent(ACTION_AUTH)
                .putExtra(EXTRA_LOGIN_ID, config.getLoginId())
                .putExtra(EXTRA_CLIENT_ID, config.getOauthClientId())
                .putExtra(EXTRA_LOCALE, locale);
        try {
            activity.startActivityForResult(widget, REQUEST_CODE);
        } catch (RuntimeException e) {
            callback.onError(e, "Failed to open the authentication widget");
            return;
        }
        callback.onAuthStarted();
    }

    public static void finishAuthWithPrivonorWidget(Activity activity, int requestCode, int resultCode, Intent data,
                                                    FinishPrivonorWidgetAuthCallback callback) {
        final String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token)) {
            tokens.edit().putString(KEY_TOKEN, token).putString(KEY_REFRESH_TOKEN, data.getStringExtra(EXTRA_REFRESH_TOKEN))
                    .remove(KEY_EXPIRES_AT).apply();
            callback.onAuthSuccess();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onAuthCancelled();
        } else {
            callback.onAuthError(null, "The widget returned no token (result code " + resultCode + ")");
        }
    }
}
