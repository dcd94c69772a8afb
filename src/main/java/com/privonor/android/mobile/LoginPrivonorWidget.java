/*
 * Wraps the XLogin SDK into two entry points that report results as Either values: one signs a
 * user in, the other refreshes an earlier login. Args is an immutable bundle of settings; each
 * with-method returns a modified copy, and toLoginConfig turns it into the SDK config. start and
 * refreshToken both rely on startInternal. It schedules every XLogin call on the main thread and
 * returns a CompletableFuture that is completed exactly once. The outer methods then pass that
 * result to the caller's callback, again through the main-thread scheduler. refreshToken loads the
 * previous token into XLogin before asking it to refresh, and can fall back to startInternal when
 * the refresh fails.
 */
package com.privonor.android.mobile;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privonor.android.login.LoginConfig;
import com.privonor.android.login.XLogin;
import com.privonor.android.login.callback.FinishPrivonorWidgetAuthCallback;
import com.privonor.android.login.callback.RefreshTokenCallback;
import com.privonor.android.login.callback.StartPrivonorWidgetAuthCallback;

import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import lombok.val;

/**
 * Utility methods for working with Privonor Login authentication widget.
 */
public final class LoginPrivonorWidget {
    /**
     * Determines when an Privonor Login authentication widget will open.
     */
    public enum OpenMode {
        /**
         * Do not open an authentication widget at all, only silently log in the user.
         */
        Silent,
        /**
         * Try to log in the user silently, and if no valid stored credentials were found - open an authentication widget.
         */
        SilentWithInteractiveFallback,
        /**
         * Always open an authentication widget and always interactively log in the user.
         */
        Interactive,
    }

    /**
     * Immutable settings for one login attempt; an instance never changes, and every withX method
     * builds a new Args from the current getters plus the one replaced value.
     */
    public final static class Args {
        private final @NonNull LoginUuid loginUuid;
        private final @NonNull OAuth2ClientId oauth2ClientId;
        private final @Nullable LocaleInfo locale;
        private final @NonNull OpenMode openMode;

        public Args(@NonNull LoginUuid loginUuid, @NonNull OAuth2ClientId oauth2ClientId, @Nullable LocaleInfo locale, @NonNull OpenMode openMode) {
            this.loginUuid = loginUuid;
            this.oauth2ClientId = oauth2ClientId;
            this.locale = locale;
            this.openMode = openMode;
        }

        /**
         * Defaults to no locale (the widget receives a null locale code) and
         * SilentWithInteractiveFallback, so stored credentials are tried first and the widget
         * opens only if none are valid.
         */
        public Args(@NonNull LoginUuid loginUuid, @NonNull OAuth2ClientId oauth2ClientId) {
            this(loginUuid, oauth2ClientId, null, OpenMode.SilentWithInteractiveFallback);
        }

        public @NonNull LoginUuid getLoginUuid() {
            return loginUuid;
        }

        public @NonNull OAuth2ClientId getOAuth2ClientId() {
            return oauth2ClientId;
        }

        public @Nullable LocaleInfo getLocale() {
            return locale;
        }

        public @NonNull OpenMode getOpenMode() {
            return openMode;
        }

        public @NonNull Args withLoginUuid(@NonNull LoginUuid val) {
            return new Args(val, getOAuth2ClientId(), getLocale(), getOpenMode());
        }

        public @NonNull Args withOAuth2ClientId(@NonNull OAuth2ClientId val) {
            return new Args(getLoginUuid(), val, getLocale(), getOpenMode());
        }

        public @NonNull Args withLocale(@Nullable LocaleInfo val) {
            return new Args(getLoginUuid(), getOAuth2ClientId(), val, getOpenMode());
        }

        public @NonNull Args withOpenMode(@NonNull OpenMode val) {
            return new Args(getLoginUuid(), getOAuth2ClientId(), getLocale(), val);
        }

        // region Internal API
        @NonNull LoginConfig toLoginConfig() {
            // Only the login UUID and OAuth2 client id feed the SDK config; locale and open mode
            // are applied later by startInternal.
            return AuthUtilsPrivonor.buildLoginConfig(loginUuid, oauth2ClientId);
        }
        // endregion
    }

    /**
     * Shows a PrivonorLogin authentication widget.
     */
    @AnyThread
    public static void start(@NonNull Context activityContext, @NonNull Args args, @NonNull Consumer<Either<Error, LoginInfo>> callback) {
        // The callback runs only after the future completes, and always through
        // MainThreadScheduler, so it lands on the main thread whichever thread called start or
        // completed the future.
        FutureUtils.ifCompleted(startInternal(activityContext, args), val -> MainThreadScheduler.schedule(() -> callback.accept(val)));
    }

    /**
     * Refreshes Privonor Login's current auth token via silently logging in the user.
     * @param prevLoginInfo info generated by the previous login which we try to refresh
     */
    @AnyThread
    public static void refreshToken(@NonNull LoginInfo prevLoginInfo, @NonNull Context activityContext, @NonNull Args args, boolean openOnRefreshFail, @NonNull Consumer<Either<Error, LoginInfo>> callback) {
        // Completed by exactly one branch below: the success or error callback, a failed
        // canRefreshToken check, a caught exception, or a missing refresh token.
        val refreshFuture = new CompletableFuture<Either<Error, LoginInfo>>();

        // The whole refresh runs inside a main-thread task; if the previous login carries no
        // refresh token, the second lambda completes the future with an error and XLogin is never
        // touched.
        MainThreadScheduler.schedule(() -> OptionalUtils.voidFold(prevLoginInfo.getRefreshToken(), refreshToken -> {
            val silentAuthWatch = new StartStopWatch();
            try {
                // XLogin must be initialised before setTokenData and canRefreshToken below, which
                // act on the SDK's current state.
                XLogin.init(activityContext, args.toLoginConfig());
                silentAuthWatch.stop(false, "[RefreshToken] Initialized XLogin", msg -> Logger.debug(msg));

                val token = prevLoginInfo.getToken().getValue();

                // The expiry is the token's custom expiry time if set, otherwise the expiry claim
                // parsed from the JWT; if both are missing or parsing fails, ExpiryTime.now() is
                // used, so the token is passed in as expiring at the current second.
                val expiryTimeSecs = OptionalUtils.or(prevLoginInfo.getToken().getValue()
                        .getCustomExpiryTime(),
                        () -> DecodedJWT.parse(token.toString()).asRight().flatMap(DecodedJWT::getExpiryTime))
                        .orElse(ExpiryTime.now())
                        .toEpochSecs();

                Logger.debug("[RefreshToken] Updating token data (expiryTime=%d)", expiryTimeSecs);

                // Loads the previous access token, refresh token and expiry into XLogin so the
                // refresh call below acts on this login rather than on whatever the SDK held
                // before.
                XLogin.setTokenData(token.toString(), refreshToken.getValue().toString(), expiryTimeSecs);
                if (XLogin.canRefreshToken()) {
                    XLogin.refreshToken(new RefreshTokenCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.debug("[RefreshToken] Received a success callback from Privonor");
                            // Builds the result from XLogin's refreshed token; this can still be a
                            // Left if no current token can be read.
                            refreshFuture.complete(makeResultForCurrentToken());
                        }

                        @Override
                        public void onError(@Nullable Throwable throwable, @Nullable String errorMessage) {
                            val err = Error.of(throwable, "Received a failure callback from Privonor:\n%s", errorMessage);
                            Logger.error(err.withPrefix("[RefreshToken]"));
                            FutureUtils.completeAsLeft(refreshFuture, err);
                        }
                    });
                } else {
                    FutureUtils.completeAsError(refreshFuture, "The login token cannot be refreshed due to the invalid refresh data");
                }
            } catch (Exception ex) {
                Logger.errorD("Failed to refresh the login token", ex);
                FutureUtils.completeAsError(refreshFuture, "Failed to refresh the login token", ex);
            }
        }, () -> {
            FutureUtils.completeAsError(refreshFuture, "A valid refresh token is required to be able to refresh the login token");
        }));

        // A Right passes through untouched; a Left either stays as is or, with openOnRefreshFail,
        // is replaced by a fresh startInternal run using the same args, so its open mode decides
        // whether the widget appears.
        FutureUtils.ifCompleted(
            FutureUtils.flatMapLeft(
                refreshFuture,
                val -> openOnRefreshFail ? startInternal(activityContext, args) : FutureUtils.completedAsLeft(val)
            ),
            result -> MainThreadScheduler.schedule(() -> callback.accept(result))
        );
    }

    // region Internal API
    @AnyThread
    static @NonNull CompletableFuture<Either<Error, LoginInfo>> startInternal(@NonNull Context activityContext, @NonNull Args args) {
        // Returned right away; it is completed later from the scheduled main-thread task or from
        // one of the SDK callbacks.
        val future = new CompletableFuture<Either<Error, LoginInfo>>();

        MainThreadScheduler.schedule(() -> {
            val wholeAuthWatch = new StartStopWatch();

            // An Activity is required because ProxyActivity.open and finishAuthWithPrivonorWidget
            // both take one; any other Context fails without calling XLogin.
            if (activityContext instanceof Activity) {
                try {
                    val activity = (Activity) activityContext;

                    XLogin.init(activityContext, args.toLoginConfig());
                    wholeAuthWatch.stop(false, "Initialized XLogin", msg -> Logger.debug(msg));

                    // Interactive skips the stored-token check. Silent completes with the stored
                    // token, or with an error if there is none. SilentWithInteractiveFallback
                    // completes with the stored token if present, and otherwise sets
                    // openInteractive so the widget opens below.
                    var openInteractive = args.getOpenMode() == OpenMode.Interactive;
                    if (args.getOpenMode() == OpenMode.Silent || args.getOpenMode() == OpenMode.SilentWithInteractiveFallback) {
                        // Right after init this reads whatever token XLogin already holds from an
                        // earlier session.
                        val loginInfo = makeResultForCurrentToken().asRight();
                        if (loginInfo.isPresent()) {
                            FutureUtils.completeAsRight(future, loginInfo.get());
                        } else {
                            openInteractive = openInteractive || (args.getOpenMode() == OpenMode.SilentWithInteractiveFallback);
                            if (!openInteractive) {
                                FutureUtils.completeAsError(future, "Were unable to login silently as no valid login information was present");
                            }
                        }
                    }

                    if (openInteractive) {
                        // The proxy activity hosts the widget: its opened callback starts
                        // authentication, and its closed callback passes the activity result to
                        // finishAuthWithPrivonorWidget.
                        ProxyActivity.open(activity, new ProxyActivity.IListener() {
                            @Override
                            public void onProxyActivityOpened(@NonNull Activity proxyActivity) {
                                wholeAuthWatch.stop(false, "Opened a proxy activity for authentication widget", msg -> Logger.debug(msg));

                                // A null locale becomes a null locale code for the widget;
                                // otherwise LocaleInfo's string form is passed.
                                val localeCode = Optional.ofNullable(args.getLocale())
                                        .map(LocaleInfo::toString)
                                        .orElse(null);

                                // onAuthStarted only logs; the future stays pending until the
                                // proxy activity closes or onError fires.
                                XLogin.startAuthWithPrivonorWidget(proxyActivity, new StartPrivonorWidgetAuthCallback() {
                                    @Override
                                    public void onAuthStarted() {
                                        Logger.verbose("Authentication widget has been successfully opened.");
                                        wholeAuthWatch.stop(false, "Opened an authentication widget", msg -> Logger.debug(msg));
                                    }

                                    @Override
                                    public void onError(@Nullable Throwable throwable, @Nullable String errorMessage) {
                                        FutureUtils.completeAsError(future, String.format(Locale.getDefault(), "Failed to open authentication widget (%s)", errorMessage), throwable);
                                    }
                                }, localeCode);
                            }

                            @Override
                            public void onProxyActivityClosed(@Nullable ProxyActivity.Result result) {
                                wholeAuthWatch.stop(false, "Closed the authentication widget's proxy activity", msg -> Logger.debug(msg));
                                // A null result means the proxy closed without delivering an
                                // activity result, so no SDK finish call is made.
                                if (result == null) {
                                    FutureUtils.completeAsError(future, "Privonor Login activity closed unexpectedly.");
                                } else {
                                    // Finishing uses the original caller activity, not the proxy,
                                    // together with the request code, result code and data the
                                    // proxy captured.
                                    XLogin.finishAuthWithPrivonorWidget(activity, result.getRequestCode(), result.getCode(), result.getData(), new FinishPrivonorWidgetAuthCallback() {
                                        @Override
                                        public void onAuthSuccess() {
                                            Logger.verbose("Authentication using the widget has been successful.");
                                            wholeAuthWatch.stop(false, "Authentication widget succeeded", msg -> Logger.debug(msg));

                                            // As with refresh, success reads the current token
                                            // from XLogin, so this can still resolve to a Left.
                                            future.complete(makeResultForCurrentToken());
                                        }

                                        @Override
                                        public void onAuthCancelled() {
                                            Logger.verbose("Authentication via the widget has been canceled.");
                                            wholeAuthWatch.stop(false, "Authentication widget cancelled", msg -> Logger.debug(msg));

                                            FutureUtils.completeAsError(future, "Authentication using the widget has been canceled.");
                                        }

                                        @Override
                                        public void onAuthError(@Nullable Throwable throwable, @Nullable String errorMessage) {
                                            wholeAuthWatch.stop(false, "Authentication widget failed", msg -> Logger.debug(msg));

                                            FutureUtils.completeAsError(future, String.format(Locale.getDefault(), "Authentication using the widget has failed (%s).", errorMessage), throwable);
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    Logger.errorD("Failed to start a proxy activity for the authentication widget.", ex);
                    // Covers exceptions thrown synchronously inside this task, such as from
                    // XLogin.init or ProxyActivity.open.
                    FutureUtils.completeAsError(future, "Failed to start a proxy activity for the authentication widget.", ex);
                }
            } else {
                Logger.errorD("Failed to open the authentication widget due to the passed context not being a valid activity.");
                FutureUtils.completeAsError(future, "Failed to open the authentication widget due to the passed context not being a valid activity.");
            }
        });

        return future;
    }
    // endregion

    private static @NonNull Either<Error, LoginInfo> makeResultForCurrentToken() {
        // Left with "Authentication token is invalid" when no current token exists; otherwise a
        // LoginInfo built from the token and the current refresh token, or null if there is none.
        return Either
                .ofOptional(AuthUtilsPrivonor.getCurrentToken(), () -> Error.of("Authentication token is invalid"))
                .mapRight(token -> LoginInfo.create(token, AuthUtilsPrivonor.getCurrentRefreshToken().orElse(null)));
    }
}
