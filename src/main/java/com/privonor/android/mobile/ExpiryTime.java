/*
 * Immutable point in time stored as epoch milliseconds. It is built from absolute or now-relative
 * seconds, from milliseconds or from a Date. It is tested for expiry against now or against a
 * given instant.
 */
package com.privonor.android.mobile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.Date;

@AnyThread
public final class ExpiryTime {

    @NonNull
    public static ExpiryTime ofEpochMillis(long epochMillis) {
        return new ExpiryTime(epochMillis);
    }

    @NonNull
    public static ExpiryTime ofEpochSecs(long epochSecs) {
        // Seconds are scaled by 1000 in long arithmetic, with no overflow check.
        return ofEpochMillis(epochSecs * 1000);
    }

    @NonNull
    public static ExpiryTime ofRelativeMillis(long relativeMillis) {
        // Relative times are anchored to System.currentTimeMillis at the moment of the call.
        // Example: 60 seconds gives now + 60000.
        return ofEpochMillis(now().toEpochMillis() + relativeMillis);
    }

    @NonNull
    public static ExpiryTime ofRelativeSecs(long relativeSecs) {
        return ofRelativeMillis(relativeSecs * 1000);
    }

    @NonNull
    public static ExpiryTime ofDate(@NonNull Date date) {
        return ofEpochMillis(date.getTime());
    }

    @NonNull
    public static ExpiryTime now() {
        return ofEpochMillis(System.currentTimeMillis());
    }

    //--------------------------------------------------------------------------------------------------------------------

    public boolean isExpired() {
        return isExpiredAtMillis(now().toEpochMillis());
    }

    public boolean isExpiredAt(@NonNull Date date) {
        return isExpiredAtMillis(date.getTime());
    }

    public boolean isExpiredAtMillis(long epochMillis) {
        // Inclusive: a time that expires at 1000 is already expired at 1000.
        return this.epochMillis <= epochMillis;
    }

    public boolean isExpiredAtSecs(long epochSecs) {
        return isExpiredAtMillis(epochSecs * 1000);
    }

    public long toEpochSecs() {
        // Integer division truncates, so 1999 ms gives 1 s.
        return epochMillis / 1000;
    }

    public long toEpochMillis() {
        return epochMillis;
    }

    @NonNull
    public Date toDate() {
        return new Date(toEpochMillis());
    }

    //--------------------------------------------------------------------------------------------------------------------

    private final long epochMillis;

    private ExpiryTime(long epochMillis) {
        this.epochMillis = epochMillis;
    }

}
