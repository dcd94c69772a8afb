/*
 * Wraps the static XStore store API so that each request returns a CompletableFuture holding
 * either an Error or the response. Before issuing a request, each method calls applyAuthToken to
 * re-initialize XStore with the project id and a token, because that configuration lives in
 * XStore's shared global state. The XStore callback then completes the future: a right value on
 * success, or a left Error that carries the context and the server message. Exceptions thrown
 * while issuing a request are caught and turned into a left Error, so they are not thrown to the
 * caller.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privonor.android.store.XStore;
import com.privonor.android.store.callbacks.CreateOrderCallback;
import com.privonor.android.store.callbacks.GetOrderCallback;
import com.privonor.android.store.callbacks.GetVirtualItemsCallback;
import com.privonor.android.store.entity.request.payment.PaymentOptions;
import com.privonor.android.store.entity.response.items.VirtualItemsResponse;
import com.privonor.android.store.entity.response.order.OrderResponse;
import com.privonor.android.store.entity.response.payment.CreateOrderResponse;

import java.util.List;
import java.util.concurrent.CompletableFuture;

final class PrivonorStoreManager {

    /**
     * The last token passed to updateAuthToken. It stays null until then, and in that case every
     * request initializes XStore without a token.
     */
    @Nullable
    private AuthToken authToken;

    @NonNull
    private final ProjectId projectId;

    public PrivonorStoreManager(@NonNull ProjectId projectId) {
        this.projectId = projectId;
    }

    /**
     * Stores the token and also pushes it into XStore at once, so any XStore use that follows
     * picks it up without waiting for a request from this class.
     */
    public void updateAuthToken(@NonNull AuthToken authToken) {
        this.authToken = authToken;
        applyAuthToken(authToken);
    }

    @NonNull
    public CompletableFuture<Either<Error, VirtualItemsResponse>>
    queryVirtualItemsAsync(int limit, int offset,
                           @Nullable String group,
                           @Nullable List<String> additionalFields,
                           @Nullable String locale,
                           @Nullable Boolean menu,
                           boolean useAuth) {

        // Completed from exactly one of three places: the success callback, the error callback, or
        // the catch block below.
        final CompletableFuture<Either<Error,VirtualItemsResponse>> future = new CompletableFuture<>();
        try {
            // Without useAuth the request is issued anonymously
            applyAuthToken(useAuth ? authToken : null);
            final GetVirtualItemsCallback callback = new GetVirtualItemsCallback() {
                @Override
                public void onSuccess(@NonNull VirtualItemsResponse data) {
                    FutureUtils.completeAsRight(future, data);
                }

                @Override
                public void onError(@Nullable Throwable throwable, @Nullable String errorMessage) {
                    // The message records offset and limit, so a failed page, for example
                    // offset=20 count=10, can be identified in logs.
                    FutureUtils.completeAsLeft(future, Error.of(throwable,
                            "Failed to fetch virtual items page (offset=%d count=%d):\n%s",
                            offset, limit, errorMessage));
                }
            };
            // The callback above completes the future with the page or an Error.
            XStore.getVirtualItems(callback, limit, offset, group, additionalFields, locale, menu);
        } catch (Exception e) {
            // Reached only if setting up or issuing the request throws; the caller still gets a
            // future, completed with the Error.
            FutureUtils.completeAsLeft(future, Error.of(e,
                    "Failed to fetch virtual items page (offset=%d count=%d)", offset, limit));
        } finally {
            // Restore the stored token for subsequent requests
            applyAuthToken(authToken);
        }
        return future;
    }

    @NonNull
    public CompletableFuture<Either<Error, OrderResponse>> queryOrderAsync(long orderId) {
        final CompletableFuture<Either<Error,OrderResponse>> future = new CompletableFuture<>();
        try {
            // Re-applied on every request because XStore configuration is global and another call
            // may have replaced the token.
            applyAuthToken(authToken);
            final GetOrderCallback callback = new GetOrderCallback() {
                @Override
                public void onSuccess(@NonNull OrderResponse data) {
                    FutureUtils.completeAsRight(future, data);
                }

                @Override
                public void onError(@Nullable Throwable throwable, @Nullable String errorMessage) {
                    FutureUtils.completeAsLeft(future, Error.of(throwable,
                            "Failed to query order (order_id=%d)\n  %s", orderId, errorMessage));
                }
            };
            // XStore takes the order id as a decimal string, so 42 is sent as "42".
            XStore.getOrder(callback, String.valueOf(orderId));
        } catch (Exception e) {
            FutureUtils.completeAsLeft(future, Error.of(e,
                    "Failed to issue an order query request (order_id=%d)", orderId));
        }
        return future;
    }

    @NonNull
    public CompletableFuture<Either<Error,CreateOrderResponse>>
    createOrderBySkuAsync(@NonNull String sku,
                          @Nullable PaymentOptions options,
                          long promoCodeGroupId,
                          @Nullable String promoCode) {
        final CompletableFuture<Either<Error,CreateOrderResponse>> future = new CompletableFuture<>();
        try {
            // Uses the stored token for the purchase; with no token yet, XStore is initialized
            // with null.
            applyAuthToken(authToken);
            final CreateOrderCallback callback = new CreateOrderCallback() {

                @Override
                public void onSuccess(@NonNull CreateOrderResponse data) {
                    FutureUtils.completeAsRight(future, data);
                }

                @Override
                public void onError(@Nullable Throwable throwable, @Nullable String errorMessage) {
                    FutureUtils.completeAsLeft(future, Error.of(throwable,
                            "Failed to create an order (sku=%s)\n  %s", sku, errorMessage));
                }
            };
            // The promo code group id and promo code are passed through unchanged; null options or
            // promo code go to XStore as null.
            XStore.createOrderByItemSku(callback, sku, options,
                    promoCodeGroupId, promoCode);
        } catch (Exception e) {
            FutureUtils.completeAsLeft(future, Error.of(e,
                    "Failed to issue a create order request (sku=%s)", sku));
        }
        return future;
    }

    /**
     * Each call runs XStore.init again, so this is the only place the project id and token reach
     * XStore. A null token initializes XStore with a null token string.
     */
    private void applyAuthToken(@Nullable AuthToken authToken) {
        XStore.init(projectId.value, authToken != null ?
                authToken.getValue().toString() :
                null);
    }
}
