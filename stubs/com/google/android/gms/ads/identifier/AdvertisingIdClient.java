/*
 * Stand-in for Google Play services' advertising id client (an ad service that these machines
 * lack). It keeps one random id for the app and reads the limit-ad-tracking choice from the
 * secure setting "limit_ad_tracking" (1 = limited).
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public final class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static Info getAdvertisingIdInfo(Context context) {
        boolean limited = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1;
        return new Info(ID, limited);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
