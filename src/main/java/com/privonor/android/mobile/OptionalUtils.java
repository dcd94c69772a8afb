/*
 * Static helpers that fill gaps in java.util.Optional: folding into a value or an action, lazy
 * alternatives, and conditional construction. Suppliers are called only on the branch that needs
 * them.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

final class OptionalUtils {
    public static <T, U> U fold(@NonNull Optional<T> optional, @NonNull Function<T, ? extends U> ifPresent, @NonNull Supplier<? extends U> ifNotPresent) {
        return optional.isPresent() ? ifPresent.apply(optional.get()) : ifNotPresent.get();
    }

    public static <T> void voidFold(@NonNull Optional<T> optional, @NonNull Consumer<T> ifPresent, @NonNull Runnable ifNotPresent) {
        if (optional.isPresent()) {
            ifPresent.accept(optional.get());
        } else {
            ifNotPresent.run();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> @NonNull Optional<T> or(@NonNull Optional<T> optional, @NonNull Supplier<? extends Optional<? extends T>> ifNotPresent) {
        // Returns the original optional when present; otherwise the supplier's result, which must
        // be non-null or requireNonNull throws.
        return optional.isPresent() ? optional : (Optional<T>)Objects.requireNonNull(ifNotPresent.get());
    }

    public static <T> @NonNull Optional<T> of(boolean predicate, @NonNull Supplier<? extends T> valFactory) {
        // valFactory runs only when predicate is true, and a null value from it becomes empty.
        return predicate ? Optional.ofNullable(valFactory.get()) : Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public static <T> @NonNull Optional<T> ofFlat(boolean predicate, @NonNull Supplier<? extends Optional<? extends T>> valFactory) {
        if (predicate) {
            Optional<? extends T> optional = valFactory.get();
            // Unlike or, a null Optional from the factory is treated as empty instead of throwing.
            return optional == null ? Optional.empty() : (Optional<T>)optional;
        }
        return Optional.empty();
    }

    public static <T> boolean contains(@NonNull Optional<T> optional, @NonNull Function<T, Boolean> predicate) {
        // An empty optional is always false; otherwise the predicate's result is returned.
        return fold(optional, predicate, () -> false);
    }
}
