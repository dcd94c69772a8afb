/*
 * Static helpers that join lists into strings, append values only when they are non-null, collect
 * hash codes into Integer lists, and split or combine lists. The hash helpers share one pattern: a
 * missing or empty input adds nothing, and a present value adds exactly one Integer. concat and
 * append may hand back one of their own arguments rather than a new list.
 */
package com.privonor.android.mobile;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

final class ListUtils {

    @NonNull
    public static <T> String reduceToString(@NonNull List<? extends T> list, @NonNull Function<T, String> toStringFn, @NonNull String separator) {
        final String empty = "";
        return list.stream()
                .reduce(
                        empty,
                        (prev, newValue) -> {
                            if (newValue != null)
                                if (prev.isEmpty())
                                    prev = toStringFn.apply(newValue);
                                else
                                    prev = prev + separator + toStringFn.apply(newValue);

                            return prev;
                        },
                        (coll, el) -> {
                            // The combiner joins partial results and is used only when the stream
                            // runs in parallel.
                            if (!coll.isEmpty())
                                coll = coll + separator + el;
                            else
                                coll = el;

                            return coll;
                        });
    }

    @NonNull
    public static String reduceToString(@NonNull List<String> list) {
        return reduceToString(list, ",");
    }

    /**
     * Every element is joined, so ["a", "b"] gives "a,b". An empty string leaves the result empty,
     * and the next element then gets no leading separator.
     */
    @NonNull
    public static String reduceToString(@NonNull List<String> list, @NonNull String separator) {
        final String empty = "";
        return list.stream()
                .reduce(
                        empty,
                        (portion, newValue) -> {
                            if (!portion.isEmpty())
                                portion = portion + separator + newValue;
                            else
                                portion = newValue;
                            return portion;
                        });
    }

    @NonNull
    public static <T> String reduceToString(@NonNull List<? extends T> list, @NonNull Function<T, String> toStringFn) {
        return reduceToString(list, toStringFn, ",");
    }

    public static <T, U> void appendIfNotNull(@NonNull List<T> list, @Nullable U value, @NonNull Function<U, ? extends T> processValue) {
        if (value != null) {
            list.add(processValue.apply(value));
        }
    }

    public static <T> void appendIfNotNull(@NonNull List<T> list, @Nullable T value) {
        if (value != null) {
            list.add(value);
        }
    }

    /**
     * Appends value.hashCode() only for a non-null value.
     */
    public static <T> void appendHashIfNotNull(@NonNull List<Integer> list, @Nullable T value) {
        appendIfNotNull(list, value, Object::hashCode);
    }

    /**
     * Nothing is added when value is null or when processValue returns an empty Optional.
     */
    public static <T> void appendHashIfNotNull(@NonNull List<Integer> list, @Nullable T value, @NonNull Function<T, Optional<Integer>> processValue) {
        Optional
                .ofNullable(value)
                .flatMap(processValue)
                .ifPresent(list::add);
    }

    public static <T> void appendHashIfNotNullAsList(@NonNull List<Integer> list, @Nullable T value, @NonNull Function<T, List<Integer>> processValue) {
        // An empty sub-hash list adds nothing; otherwise it adds one List.hashCode, which depends
        // on the order of the sub-hashes.
        appendHashIfNotNull(
                list,
                value,
                processValue.andThen(subHashes -> subHashes.isEmpty() ? Optional.empty() : Optional.of(subHashes.hashCode())));
    }

    /**
     * Adds the combined hash that HashUtils returns, if it returns one.
     */
    public static <T> void appendHashIfNotNullList(@NonNull List<Integer> list, @Nullable List<T> values, @NonNull Function<T, Optional<Integer>> processValue) {
        HashUtils
                .computeHashIfNotNullList(values, processValue)
                .ifPresent(list::add);
    }

    /**
     * Splits a list into its head and an immutable copy of its tail: [a, b, c] gives (a, [b, c])
     * and [a] gives (a, []).
     */
    public static <T> Optional<Pair<T, List<T>>> ejectFirst(@NonNull List<T> list) {
        return OptionalUtils
                .of(!list.isEmpty(), () -> list)
                .map(nonEmptyList -> {
                    final int restStartIdx = 1;
                    final int restLength = nonEmptyList.size() - restStartIdx;
                    return Pair.create(
                            nonEmptyList.get(0),
                            restLength > 0 ? List.copyOf(nonEmptyList.subList(restStartIdx, restStartIdx + restLength)) : Collections.emptyList());
                });
    }

    @NonNull
    public static <T> List<T> append(@Nullable List<T> x, @Nullable T elem) {
        // singletonList accepts null, so a null elem is added as a null element.
        return concat(x, Collections.singletonList(elem));
    }

    /**
     * Returns one input itself when the other is null or empty, so callers may get back the
     * caller's own list. A new ArrayList is built only when both lists are non-empty, and two null
     * inputs give an immutable empty list.
     */
    @NonNull
    public static <T> List<T> concat(@Nullable List<T> x, @Nullable List<T> y) {
        if (x == null || x.isEmpty()) {
            return y != null ? y : Collections.emptyList();
        }
        if (y == null || y.isEmpty()) {
            return x;
        }

        List<T> result = new ArrayList<>(x.size() + y.size());
        result.addAll(x);
        result.addAll(y);
        return result;
    }
}
