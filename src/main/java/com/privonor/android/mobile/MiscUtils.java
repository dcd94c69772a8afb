/*
 * Small helpers: building a connection-state error message, mapping inventory item types to a
 * product type string, random values inclusive of their upper bound, and lenient parsing of
 * numbers, including invoice ids from payment results.
 */
package com.privonor.android.mobile;

import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privonor.android.inventory.entity.response.InventoryResponse;
import com.privonor.android.payments.XPayments;

import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import lombok.val;

final class MiscUtils {
    @AnyThread
    public static @NonNull String buildWrongConnectionStateErrorMessage(@Nullable String msgPrefix, @NonNull String expectedState, @NonNull IBillingConnectionState currentState) {
        // The prefix is kept as given; "W" follows it when the stripped prefix ends in
        // punctuation, otherwise " w". For example, "Failed:" gives "Failed:Wrong connection state
        // (expected=A current=B)" and "Connect" gives "Connect wrong connection state (...)".
        return String.format("%s%srong connection state (expected=%s current=%s)", msgPrefix == null ? "" : msgPrefix, NonEmptyString.of(msgPrefix).flatMap(val -> NonEmptyString.of(val.getString().strip()).filter(x -> {
            val lastCharPos = x.getString().length() - 1;
            val lastChar = x.getString().charAt(lastCharPos);
            return !Character.isSpaceChar(lastChar) && !Character.isAlphabetic(lastChar) && !Character.isDigit(lastChar);
        })).isPresent() ? "W" : " w", expectedState, currentState);
    }

    @AnyThread
    public static @NonNull Optional<String> convPrivonorItemTypeToProductType(String val) {
        // Case-insensitive: only "virtual_good" and "virtual_currency" map to "inapp"; any other
        // type gives empty.
        return OptionalUtils.of(val.equalsIgnoreCase("virtual_good") || val.equalsIgnoreCase("virtual_currency"), () -> "inapp");
    }

    @AnyThread
    public static @NonNull Optional<String> convPrivonorItemTypeToProductType(@Nullable InventoryResponse.Item.Type val) {
        return Optional.ofNullable(val).flatMap(x -> convPrivonorItemTypeToProductType(x.name()));
    }

    @AnyThread
    public static float randomInclusive(float max) {
        // nextDouble(max) returns values in [0, max) and requires a positive max.
        var rnd = ThreadLocalRandom.current().nextDouble(max);

        val absDelta = Math.abs(rnd - max);
        // Snapping values within one float ulp of max to max itself makes the upper bound
        // reachable.
        rnd = absDelta <= Math.ulp(max) ? max : rnd;

        return (float)rnd;
    }

    @AnyThread
    public static int randomInclusive(int max) {
        // Adding 1 as a long keeps max == Integer.MAX_VALUE from overflowing; the result is in [0,
        // max], and max = 0 always returns 0.
        val rnd = ThreadLocalRandom.current().nextLong(max + 1L);
        return (int)rnd;
    }

    public static @NonNull Optional<Long> parseLong(@Nullable String val) {
        try {
            // Null and "" give empty without parsing; malformed text or overflow is caught below
            // and also gives empty.
            return TextUtils.isEmpty(val) ? Optional.empty() : Optional.of(Long.parseLong(val));
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static @NonNull Optional<Long> extractInvoiceIdFromResult(@NonNull XPayments.Result result) {
        // A null, empty or non-numeric invoice id yields empty.
        return NonEmptyString.of(result.getInvoiceId()).flatMap(x -> parseLong(x.getString()));
    }
}
