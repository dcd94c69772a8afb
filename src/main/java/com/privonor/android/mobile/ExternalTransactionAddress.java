/*
 * Validates and holds a country code plus an optional administrative area. create checks the code
 * against the ISO 3166 alpha-2 country codes. It then requires a non-empty area when the country is listed in
 * CODES_WITH_ADMINISTRATIVE_AREAS. Each failure is reported as a left Error.
 */
package com.privonor.android.mobile;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

final class ExternalTransactionAddress {

    @NonNull
    private static final List<String> CODES_WITH_ADMINISTRATIVE_AREAS = List.of("IN");

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    public Optional<String> getAdministrativeArea() {
        // Empty when the address was created with a null area.
        return Optional.ofNullable(administrativeArea);
    }

    private ExternalTransactionAddress(@NonNull String code, @Nullable String administrativeArea) {
        this.code = code;
        this.administrativeArea = administrativeArea;
    }

    @NonNull
    static Either<Error, ExternalTransactionAddress> create(@Nullable String code, @Nullable String administrativeArea) {
        // A null or empty code, and any value that is no ISO alpha-2 country code, all collapse into the same
        // empty Optional. Each of them produces the invalid-code error, with the raw code in the
        // message.
        return Either
            .ofOptional(
                Optional
                    .ofNullable(code)
                    .filter(value -> !TextUtils.isEmpty(value))
                    .flatMap(
                        value -> {
                            try {
                                return Optional.of(value).filter(Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2)::contains);
                            } catch (IllegalArgumentException e) {
                                return Optional.empty();
                            }
                        }
                            ),
                () -> Error.of("Invalid external transaction address code (%s)", code)
                       )
            .flatMapRight(
                c -> Either.ofBoolean(
                    !requiresAdministrativeArea(c) || !TextUtils.isEmpty(administrativeArea),
                    () -> Error.of("External transaction administrative area is required (country=%s)", c),
                    () -> Optional.ofNullable(administrativeArea)
                                     )
                    .mapRight(optional -> new ExternalTransactionAddress(c, optional.orElse(null)))
                         );
    }

    private static boolean requiresAdministrativeArea(@NonNull String code) {
        return CODES_WITH_ADMINISTRATIVE_AREAS.stream().anyMatch(value -> value.equals(code));
    }

    //--------------------------------------------------------------------------------------------------------------------

    @NonNull
    private final String code;
    @Nullable
    private final String administrativeArea;

}
