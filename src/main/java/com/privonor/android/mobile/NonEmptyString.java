/*
 * Wraps a String that is guaranteed to have at least one character. Only the private constructor
 * creates instances, and the factories reject null and empty input by returning empty or a Left.
 * Whitespace-only text counts as non-empty.
 */
package com.privonor.android.mobile;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Optional;
import java.util.function.Supplier;

import lombok.val;

public final class NonEmptyString {
    private final @NonNull String string;

    public @NonNull String getString() {
        return string;
    }

    public @NonNull NonEmptyString concat(@NonNull NonEmptyString other) {
        // Joining two non-empty strings can never produce an empty one, so the wrapper is built
        // directly.
        return new NonEmptyString(string.concat(other.string));
    }

    public @NonNull NonEmptyString join(@NonNull NonEmptyString other, @NonNull String joinStr) {
        val joinedStr = string.concat(joinStr).concat(other.string);
        return new NonEmptyString(joinedStr);
    }

    public static @NonNull Optional<NonEmptyString> of(@Nullable String val) {
        return Optional
                .ofNullable(val)
                .filter(x -> !TextUtils.isEmpty(x))
                .map(NonEmptyString::new);
    }

    public static @NonNull Either<Error, NonEmptyString> of(@Nullable String val, @NonNull Supplier<Error> err) {
        return Either.ofOptional(of(val), err);
    }

    public static @NonNull NonEmptyString of(char ch, @Nullable String str) {
        // Always non-empty because of the leading char; by Java string concatenation a null str is
        // appended as "null".
        return new NonEmptyString(ch + str);
    }

    @Override
    public @NonNull String toString() {
        return getString();
    }

    private NonEmptyString(@NonNull String string) {
        this.string = string;
    }
}
