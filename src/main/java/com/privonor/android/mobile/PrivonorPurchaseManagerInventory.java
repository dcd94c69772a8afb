/*
 * Serves purchases from the Privonor inventory through XInventory instead of from payment events.
 * query pages through the inventory with retries. It keeps only items of the requested product
 * type that have a SKU and are not time-limited. Each kept item becomes one or more generated
 * purchases with random IDs, split into single units unless collapsing is configured or the hard
 * cap is reached. consume removes the token's quantity of the item from the inventory, and
 * completeBillingFlow passes a payment's invoice ID to the caller's callback. Failures are logged
 * and surface as BillingResult values on the Left side instead of being thrown.
 */
package com.privonor.android.mobile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privonor.android.inventory.XInventory;
import com.privonor.android.inventory.callback.ConsumeItemCallback;
import com.privonor.android.inventory.callback.GetInventoryCallback;
import com.privonor.android.inventory.entity.response.InventoryResponse;
import com.privonor.android.payments.XPayments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

final class PrivonorPurchaseManagerInventory extends PrivonorPurchaseManager {

    /**
     * Hard cap on purchase quantity per SKU to prevent unbounded object creation.
     * When multiplicity splitting is enabled but a purchase's quantity exceeds this cap,
     * the purchase is collapsed into a single entry with quantity = N to avoid creating
     * an excessive number of purchase objects.
     */
    private static final int HARD_SPLIT_QUANTITY_CAP_PER_SKU = 100;

    /**
     * Called before every inventory page with the page offset and size; returning true ends paging
     * without requesting that page. query always passes "PrivonorPurchaseManagerInventory" as the
     * source.
     */
    interface ICheckIfInterruptedCallback {
        boolean onCheckIfInterrupted(int offset, int total, @NonNull String source);
    }

    /**
     * Requested page size; fetchInventoryItemsAsync clamps it to the range 0 to 50.
     */
    private final int maxItemsPerPage;

    /**
     * When true, every item becomes a single purchase carrying its full quantity; when false,
     * items are split into single-unit purchases up to the hard cap.
     */
    private final boolean collapseRestoredMultiUnitPurchases;

    @NonNull
    private final ICheckIfInterruptedCallback checkIfInterruptedCallback;

    PrivonorPurchaseManagerInventory(
            int maxItemsPerPage,
            boolean collapseRestoredMultiUnitPurchases,
            @NonNull ICheckIfInterruptedCallback checkIfInterruptedCallback
    ) {
        this.maxItemsPerPage = maxItemsPerPage;
        this.collapseRestoredMultiUnitPurchases = collapseRestoredMultiUnitPurchases;
        this.checkIfInterruptedCallback = checkIfInterruptedCallback;
    }

    @NonNull
    @Override
    public CompletableFuture<Either<BillingResult, PrivonorPurchaseManager.QueryResult>> query(
            @NonNull AuthToken authToken,
            @NonNull QueryPurchasesParams params,
            @Nullable AsyncRetryScheduler.RetryPolicy retryPolicy,
            @NonNull ThreadPool threadPool,
            @Nullable Consumer<StartStopWatch> perfMonitor
    ) {
        // Timing is measured only when a perf monitor is supplied; this stopwatch then covers the
        // whole query, including retries and the processing step.
        final StartStopWatch startStopWatch = null != perfMonitor ? new StartStopWatch() : null;
        // Each retry attempt refetches every page from scratch; when monitoring is on, the fetch
        // also logs its own timing at verbose level.
        return FutureUtils.mapRight(
                FutureUtils.runWithRetry(
                        () -> fetchInventoryItemsAsync(maxItemsPerPage, (offset, total) ->
                                        checkIfInterruptedCallback.onCheckIfInterrupted(offset, total, "PrivonorPurchaseManagerInventory"),
                                threadPool,
                                null != startStopWatch
                                        ? (sw) -> sw.stop(
                                        "[PrivonorPurchaseManagerInventory] Fetched inventory items",
                                        (msg) -> Logger.verbose(msg))
                                        : null),
                        retryPolicy,
                        threadPool.getExecutorService()),
                (items) -> {
                    // A separate stopwatch times only the filtering and conversion; its reading is
                    // logged but not passed to perfMonitor.
                    final StartStopWatch startStopWatchEx = null != startStopWatch
                            ? new StartStopWatch()
                            : null;
                    Logger.debug(String.format("Filtering purchases fetch request (type=%s)", params.getProductType()));
                    // Items without a SKU, time-limited items, and items whose type doesn't map to
                    // the requested product type are dropped. Above 256 items the work runs on a
                    // parallel stream; collecting into a list keeps the encounter order either
                    // way.
                    final List<Purchase> purchases =
                            (items.size() > 256
                                    ? items.parallelStream()
                                    : items.stream())
                                    .filter((item) ->
                                            item.getSku() != null // ignore items without SKU
                                                    && item.getVirtualItemType() != InventoryResponse.Item.VirtualItemType.TIME_LIMITED_ITEM
                                                    && OptionalUtils.contains(
                                                    MiscUtils.convPrivonorItemTypeToProductType(item.getType()),
                                                    (allowedProductType) ->
                                                            allowedProductType.equals(params.getProductType())))
                                    .map((item) -> OptionalUtils.fold(NonEmptyString.of(item.getSku()),
                                            (sku) -> {
                                                // A missing quantity counts as one unit; a present
                                                // value is narrowed from long to int.
                                                final int quantity;
                                                if (item.getQuantity() != null) {
                                                    final long itemQuantity = item.getQuantity();
                                                    quantity = (int) itemQuantity;
                                                } else {
                                                    quantity = 1;
                                                }

                                                // perAtomMultiplicity is the quantity per generated
                                                // purchase: 1 to split the item into units, or the
                                                // whole quantity to produce a single purchase.
                                                final int perAtomMultiplicity;
                                                if (!collapseRestoredMultiUnitPurchases) {
                                                    if (quantity < HARD_SPLIT_QUANTITY_CAP_PER_SKU) {
                                                        perAtomMultiplicity = 1;
                                                    } else {
                                                        // Hard cap: quantity exceeds the limit, collapse into a single entry
                                                        Logger.warn(
                                                                "Purchase quantity (%d) for SKU '%s' exceeds hard split cap (%d); collapsing into a single batch.",
                                                                quantity, sku, HARD_SPLIT_QUANTITY_CAP_PER_SKU);
                                                        perAtomMultiplicity = quantity;
                                                    }
                                                } else {
                                                    perAtomMultiplicity = quantity;
                                                }

                                                // The capacity is the ceiling of quantity divided by
                                                // perAtomMultiplicity, which is the number of
                                                // batches: quantity 5 with multiplicity 1 gives 5,
                                                // and 150 with multiplicity 150 gives 1.
                                                final List<Supplier<Either<BillingResult, Purchase>>> purchasesEx =
                                                        new ArrayList<>((quantity + perAtomMultiplicity - 1) / perAtomMultiplicity);
                                                int remainingQuantity = quantity;
                                                // Cuts the quantity into batches of at most
                                                // perAtomMultiplicity; because that is either 1 or
                                                // the whole quantity, all batches come out the same
                                                // size, for example 3 split into 1, 1, 1.
                                                while (remainingQuantity > 0) {
                                                    final int currentQuantity =
                                                            Math.min(perAtomMultiplicity, remainingQuantity);
                                                    remainingQuantity -= currentQuantity;
                                                    // Each purchase is wrapped in a supplier, so it is
                                                    // created during the reduce below and only after the
                                                    // earlier ones succeeded.
                                                    purchasesEx.add(() ->
                                                            createBatchedPurchase(sku, currentQuantity));
                                                }

                                                // Folds the batches into one Either. Once a creation
                                                // fails, the accumulator is a Left and flatMapRight
                                                // skips the remaining suppliers. The whole SKU is
                                                // then dropped with an error log instead of failing
                                                // the query. The combiner, which only applies to
                                                // parallel reduction, concatenates two partial lists
                                                // the same way.
                                                return purchasesEx.stream()
                                                        .reduce(Either.<BillingResult, List<Purchase>>right(Collections.emptyList()),
                                                                (purchasesRetAkku, purchaseProvider) ->
                                                                        purchasesRetAkku
                                                                                .flatMapRight((purchasesAkkuInner) ->
                                                                                        purchaseProvider.get()
                                                                                                .mapRight((purchase) ->
                                                                                                        ListUtils.append(purchasesAkkuInner, purchase))),
                                                                (purchasesRet1, purchasesRet2) ->
                                                                        purchasesRet1
                                                                                .flatMapRight((purchases1) ->
                                                                                        purchasesRet2
                                                                                                .mapRight((purchases2) ->
                                                                                                        ListUtils.concat(purchases1, purchases2)))
                                                        )
                                                        .getRightOr(
                                                                (e) -> {
                                                                    Logger.errorD(String.format("Failed to create a purchase, while fetching the inventory (sku=%s): %s", sku, e));
                                                                    return Collections.<Purchase>emptyList();
                                                                });
                                            },
                                            Collections::emptyList))
                                    .flatMap(Collection::stream)
                                    .collect(Collectors.toList());
                    // The processing time is only logged; perfMonitor receives the outer stopwatch
                    // that covers the whole query.
                    if (null != startStopWatchEx) {
                        startStopWatchEx.stop("[PrivonorPurchaseManagerInventory] Processed inventory items", (msg) -> Logger.verbose(msg));
                    }
                    if (null != perfMonitor) {
                        perfMonitor.accept(startStopWatch);
                    }

                    return new PrivonorPurchaseManager.QueryResult(purchases);
                },
                threadPool.getExecutorService());
    }

    @NonNull
    @Override
    public CompletableFuture<Either<BillingResult, DecodedPurchaseToken>> consume(
            @NonNull AuthToken authToken,
            @NonNull ConsumeParams params,
            @NonNull DecodedPurchaseToken decodedPurchaseToken,
            @Nullable AsyncRetryScheduler.RetryPolicy retryPolicy,
            @NonNull ThreadPool threadPool,
            @Nullable Consumer<StartStopWatch> perfMonitor
    ) {
        final StartStopWatch startStopWatch = null != perfMonitor ? new StartStopWatch() : null;
        // Each retry attempt builds a fresh future and calls the inventory again; the perf monitor
        // sees the outcome only after all attempts.
        return FutureUtils.map(
                FutureUtils.runWithRetry(
                        () -> {
                            final CompletableFuture<Either<BillingResult, DecodedPurchaseToken>> future
                                    = new CompletableFuture<>();
                            // Consumes the quantity stored in an Privonor token, or a single unit
                            // for any other token type.
                            final long quantity = decodedPurchaseToken.asPrivonor()
                                    .map((decodedPurchaseTokenPrivonor) -> (long) decodedPurchaseTokenPrivonor.getQuantity())
                                    .orElse(1L);
                            // A synchronous exception from the call also completes the future as a
                            // Left, so every failure, synchronous or reported through the
                            // callback, reaches the retry logic through the future.
                            try {
                                XInventory.consumeItem(
                                        decodedPurchaseToken.getSkuNe().getString(),
                                        quantity,
                                        null,
                                        new ConsumeItemCallback() {
                                            @Override
                                            public void onSuccess() {
                                                FutureUtils.completeAsRight(future, decodedPurchaseToken);
                                            }
                                            @Override
                                            public void onError(@Nullable Throwable throwable, @Nullable String errorMessage) {
                                                final Error e = Error.of(
                                                        throwable,
                                                        "Failed to consume an item (purchaseToken=%s):\n  %s",
                                                        params.getPurchaseToken(),
                                                        errorMessage
                                                );
                                                Logger.errorD(e);
                                                FutureUtils.completeAsLeft(future, e.toBillingResult());
                                            }
                                        }
                                );
                            } catch (Exception e) {
                                final Error e1 = Error.of(
                                        e,
                                        "Failed to consume an item (sku=%s)",
                                        decodedPurchaseToken.getSkuNe()
                                );
                                Logger.errorD(e1);
                                FutureUtils.completeAsLeft(future, e1.toBillingResult());
                            }

                            return future;
                        },
                        retryPolicy,
                        threadPool.getExecutorService()),
                (consumeResult) -> {
                    // The perf monitor is notified once after the retries end, for a success and a
                    // failure alike.
                    if (null != perfMonitor) {
                        perfMonitor.accept(startStopWatch);
                    }
                    return consumeResult;
                },
                threadPool.getExecutorService());
    }

    @Override
    @NonNull
    public Optional<Either<BillingResult, List<Purchase>>> completeBillingFlow(
            @NonNull XPayments.Result result,
            @NonNull OrderInfo orderInfo,
            @NonNull ICreateBillingFlowResultCallback createBillingFlowResultCallback
    ) {
        // Fails with a Left when the payment result carries no invoice ID; otherwise the callback
        // builds the purchases from the order and that invoice ID, and its result is returned
        // unchanged.
        return Optional.of(
                Either.ofOptional(MiscUtils.extractInvoiceIdFromResult(result),
                        () -> Error.of("Payment result doesn't have a valid invoice ID (sku=%s order_id=%d)",
                                orderInfo.skuNe, orderInfo.orderId))
                        .mapLeft(Error::toBillingResult)
                        .flatMapRight((invoiceId) ->
                                createBillingFlowResultCallback.onCreateBillingFlowResult(orderInfo, invoiceId)));
    }

    @AnyThread
    @NonNull
    private static CompletableFuture<Either<BillingResult, List<InventoryResponse.Item>>> fetchInventoryItemsAsync(
            int maxItemsPerPage,
            @NonNull BiFunction<Integer, Integer, Boolean> checkIfInterruptedCallback,
            @NonNull ThreadPool threadPool,
            @Nullable Consumer<StartStopWatch> perfMonitor
    ) {
        // The page size is clamped to 0..50, so a configured 200 becomes 50 and a negative value
        // becomes 0.
        final StartStopWatch startStopWatch = null != perfMonitor ? new StartStopWatch() : null;
        return FutureUtils.map(
                PagedFetcher.fetch(
                        Math.max(0, Math.min(maxItemsPerPage, 50)),
                        threadPool.getExecutorService(),
                        (offset, count) -> {
                            // Checked before each page; an interrupt finishes paging without
                            // issuing another request.
                            if (checkIfInterruptedCallback.apply(offset, count)) {
                                return CompletableFuture.completedFuture(PagedFetcher.FetchResult.forFinished());
                            }
                            // A failed page completes this future with empty instead of
                            // exceptionally, which finishes paging rather than failing the fetch;
                            // the error itself is only logged.
                            final CompletableFuture<Optional<InventoryResponse>> future = new CompletableFuture<>();
                            try {
                                XInventory.getInventory(
                                        new GetInventoryCallback() {
                                            @Override
                                            public void onSuccess(@NonNull final InventoryResponse inventory) {
                                                future.complete(Optional.of(inventory));
                                            }

                                            @Override
                                            public void onError(@Nullable Throwable throwable, @Nullable String errorMessage) {
                                                Logger.errorD(Error.of(throwable, "Failed to fetch inventory items page (offset=%d count=%d):\n%s", offset, count, errorMessage));
                                                future.complete(Optional.empty());
                                            }
                                        },
                                        count,
                                        offset
                                );
                            } catch (Exception e) {
                                Logger.errorD("Caught an exception during inventory items fetching", e);
                                future.complete(Optional.empty());
                            }

                            // A received page continues paging with its items, while an empty
                            // result maps to forFinished.
                            return FutureUtils.map(future,
                                    (inventoryOpt) -> OptionalUtils.fold(inventoryOpt, (inventory) ->
                                                    PagedFetcher.FetchResult.forContinue(inventory.getItems()),
                                            PagedFetcher.FetchResult::forFinished),
                                    threadPool.getExecutorService());
                        }),
                (itemsFetched) -> {
                    if (null != perfMonitor) {
                        perfMonitor.accept(startStopWatch);
                    }

                    // The fetch always ends as a Right, with an empty list when nothing was
                    // collected, so page failures show up as fewer or no items rather than as an
                    // error.
                    return Either.right(itemsFetched.orElseGet(Collections::emptyList));
                },
                threadPool.getExecutorService());
    }

    @NonNull
    private static Either<BillingResult, Purchase> createBatchedPurchase(@NonNull NonEmptyString sku, int quantity) {
        // Each purchase gets a fresh random ID, used as both order ID and invoice ID for the
        // signature and the purchase; the remaining optional fields are passed as null.
        final long orderId = (long) MiscUtils.randomInclusive(Integer.MAX_VALUE);
        // A null signature becomes a Left carrying a BillingResult, which makes the reduce in
        // query drop the whole SKU.
        return Either.ofNullable(Purchase.generateSignature(orderId, orderId),
                        () -> Error.of("Failed to generate a signature (sku=%s order_id=%d invoice_id=%d quantity=%d)",
                                sku, orderId, orderId, quantity).toBillingResult())
                .flatMapRight((signature) ->
                        Purchase.createForPrivonor(
                                sku,
                                quantity,
                                signature,
                                orderId,
                                orderId,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null
                        ));
    }
}
