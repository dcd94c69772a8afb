/*
 * Combines the hashes of a list's elements, as ListUtils.appendHashIfNotNullList adds them.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

final class HashUtils {
    /**
     * Empty for a null list or when no element gives a hash; otherwise the hash of the element
     * hashes in list order.
     */
    @NonNull
    public static <T> Optional<Integer> computeHashIfNotNullList(@Nullable List<T> values, @NonNull Function<T, Optional<Integer>> processValue) {
        final List<Integer> hashes = new ArrayList<>();
        if (values != null) {
            for (T value : values) {
                ListUtils.appendHashIfNotNull(hashes, value, processValue);
            }
        }
        return hashes.isEmpty() ? Optional.empty() : Optional.of(hashes.hashCode());
    }
}
