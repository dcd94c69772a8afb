/*
 * Validates a currency code and pairs the resulting Currency with an amount scaled to a long.
 * create returns a left Error for a bad code and otherwise builds the price.
 */
package com.privonor.android.mobile;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Currency;
import java.util.Optional;

final class ExternalTransactionPrice {

    public long getAmountMicros() {
        return amountMicros;
    }

    @NonNull
    public Currency getCurrency() {
        return currency;
    }


    private ExternalTransactionPrice(double amountMicros, @NonNull Currency currency) {
        // Multiplies by 1,000,000 and truncates toward zero. Example: 2.5 becomes 2500000.
        this.amountMicros = (long) (amountMicros * MICROS);
        this.currency = currency;
    }

    @NonNull
    static Either<Error, ExternalTransactionPrice> create(double amountMicros, @Nullable String currencyCode) {
        return Either
            .ofOptional(
                Optional.ofNullable(currencyCode)
                        .filter(value -> !TextUtils.isEmpty(value))
                        .flatMap(
                            value -> {
                                try {
                                    // Currency.getInstance throws for a code it does not know. Any
                                    // exception maps to empty and so to the left Error.
                                    return Optional.ofNullable(Currency.getInstance(currencyCode));
                                } catch (Exception e) {
                                    return Optional.empty();
                                }
                            }
                                ),
                () -> Error.of("Invalid external transaction price currency code (code=%s)", currencyCode)
                       )
            .mapRight(value -> new ExternalTransactionPrice(amountMicros, value));
    }

    //--------------------------------------------------------------------------------------------------------------------

    private static final double MICROS = 1_000_000;

    private final long amountMicros;
    @NonNull
    private final Currency currency;

}
