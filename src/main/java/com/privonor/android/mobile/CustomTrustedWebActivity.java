/*
 * Opens a URL in a custom tab (androidx.browser) for a result, so the activity that launched it
 * learns when the tab is closed. The splash screen's background colour colours the tab's toolbar.
 */
package com.privonor.android.mobile;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

/**
 * Stateless singleton; each launch works only from its arguments.
 */
final class CustomTrustedWebActivity {
    @NonNull
    private static final CustomTrustedWebActivity INSTANCE = new CustomTrustedWebActivity();

    /**
     * The one shared instance, created eagerly.
     */
    @NonNull
    public static CustomTrustedWebActivity getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the given session when there is one, so a warmed-up browser is reused.
     */
    @MainThread
    public void launch(@NonNull Request request, @Nullable CustomTabsSession session) {
        // A null session is allowed and opens the tab without a warmed-up connection.
        // backgroundColor is a colour resource id that ContextCompat.getColor resolves to ARGB; an
        // invalid id throws.
        final CustomTabsIntent tab = new CustomTabsIntent.Builder(session)
                .setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(request.activity, request.splashScreen.backgroundColor))
                        .build())
                .build();
        tab.intent.setData(Uri.parse(request.url));
        // When the tab closes, the result comes back to request.activity's onActivityResult with
        // requestCode. ProxyActivity, for instance, stores that result and finishes, and its
        // listener then receives it.
        request.activity.startActivityForResult(tab.intent, request.requestCode);
    }

    /**
     * Its private fields are read directly by launch, which the enclosing class is allowed to do.
     */
    public static final class Request {
        @NonNull
        private final Activity activity;
        @NonNull
        private final String url;
        private final int requestCode;
        @NonNull
        private final SplashScreen splashScreen;

        /**
         * Performs no validation; requestCode is passed unchanged to startActivityForResult.
         */
        public Request(@NonNull Activity activity, @NonNull String url, int requestCode, @NonNull SplashScreen splashScreen) {
            this.activity = activity;
            this.url = url;
            this.requestCode = requestCode;
            this.splashScreen = splashScreen;
        }
    }

    public static final class SplashScreen {
        @NonNull
        private final CustomTrustedWebActivityImageRef image;
        @NonNull
        private final ImageView.ScaleType scaleType;
        /**
         * A resource id, not a colour value; launch resolves it against request.activity.
         */
        @ColorRes
        private final int backgroundColor;
        private final int fadeOutDurationMillis;

        public SplashScreen(@NonNull CustomTrustedWebActivityImageRef image, @NonNull ImageView.ScaleType scaleType, @ColorRes int backgroundColor, int fadeOutDurationMillis) {
            this.image = image;
            this.scaleType = scaleType;
            this.backgroundColor = backgroundColor;
            this.fadeOutDurationMillis = fadeOutDurationMillis;
        }
    }

    /**
     * Private, so getInstance is the only way to reach the class.
     */
    private CustomTrustedWebActivity() {
    }
}
