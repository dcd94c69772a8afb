/*
 * Exercises the login widget flow. start() either answers at once (silent mode, a non-activity
 * context) or starts ProxyActivity from the host. The proxy then starts the auth intent for a
 * result and turns that result into an Either handed to results. The helpers follow that two-hop
 * path: startWidget builds the proxy from the host's next started intent, and finishWidget checks
 * the auth intent, feeds it a code and data, tears the proxy down and pops the delivered result.
 * Tokens from a successful login are still there for later calls in the same test.
 */
package com.privonor.android.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.privonor.android.login.XLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LoginPrivonorWidgetTest {
    /**
     * Every callback appends here; finishWidget removes the last entry, and other tests read index
     * 0.
     */
    private final List<Either<Error, LoginInfo>> results = new ArrayList<>();
    private Activity host;

    @Before
    public void start() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a three-part dotted token whose middle part is the URL-safe, unpadded Base64 of
     * {"exp":N}. For exp 100 that is the encoding of {"exp":100}; the first and last parts are
     * fixed.
     */
    static String jwt(long exp) {
        final String payload = Base64.encodeToString(("{\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return "eyJhbGciOiJIUzI1NiJ9." + payload + ".c2ln";
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The login uuid and client id 42 are the same in every test, so the auth intent can be
     * checked for 42.
     */
    private static LoginPrivonorWidget.Args args(LoginPrivonorWidget.OpenMode mode) {
        return new LoginPrivonorWidget.Args(LoginUuid.of(UUID.fromString("0f8fad5b-d9cb-469f-a165-70867728950e")),
                OAuth2ClientId.of(42), null, mode);
    }

    private ActivityController<ProxyActivity> startWidget(LoginPrivonorWidget.OpenMode mode) {
        LoginPrivonorWidget.start(host, args(mode), results::add);
        idle();
        // The host's next started intent is the one start() launched; building ProxyActivity from
        // it and running setup makes the proxy start the auth request.
        return Robolectric.buildActivity(ProxyActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private Either<Error, LoginInfo> finishWidget(ActivityController<ProxyActivity> proxy, int code, Intent data) {
        final ShadowActivity.IntentForResult widget = shadowOf(proxy.get()).getNextStartedActivityForResult();
        assertEquals(XLogin.ACTION_AUTH, widget.intent.getAction());
        assertEquals(42, widget.intent.getIntExtra(XLogin.EXTRA_CLIENT_ID, 0));
        // Empties the host's start queue so later getNextStartedActivity checks see only new
        // starts.
        shadowOf(host).clearNextStartedActivities();
        // Returns the result to the proxy as if the auth activity had finished.
        shadowOf(proxy.get()).receiveResult(widget.intent, code, data);
        // The result reaches results only after the proxy is torn down and the looper idled.
        proxy.pause().stop().destroy();
        idle();
        return results.remove(results.size() - 1);
    }

    @Test
    public void interactiveLoginReturnsTheWidgetTokenAndSilentLoginReusesIt() {
        // Both extras present give a Right holding the token and the refresh token.
        final Either<Error, LoginInfo> login = finishWidget(startWidget(LoginPrivonorWidget.OpenMode.Interactive), Activity.RESULT_OK,
                new Intent().putExtra(XLogin.EXTRA_TOKEN, "token-1").putExtra(XLogin.EXTRA_REFRESH_TOKEN, "refresh-1"));
        assertEquals("token-1", login.getRightOrThrow().getToken().getValue().toString());
        assertEquals("refresh-1", login.getRightOrThrow().getRefreshToken().get().getValue().toString());

        // Silent mode reuses token-1 from the login just made and starts no activity.
        LoginPrivonorWidget.start(host, args(LoginPrivonorWidget.OpenMode.Silent), results::add);
        idle();
        assertEquals("token-1", results.get(0).getRightOrThrow().getToken().getValue().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void cancelledFailedAndClosedWidgetsAreErrors() {
        // RESULT_CANCELED reports "canceled", while RESULT_OK with an intent lacking a token
        // reports "has failed".
        assertTrue(finishWidget(startWidget(LoginPrivonorWidget.OpenMode.Interactive), Activity.RESULT_CANCELED, null)
                .getLeftOrThrow().message.contains("canceled"));
        assertTrue(finishWidget(startWidget(LoginPrivonorWidget.OpenMode.Interactive), Activity.RESULT_OK, new Intent())
                .getLeftOrThrow().message.contains("has failed"));

        final ActivityController<ProxyActivity> proxy = startWidget(LoginPrivonorWidget.OpenMode.Interactive);
        // Finishing the proxy with no result delivered reports "closed unexpectedly".
        proxy.get().finish();
        proxy.pause().stop().destroy();
        idle();
        assertTrue(results.get(0).getLeftOrThrow().message.contains("closed unexpectedly"));
    }

    @Test
    public void silentLoginWithoutTokenFailsAndTheFallbackOpensTheWidget() {
        // With no token yet, silent mode fails at once and starts nothing.
        LoginPrivonorWidget.start(host, args(LoginPrivonorWidget.OpenMode.Silent), results::add);
        idle();
        assertTrue(results.get(0).getLeftOrThrow().message.contains("unable to login silently"));
        assertNull(shadowOf(host).getNextStartedActivity());

        // The fallback mode opens the widget; with no refresh extra, the refresh token comes back
        // empty.
        final Either<Error, LoginInfo> login = finishWidget(startWidget(LoginPrivonorWidget.OpenMode.SilentWithInteractiveFallback),
                Activity.RESULT_OK, new Intent().putExtra(XLogin.EXTRA_TOKEN, "token-2"));
        assertEquals("token-2", login.getRightOrThrow().getToken().getValue().toString());
        assertTrue(login.getRightOrThrow().getRefreshToken().isEmpty());
    }

    @Test
    public void loginNeedsAnActivity() {
        // The application context is not an activity, so an error is delivered without any start.
        LoginPrivonorWidget.start(RuntimeEnvironment.getApplication(), args(LoginPrivonorWidget.OpenMode.Interactive), results::add);
        idle();
        assertTrue(results.get(0).getLeftOrThrow().message.contains("not being a valid activity"));
    }

    @Test
    public void refreshLoadsTheTokenWithItsJwtExpiryAndReportsTheFailedRefresh() {
        final String token = jwt(2_000_000_000L);
        final LoginInfo prev = LoginInfo.create(AuthToken.create(NonEmptyString.of(token).get(), null),
                AuthToken.create(NonEmptyString.of("refresh-1").get(), null));
        // With false, the refresh is reported as a failure, yet the token is loaded; its expiry
        // comes from the exp claim because the AuthToken was given none.
        LoginPrivonorWidget.refreshToken(prev, host, args(LoginPrivonorWidget.OpenMode.Silent), false, results::add);
        idle();
        assertTrue(results.get(0).getLeftOrThrow().message.contains("failure callback"));
        assertEquals(token, XLogin.getToken());
        assertEquals(2_000_000_000L, XLogin.getTokenExpiresAt());
    }

    @Test
    public void failedRefreshFallsBackToLoginWithTheLoadedToken() {
        final LoginInfo prev = LoginInfo.create(AuthToken.create(NonEmptyString.of("opaque").get(), ExpiryTime.ofEpochSecs(1_900_000_000L)),
                AuthToken.create(NonEmptyString.of("refresh-1").get(), null));
        // With true, the failed refresh falls back to login, which returns the loaded opaque token
        // and keeps its own expiry of 1_900_000_000 seconds.
        LoginPrivonorWidget.refreshToken(prev, host, args(LoginPrivonorWidget.OpenMode.Silent), true, results::add);
        idle();
        final LoginInfo login = results.get(0).getRightOrThrow();
        assertEquals("opaque", login.getToken().getValue().toString());
        assertEquals(1_900_000_000L, login.getToken().getValue().getCustomExpiryTime().get().toEpochSecs());
    }

    @Test
    public void refreshNeedsARefreshToken() {
        // A null refresh token is rejected before any refresh is tried.
        final LoginInfo prev = LoginInfo.create(AuthToken.create(NonEmptyString.of(jwt(1)).get(), null), null);
        LoginPrivonorWidget.refreshToken(prev, host, args(LoginPrivonorWidget.OpenMode.Silent), false, results::add);
        idle();
        assertTrue(results.get(0).getLeftOrThrow().message.contains("valid refresh token is required"));
    }
}
