/*
 * Holds exactly one of two values, tagged left or right by an int, and offers factories, queries
 * and transformations that branch on that tag. Factories wrap a value on one side. The map,
 * flatMap and fold methods run a function only for the side that is present, and return the same
 * instance unchanged for the other side. Other classes here use left for an Error and right for a
 * successful result, so a chain of flatMapRight calls stops at the first left. Instances are
 * immutable, and equality covers both the tag and the value.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;

@SuppressWarnings("OptionalUsedAsFieldOrParameterType")
public final class Either<A, B> {

    @NonNull
    @Contract(pure = true)
    public static <A, B> Either<A, B> left(@NonNull A value) {
        return new Either<>(Type.LEFT, value);
    }

    @NonNull
    @Contract(pure = true)
    public static <A, B> Either<A, B> right(@NonNull B value) {
        return new Either<>(Type.RIGHT, value);
    }

    @NonNull
    @Contract(pure = true)
    public static <A> Either<A, Void> rightUnit() {
        // The stored value is null, so only the tag carries information and asRight is empty.
        return new Either<>(Type.RIGHT, null);
    }

    @NonNull
    @Contract(pure = true)
    public static <B> Either<Void, B> leftUnit() {
        return new Either<>(Type.LEFT, null);
    }

    @NonNull
    @Contract(pure = true)
    public Optional<A> asLeft() {
        return type == Type.LEFT ? Optional.ofNullable(getLeft()) : Optional.empty();
    }

    @NonNull
    @Contract(pure = true)
    public Optional<B> asRight() {
        return type == Type.RIGHT ? Optional.ofNullable(getRight()) : Optional.empty();
    }

    @NonNull
    @Contract(pure = true)
    public Maybe<A> asMaybeLeft() {
        return type == Type.LEFT ? Maybe.of(getLeft()) : Maybe.none();
    }

    @NonNull
    @Contract(pure = true)
    public Maybe<B> asMaybeRight() {
        return type == Type.RIGHT ? Maybe.of(getRight()) : Maybe.none();
    }

    @Contract(pure = true)
    public boolean containsLeft(@NonNull Function<A, Boolean> predicate) {
        // Short-circuits: the predicate runs only on a left, and a right yields false without
        // calling it.
        return type == Type.LEFT && predicate.apply(getLeft());
    }

    @Contract(pure = true)
    public boolean containsRight(@NonNull Function<B, Boolean> predicate) {
        return type == Type.RIGHT && predicate.apply(getRight());
    }

    public void voidFold(@NonNull Consumer<? super A> onLeft, @NonNull Consumer<? super B> onRight) {
        if (type == Type.LEFT) {
            onLeft.accept(getLeft());
        } else {
            onRight.accept(getRight());
        }
    }

    @Contract(pure = true)
    public <U> U fold(@NonNull Function<A, ? extends U> onLeft, @NonNull Function<B, ? extends U> onRight) {
        // Exactly one of the two functions is called, chosen by the tag; the other is never
        // invoked.
        return type == Type.LEFT ? onLeft.apply(getLeft()) : onRight.apply(getRight());
    }

    @NonNull
    @Contract(pure = true)
    public <A1> Either<A1, B> mapLeft(@NonNull Function<A, A1> transform) {
        // A right has nothing to transform, so the same instance is returned under the new type
        // parameters via cast.
        return type == Type.LEFT ? left(transform.apply(getLeft())) : cast();
    }

    @NonNull
    @Contract(pure = true)
    public <B1> Either<A, B1> mapRight(@NonNull Function<B, B1> transform) {
        return type == Type.RIGHT ? right(transform.apply(getRight())) : cast();
    }

    @NonNull
    @Contract(pure = true)
    public <A1, B1> Either<A1, B1> mapBoth(
        @NonNull Function<A, A1> leftTransform,
        @NonNull Function<B, B1> rightTransform
    ) {
        return type == Type.LEFT
            ? left(leftTransform.apply(getLeft()))
            : right(rightTransform.apply(getRight()));
    }

    @NonNull
    @Contract(pure = true)
    public <A1> Either<A1, B> flatMapLeft(@NonNull Function<A, Either<A1, B>> transform) {
        // Unlike mapLeft, the function's own Either is returned as it is, so the result may switch
        // to right.
        return type == Type.LEFT ? transform.apply(getLeft()) : cast();
    }

    @NonNull
    @Contract(pure = true)
    public <B1> Either<A, B1> flatMapRight(@NonNull Function<B, Either<A, B1>> transform) {
        return type == Type.RIGHT ? transform.apply(getRight()) : cast();
    }

    public void ifLeft(@NonNull Consumer<? super A> consumer) {
        if (type == Type.LEFT) {
            consumer.accept(getLeft());
        }
    }

    public void ifRight(@NonNull Consumer<? super B> consumer) {
        if (type == Type.RIGHT) {
            consumer.accept(getRight());
        }
    }

    /**
     * Does not check the tag. On a right it returns the right value under the left type, and a
     * mismatch may only surface as a ClassCastException where the caller uses the value. Use
     * getLeftOrThrow when the side is uncertain.
     */
    @NonNull
    @Contract(pure = true)
    public A getLeft() {
        //noinspection unchecked
        return (A) value;
    }

    @NonNull
    @Contract(pure = true)
    public A getLeftOrThrow() {
        if (isLeft()) {
            return getLeft();
        } else {
            throw new IllegalStateException("Either is not left");
        }
    }

    @NonNull
    @Contract(pure = true)
    public B getRight() {
        //noinspection unchecked
        return (B) value;
    }

    @NonNull
    @Contract(pure = true)
    public B getRightOrThrow() {
        if (isRight()) {
            return getRight();
        } else {
            throw new IllegalStateException("Either is not right");
        }
    }

    @NonNull
    @Contract(pure = true)
    public A getLeftOr(@NonNull Function<B, A> onRight) {
        // The left value passes through unchanged, and a right is converted to A by onRight.
        return fold(left -> left, onRight);
    }

    @NonNull
    @Contract(pure = true)
    public B getRightOr(@NonNull Function<A, B> onLeft) {
        return fold(onLeft, right -> right);
    }

    @NonNull
    @Contract(pure = true)
    public B getRightOr(@Nullable B value) {
        // The supplied value is returned for any left, whatever the left value is.
        return fold(left -> value, right -> right);
    }

    @NonNull
    @Contract(pure = true)
    public static <A, B> Either<A, B> ofNullable(@Nullable B value, @NonNull Supplier<? extends A> left) {
        // A null value selects the left side and only then calls the supplier; a non-null value
        // becomes right.
        return value == null ? left(left.get()) : right(value);
    }

    @NonNull
    @Contract(pure = true)
    public static <A, B> Either<A, B> ofBoolean(
        boolean flag,
        @NonNull Supplier<? extends A> left,
        @NonNull Supplier<? extends B> right
    ) {
        // true yields right and false yields left, and only the chosen supplier is called.
        // Example: ofBoolean(5 > 0, ...) calls the second supplier and returns right.
        return flag ? right(right.get()) : left(left.get());
    }

    @NonNull
    @Contract(pure = true)
    public static <A, B> Either<A, B> ofOptional(@NonNull Optional<B> optional, @NonNull Supplier<A> left) {
        // Passes Either::right for a present value, and a left built lazily from the supplier for
        // an empty one.
        return OptionalUtils.fold(optional, Either::right, () -> left(left.get()));
    }

    @NonNull
    @Contract(pure = true)
    public static <A, B> Either<A, B> ofMaybe(@NonNull Maybe<B> maybe, @NonNull Supplier<A> left) {
        return maybe.toEither(left);
    }

    @Contract(pure = true)
    public boolean isLeft() {
        return type == Type.LEFT;
    }

    @Contract(pure = true)
    public boolean isRight() {
        return type == Type.RIGHT;
    }

    @NonNull
    @Contract(pure = true)
    public Either<B, A> swap() {
        // Moves the same value to the other side, so swapping left(x) gives right(x).
        return type == Type.LEFT ? right(getLeft()) : left(getRight());
    }

    @NonNull
    public static <A, B> Either<A, List<B>> merge(@NonNull List<Either<A, B>> input) {
        // Folds the list in order, starting from right(empty list). While the accumulator is
        // right, each right value is added with ListUtils.append. The first left replaces the
        // accumulator, and flatMapRight then skips every later element. Example: [right(1),
        // right(2)] gives right([1, 2]); [right(1), left(e1), left(e2)] gives left(e1); an empty
        // list gives right([]). The third argument only combines partial results of a parallel
        // stream.
        return input
            .stream()
            .reduce(
                Either.right(Collections.emptyList()),
                (accumulator, value) -> accumulator.flatMapRight(
                    values -> value.mapRight(v -> ListUtils.append(values, v))
                ),
                (accumulator, value) -> accumulator.flatMapRight(
                    values -> value.mapRight(v -> ListUtils.concat(values, v))
                )
                                );
    }

    //--------------------------------------------------------------------------------------------------------------------

    @Override
    @Contract(value = "null -> false", pure = true)
    public boolean equals(@Nullable Object o) {
        // Tag and value must both match, so left(x) and right(x) are unequal even for the same x.
        return this == o ||
            (o instanceof Either
                && type == ((Either<?, ?>) o).type
                && Objects.equals(value, ((Either<?, ?>) o).value));
    }

    @Override
    @Contract(pure = true)
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public String toString() {
        return type == Type.LEFT ? "Either.left(" + value + ")" : "Either.right(" + value + ")";
    }

    //--------------------------------------------------------------------------------------------------------------------

    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {
        /**
         * Source-retained annotation used only as a namespace for the two int tags stored in type;
         * it adds no runtime type checking.
         */
        int LEFT = 0;
        int RIGHT = 1;
    }

    //--------------------------------------------------------------------------------------------------------------------

    private final int type;
    /**
     * Holds whichever value the tag names, typed as Object so that both sides share one field.
     */
    private final Object value;

    private <T> Either(int type, @NonNull T value) {
        this.type = type;
        this.value = value;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Contract(pure = true)
    private <T, U> Either<T, U> cast() {
        // Unchecked, but it holds at runtime: generics are erased, and the stored value belongs to
        // the side whose type parameter is kept.
        return (Either<T, U>) this;
    }
}
