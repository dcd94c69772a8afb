/*
 * Helpers for futures that carry an Either: completing them with a left or a right, and chaining
 * on the value that they complete with.
 */
package com.privonor.android.mobile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

@AnyThread
final class FutureUtils {
    /**
     * Runs the action with the value once the future completes normally, on the completing thread.
     */
    public static <T> void ifCompleted(@NonNull CompletableFuture<T> future, @NonNull Consumer<? super T> action) {
        future.thenAccept(action);
    }

    public static <A, B> boolean completeAsLeft(@NonNull CompletableFuture<Either<A, B>> future, @NonNull A value) {
        return future.complete(Either.left(value));
    }

    public static <A, B> boolean completeAsRight(@NonNull CompletableFuture<Either<A, B>> future, @NonNull B value) {
        return future.complete(Either.right(value));
    }

    /**
     * The message is kept as it is, not used as a format.
     */
    public static <B> boolean completeAsError(@NonNull CompletableFuture<Either<Error, B>> future, @NonNull String message) {
        return completeAsError(future, message, null);
    }

    public static <B> boolean completeAsError(@NonNull CompletableFuture<Either<Error, B>> future, @NonNull String message, @Nullable Throwable throwable) {
        return completeAsLeft(future, new Error(message, throwable));
    }

    @NonNull
    public static <A, B> CompletableFuture<Either<A, B>> completedAsLeft(@NonNull A value) {
        return CompletableFuture.completedFuture(Either.left(value));
    }

    /**
     * A right passes through; a left is replaced by the future that the transform returns for it.
     */
    @NonNull
    public static <A, A1, B> CompletableFuture<Either<A1, B>> flatMapLeft(
            @NonNull CompletableFuture<Either<A, B>> future,
            @NonNull Function<A, CompletableFuture<Either<A1, B>>> transform) {
        return future.thenCompose(either -> either.fold(transform,
                right -> CompletableFuture.completedFuture(Either.right(right))));
    }
}
