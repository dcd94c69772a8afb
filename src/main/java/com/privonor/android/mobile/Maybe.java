/*
 * An Optional-like container in which "none" is one shared sentinel instance wrapping a private
 * Object, and "some" wraps a non-null value. That makes isNone an identity check against the
 * sentinel. Every factory and transformer funnels null results into none through ofNullable, or
 * rejects a null nested Maybe with requireNonNull. Conversions to and from Optional, Either and
 * Stream connect it with the other helper types.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.jetbrains.annotations.Contract;

final class Maybe<T> {
    // region Constants
    private static final class NoneInstanceHolder {
        /**
         * The holder class is initialised only on first access, and its fresh Object can never
         * equal a caller's value, so no some-value is ever mistaken for none.
         */
        public static final @NonNull Maybe<Object> INSTANCE = new Maybe<>(new Object());
    }
    // endregion

    private final @NonNull Object value;

    // region Constructors
    private Maybe(@NonNull Object value) {
        this.value = value;
    }

    @Contract
    public static <T> @NonNull Maybe<T> of(@NonNull T value) {
        return new Maybe<>(value);
    }

    @Contract
    public static <T> @NonNull Maybe<T> ofNullable(@Nullable T value) {
        return value == null ? none() : of(value);
    }

    @Contract
    @SuppressWarnings("unchecked") // This is safe, since the returned type will never change so we can safely cast it to anything.
    public static <T> @NonNull Maybe<T> none() {
        // Every none() call returns the same sentinel whatever the type argument; get performs no
        // check and would return the sentinel object, so call get only after isSome or use
        // getOrThrow.
        return (Maybe<T>)NoneInstanceHolder.INSTANCE;
    }
    // endregion

    // region Static methods
    @Contract
    public static <T> @NonNull Maybe<T> when(boolean condition, @NonNull Supplier<? extends T> thenSupplier) {
        // The supplier runs only when condition is true; a null result gives none.
        return condition ? Maybe.ofNullable(thenSupplier.get()) : Maybe.none();
    }

    @Contract
    @SuppressWarnings("unchecked")
    public static <T> @NonNull Maybe<T> whenFlat(boolean condition, @NonNull Supplier<? extends Maybe<? extends T>> thenSupplier) {
        // The supplier's Maybe must not be null, or requireNonNull throws NullPointerException.
        return condition ? (Maybe<T>)Objects.requireNonNull(thenSupplier.get()) : Maybe.none();
    }

    @Contract
    public static <T> @NonNull Maybe<T> fromOptional(@NonNull Optional<T> val) {
        return val.isPresent() ? Maybe.of(val.get()) : Maybe.none();
    }

    /**
     * Joins two nested levels of optionality into a single one. This operation is equivalent to {@link #flatMap}
     * with the identity function.
     */
    @Contract
    public static <T> @NonNull Maybe<T> flatten(@NonNull Maybe<Maybe<T>> val) {
        // For example, some(some(5)) becomes some(5), while some(none) and none both become none.
        return val.flatMap(Function.<Maybe<T>>identity());
    }
    // endregion

    // region Query methods
    @Contract
    public boolean isSome() {
        return !isNone();
    }

    @Contract
    public boolean isNone() {
        // Relies on the single sentinel; a none built any other way is impossible because the
        // constructor is private.
        return this == NoneInstanceHolder.INSTANCE;
    }

    @Contract
    public boolean contains(@NonNull Function<T, Boolean> predicate) {
        // The predicate runs only for some; none always gives false.
        return isSome() && predicate.apply(get());
    }
    // endregion

    // region Maybe variants of getters
    @Contract
    @SuppressWarnings("unchecked") // This is safe, since the Maybe::ofNullable method checks whether the passed value is null (and converts it to a None variant if necessary)
    public @NonNull T get() {
        return (T)value;
    }

    @Contract
    public @NonNull T getOrThrow() {
        if (isNone()) {
            throw new IllegalStateException("Maybe is none");
        }
        return get();
    }

    @Contract
    public @Nullable T orElse(@Nullable T alt) {
        return isSome() ? get() : alt;
    }

    @Contract
    public @Nullable T orElseGet(@NonNull Supplier<? extends T> altSupplier) {
        return isSome() ? get() : altSupplier.get();
    }
    // endregion

    // region Unwrapping/converting methods
    public <U> @NonNull Maybe<U> map(@NonNull Function<? super T, ? extends U> mapper) {
        return isSome() ? Maybe.ofNullable(mapper.apply(get())) : Maybe.none();
    }

    @SuppressWarnings("unchecked")
    public <U> @NonNull Maybe<U> flatMap(@NonNull Function<? super T, ? extends Maybe<? extends U>> mapper) {
        // The mapper's result is returned as is, so it decides the outcome: a null result throws
        // NullPointerException, and none from the mapper yields none.
        return isSome() ? (Maybe<U>)Objects.requireNonNull(mapper.apply(get())) : Maybe.none();
    }

    public @NonNull Maybe<T> filter(@NonNull Function<T, Boolean> predicate) {
        // Returns this same instance when kept, not a copy.
        return isSome() && predicate.apply(get()) ? this : Maybe.none();
    }
    // endregion

    // region Unwrapping/converting methods with two values
    public @Nullable <U> U fold(@NonNull Function<T, ? extends U> ifSomeMapper, @NonNull Supplier<? extends U> ifNoneMapper) {
        // Only one branch is evaluated, and the result may be null if the chosen function returns
        // null.
        return isSome() ? ifSomeMapper.apply(get()) : ifNoneMapper.get();
    }

    public void voidFold(@NonNull Consumer<? super T> ifSome, @NonNull Runnable ifNone) {
        if (isSome()) {
            ifSome.accept(get());
        } else {
            ifNone.run();
        }
    }

    /**
     * The supplier runs only for none, and its result must be non-null.
     */
    public @NonNull Maybe<T> or(@NonNull Supplier<? extends Maybe<? extends T>> altSupplier) {
        //noinspection unchecked
        return isSome() ? this : (Maybe<T>)Objects.requireNonNull(altSupplier.get());
    }
    // endregion

    // region Versions of conditional getters with side effects
    public void ifSome(@NonNull Consumer<? super T> action) {
        if (isSome()) {
            action.accept(get());
        }
    }

    public void ifNone(@NonNull Runnable action) {
        if (isNone()) {
            action.run();
        }
    }
    // endregion

    // region Unwrapping combinator methods
    @NonNull
    public <A> Either<A, T> toEither(@NonNull Supplier<A> left) {
        return isSome() ? Either.right(get()) : Either.<A, T>left(left.get());
    }

    @NonNull
    public <U, K> Maybe<K> zip(@NonNull Maybe<U> other, @NonNull BiFunction<T, U, K> zipper) {
        // Gives some only when both sides are some and the zipper returns non-null; for example,
        // some(2) zipped with some(3) by addition gives some(5).
        return isSome() && other.isSome() ? Maybe.ofNullable(zipper.apply(get(), other.get())) : Maybe.none();
    }
    // endregion

    // region Unwrapping/misc convenience methods
    @NonNull
    public Optional<T> toOptional() {
        return isSome() ? Optional.of(get()) : Optional.empty();
    }

    @NonNull
    public Stream<T> stream() {
        return isSome() ? Stream.of(get()) : Stream.empty();
    }
    // endregion

    // region Overridden methods
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof Maybe<?>)) return false;
        Maybe<?> maybe = (Maybe<?>) o;
        // Two nones share the sentinel and compare equal; two somes compare by their wrapped
        // values' equals.
        return Objects.equals(value, maybe.value);
    }

    @Override
    public int hashCode() {
        // None hashes to 0, matching its equality to only itself.
        return isSome() ? Objects.hashCode(value) : 0;
    }

    @Override
    public @NonNull String toString() {
        return isSome() ? "Maybe.some(" + value + ")" : "Maybe.none()";
    }
    // endregion
}
