/*
 * Wraps a query period in milliseconds, compares periods by value, and offers a shared
 * one-millisecond instance through one(). create accepts only positive periods.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("ClassCanBeRecord")
public final class EventQueryPeriod {

    public long getPeriodMillis() {
        return periodMillis;
    }

    public boolean greater(@NonNull EventQueryPeriod other) {
        // Strict comparison, so equal periods are not greater.
        return periodMillis > other.periodMillis;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof EventQueryPeriod)) return false;

        EventQueryPeriod that = (EventQueryPeriod) o;

        return periodMillis == that.periodMillis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(periodMillis);
    }

    @NonNull
    public static Either<Error, EventQueryPeriod> create(long periodMillis) {
        // A period of 0 or less yields a left Error. Example: create(0) is left, and create(500)
        // is right with 500 ms. Because the results come from supplier lambdas, only the chosen
        // one is built.
        return Either.ofBoolean(
            periodMillis > 0,
            () -> Error.of("Period must be greater than 0"),
            () -> new EventQueryPeriod(periodMillis)
        );
    }

    @NonNull
    public static EventQueryPeriod one() {
        return OnePeriodHolder.instance;
    }

    //--------------------------------------------------------------------------------------------------------------------

    // Initialize-on-demand holder idiom
    private static final class OnePeriodHolder {
        @NonNull
        public static final EventQueryPeriod instance = new EventQueryPeriod(1);
    }

    //--------------------------------------------------------------------------------------------------------------------

    private final long periodMillis;

    /**
     * Package-private and unchecked, so code in the package can bypass the positivity rule that
     * create enforces.
     */
    EventQueryPeriod(long periodMillis) {
        this.periodMillis = periodMillis;
    }

}
