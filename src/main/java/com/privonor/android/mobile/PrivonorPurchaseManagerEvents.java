/*
 * Serves purchases from the payment events held by PrivonorEventManager rather than from a purchase
 * API. A listener registered in the constructor forwards incoming payment events to the external
 * callback when completeBillingFlow registered their invoice ID, or, for events without an invoice
 * ID, when free purchase handling is enabled; while invoice IDs are outstanding a dedicated query
 * profile stays applied. query and consume both go through queryImpl, which shares one in-flight
 * events fetch between callers. consume marks the chosen event pending, asks the event manager to
 * consume it, and then records it as consumed on the main thread so later consume calls skip it.
 */
package com.privonor.android.mobile;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privonor.android.payments.XPayments;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Collectors;

final class PrivonorPurchaseManagerEvents extends PrivonorPurchaseManager {

    /**
     * Tracks purchase event IDs across consume calls: an ID enters pendingIds when its consume
     * request is issued and moves to consumedIds once that request succeeds; consume never picks
     * an ID found in either set.
     */
    private static final class ConsumedEvents {
        @NonNull
        public final Set<Integer> pendingIds = new HashSet<>();

        /**
         * An ID stays here until a later fetch in queryImpl no longer reports its event, which
         * keeps the set limited to events the source still returns.
         */
        @NonNull
        public final Set<Integer> consumedIds = new HashSet<>();
    }

    @NonNull
    private final PrivonorEventManager eventManager;

    /**
     * Null when the configuration has no profile for expected purchases; every apply and purge of
     * the profile is then skipped.
     */
    @Nullable
    private final PrivonorEventManager.QueryProfileArgs expectedInvoiceIdsQueryProfileArgs;

    /**
     * The events fetch currently in flight; while it is set, queryImpl returns it to every caller
     * instead of starting a new fetch, and it is reset to null on the main thread after the fetch
     * completes.
     */
    @Nullable
    private CompletableFuture<Either<BillingResult, QueryResult>> purchasesFuture = null;

    /**
     * Invoice IDs from completed billing flows whose payment event hasn't arrived yet; an event
     * with an invoice ID is forwarded only if removing its ID from this set succeeds.
     */
    @NonNull
    private final Set<Long> expectedInvoiceIds = new HashSet<>();

    @NonNull
    private final ConsumedEvents consumedEvents = new ConsumedEvents();

    /**
     * Taken by the main-thread step that moves a consumed event ID from pendingIds to consumedIds.
     */
    @NonNull
    private final Object consumedEventsLock = new Object();

    /**
     * Guards expectedInvoiceIds and purchasesFuture, and keeps applying and purging the query
     * profile in step with changes to the expected set.
     */
    @NonNull
    private final Object stateLock = new Object();

    /**
     * The listener is registered right away, so payment events are processed from construction on;
     * externalPurchasesCallback receives each accepted payment event converted to a purchase.
     */
    PrivonorPurchaseManagerEvents(
            @NonNull Config.Integration.Privonor.Events configuration,
            @NonNull PrivonorEventManager eventManager,
            @NonNull Consumer<Either<Error, Purchase>> externalPurchasesCallback
    ) {
        this.eventManager = eventManager;
        // The configured profile is wrapped under a fixed internal name, and this single args
        // object is what both applyQueryProfile and purgeQueryProfile receive.
        this.expectedInvoiceIdsQueryProfileArgs =
                configuration.getQueryProfileIfExpectingPurchases() != null
                        ? new PrivonorEventManager.QueryProfileArgs(
                        "__internal_expected_invoice_ids_query_profile__",
                        configuration.getQueryProfileIfExpectingPurchases()
                )
                        : null;

        // The listener's result reports what it did: CONSUME for mangled events, HANDLED for
        // payment events whether they were forwarded or skipped, and an empty Optional for every
        // other event type.
        eventManager.addListener((event) -> {
            final PrivonorEvent.Payment paymentEvent;
            if (event instanceof PrivonorEvent.Payment) {
                paymentEvent = (PrivonorEvent.Payment) event;
            } else if (event instanceof PrivonorEvent.OrderPaid) {
                // An OrderPaid event carries a payment event, which is then processed exactly like
                // a direct Payment event.
                paymentEvent = ((PrivonorEvent.OrderPaid) event).getEvent();
            } else if (event instanceof PrivonorEvent.PaymentMangled) {
                Logger.debug(String.format(Locale.getDefault(),
                        "Found a mangled purchase event, consuming it right away (id=%d): %s",
                        event.getId(), event.getJson()));
                return Optional.of(PrivonorEventManager.ListenerResult.CONSUME);
            } else {
                paymentEvent = null;
            }

            if (null != paymentEvent) {
                final Optional<Long> invoiceId = paymentEvent.getInvoiceId();
                // Events with an invoice ID are only accepted if that ID is expected; free purchases depend on the configuration
                if (invoiceId.isPresent()
                        ? OptionalUtils.contains(invoiceId, invId -> {
                    synchronized (stateLock) {
                        final boolean expectedInvoiceIdsWasEmpty = expectedInvoiceIds.isEmpty();
                        // Removing the ID both checks and clears the expectation, so a second
                        // event with the same invoice ID finds nothing to remove and is skipped.
                        final boolean isExpected = expectedInvoiceIds.remove(invId);
                        // The profile is purged only on the transition from non-empty to empty,
                        // for example when the set is {7} and an event with invoice ID 7 arrives;
                        // an unexpected ID arriving while the set is already empty doesn't purge
                        // again.
                        if (null != expectedInvoiceIdsQueryProfileArgs
                                && !expectedInvoiceIdsWasEmpty
                                && expectedInvoiceIds.isEmpty()
                        ) {
                            Logger.debug("[PrivonorPurchaseManagerEvents] Not expecting any invoice IDs anymore, disabling the special events query profile..");
                            eventManager.purgeQueryProfile(expectedInvoiceIdsQueryProfileArgs);
                        }
                        return isExpected;
                    }
                })
                        : configuration.isExternalFreePurchaseHandlingEnabled()
                ) {
                    // Delivered on the main thread; toPurchase yields an Either, so a failed
                    // conversion also reaches the callback, as a Left.
                    MainThreadScheduler.schedule(() ->
                            externalPurchasesCallback.accept(paymentEvent.toPurchase()));
                } else {
                    Logger.debug(String.format(Locale.getDefault(),
                            "[PrivonorPurchaseManagerEvents] Received an event '%s' (id=%d), but it's not expected, skipping..",
                            PrivonorEvent.Payment.class.getSimpleName(), paymentEvent.getId()));
                }
                return Optional.of(PrivonorEventManager.ListenerResult.HANDLED);
            }
            return Optional.empty();
        });
    }

    @NonNull
    @Override
    public CompletableFuture<Either<BillingResult, QueryResult>> query(
            @NonNull AuthToken authToken,
            @NonNull QueryPurchasesParams params,
            @Nullable AsyncRetryScheduler.RetryPolicy retryPolicy,
            @NonNull ThreadPool threadPool,
            @Nullable Consumer<StartStopWatch> perfMonitor
    ) {
        // Only the thread pool is used; the token, params, retry policy and perf monitor play no
        // part, because the purchases are derived from the event manager's events.
        return queryImpl(threadPool);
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
        // Pairs the token's original order ID with its optional invoice ID; a non-Privonor token, or
        // one without an original order ID, yields empty and the call completes with the "Expected
        // a valid Privonor purchase token" result.
        final Optional<Pair<Long, Optional<Long>>> originalOrderIdAndInvoiceId =
                decodedPurchaseToken.asPrivonor()
                        .flatMap((privonorDecodedToken) ->
                                privonorDecodedToken.getOriginalOrderId()
                                        .map((originalOrderId) ->
                                                Pair.create(originalOrderId, privonorDecodedToken.getInvoiceId())));

        return OptionalUtils.fold(originalOrderIdAndInvoiceId,
                // Privonor purchase token
                (originalOrderIdAndInvoiceIdValue) ->
                        FutureUtils.flatMapRight(
                                queryImpl(threadPool),
                                (queryResult) -> {
                                    // Holding the consumedEvents monitor makes picking an event
                                    // and inserting it into pendingIds one step, so two concurrent
                                    // consume calls cannot both pick the same event.
                                    synchronized (consumedEvents) {
                                        // A purchase matches when its event ID is neither pending
                                        // nor consumed, its original order ID parses to the
                                        // token's, and either its order ID parses to the token's
                                        // invoice ID or, for a token without one (a free
                                        // purchase), its order ID is null. The first match wins.
                                        // Example: a token with originalOrderId 5 and invoiceId 9
                                        // matches a purchase with originalOrderId "5" and orderId
                                        // "9", but not one whose orderId is null.
                                        return FutureUtils.map(
                                                OptionalUtils.fold(queryResult.getPurchases().stream()
                                                                .filter((purchase) ->
                                                                        purchase.getPurchaseEventId()
                                                                                .filter((purchaseEventId) ->
                                                                                        !consumedEvents.pendingIds
                                                                                                .contains(purchaseEventId)
                                                                                                && !consumedEvents.consumedIds
                                                                                                .contains(purchaseEventId)
                                                                                )
                                                                                .isPresent()
                                                                                && MiscUtils.parseLong(purchase.getOriginalOrderId())
                                                                                .filter((originalOrderId) ->
                                                                                        originalOrderId.equals(originalOrderIdAndInvoiceIdValue.first))
                                                                                .isPresent()
                                                                                && OptionalUtils.fold(originalOrderIdAndInvoiceIdValue.second,
                                                                                (invoiceId) ->
                                                                                        MiscUtils.parseLong(purchase.getOrderId())
                                                                                                .filter(invoiceId::equals)
                                                                                                .isPresent(),
                                                                                () -> purchase.getOrderId() == null))
                                                                .findFirst()
                                                                .flatMap(Purchase::getPurchaseEventId),
                                                        (purchaseEventId) -> {
                                                            // The event is marked pending before the request is
                                                            // issued, so later consume calls skip it while the
                                                            // request is in flight.
                                                            consumedEvents.pendingIds.add(purchaseEventId);
                                                            // The successful consume result is replaced by the
                                                            // event ID, so the completion step knows which ID to
                                                            // move.
                                                            return FutureUtils.mapRight(
                                                                    eventManager.consumeEvent(purchaseEventId),
                                                                    (v) -> purchaseEventId,
                                                                    threadPool.getExecutorService());
                                                        },
                                                        () -> FutureUtils.completedAsLeft(
                                                                Error.of("Tried to consume an unknown purchase (originalOrderId=%d invoiceId=%s purchaseToken=%s free=%s)",
                                                                        originalOrderIdAndInvoiceIdValue.first,
                                                                        originalOrderIdAndInvoiceIdValue.second.map(String::valueOf).orElse("n/a"),
                                                                        params.getPurchaseToken(),
                                                                        !originalOrderIdAndInvoiceIdValue.second.isPresent()))),
                                                (validPurchaseEventId) -> validPurchaseEventId.mapBoth(
                                                        Error::toBillingResult,
                                                        (purchaseEventId) -> {
                                                            // On success the event ID moves from pending to
                                                            // consumed on the main thread, and the caller
                                                            // receives the original decoded token.
                                                            MainThreadScheduler.schedule(() -> {
                                                                synchronized (consumedEventsLock) {
                                                                    // A pending ID that is missing, or one already
                                                                    // marked consumed, is only logged; the consume call
                                                                    // still reports success.
                                                                    if (!consumedEvents.pendingIds.remove(purchaseEventId)) {
                                                                        Logger.error(Error.of("A pending consumed purchase event ID not found (id=%d)", purchaseEventId));
                                                                    } else if (!consumedEvents.consumedIds.add(purchaseEventId)) {
                                                                        Logger.error(Error.of("A pending consumed purchase event ID is already marked as completed (id=%d)", purchaseEventId));
                                                                    } else {
                                                                        Logger.debug("Successfully consumed a purchase event (id=%d)", purchaseEventId);
                                                                    }
                                                                }
                                                            });
                                                            return decodedPurchaseToken;
                                                        }),
                                                threadPool.getExecutorService());
                                    }
                                },
                                threadPool.getExecutorService()),
                // No Privonor purchase token
                () -> FutureUtils.completedAsLeft(Error.of("Expected a valid Privonor purchase token (purchaseToken=%s)",
                        params.getPurchaseToken()).toBillingResult()));
    }

    @Override
    @NonNull
    public Optional<Either<BillingResult, List<Purchase>>> completeBillingFlow(
            @NonNull XPayments.Result result,
            @NonNull OrderInfo orderInfo,
            @NonNull ICreateBillingFlowResultCallback createBillingFlowResultCallback
    ) {
        // Registers the payment's invoice ID, when one can be extracted, as expected by the
        // listener, and applies the special query profile under stateLock so it cannot interleave
        // with the listener's purge. The profile is applied on every call, even when no invoice ID
        // was extracted.
        synchronized (stateLock) {
            MiscUtils.extractInvoiceIdFromResult(result).ifPresent(expectedInvoiceIds::add);
            if (null != expectedInvoiceIdsQueryProfileArgs) {
                Logger.debug("[PrivonorPurchaseManagerEvents] A new expected invoice ID has been registered, applying a special events query profile..");
                eventManager.applyQueryProfile(expectedInvoiceIdsQueryProfileArgs);
            }
        }

        // No purchases are returned directly; the purchase arrives later as an event and is
        // delivered through the listener's callback.
        return Optional.empty();
    }

    @NonNull
    private CompletableFuture<Either<BillingResult, QueryResult>> queryImpl(@NonNull ThreadPool threadPool) {
        // Deduplicates fetches: while an earlier fetch is in flight its future is returned
        // unchanged, so its result serves every caller until it completes.
        synchronized (stateLock) {
            final CompletableFuture<Either<BillingResult, QueryResult>> result;
            if (null != purchasesFuture) {
                result = purchasesFuture;
            } else {
                result = FutureUtils.mapBoth(eventManager.getEvents(), Error::toBillingResult,
                        (events) -> {
                            final QueryResult queryResult = new QueryResult(
                                    events.stream()
                                            .map((event) -> {
                                                final PrivonorEvent.Payment paymentEvent;
                                                if (event instanceof PrivonorEvent.Payment) {
                                                    paymentEvent = (PrivonorEvent.Payment) event;
                                                } else if (event instanceof PrivonorEvent.OrderPaid) {
                                                    paymentEvent = ((PrivonorEvent.OrderPaid) event).getEvent();
                                                } else {
                                                    paymentEvent = null;
                                                }

                                                return null != paymentEvent
                                                        ? paymentEvent.toPurchase()
                                                        .getRightOr((e) -> {
                                                            Logger.errorD(e);
                                                            return null;
                                                        })
                                                        : null;
                                            })
                                            .filter(Objects::nonNull)
                                            .collect(Collectors.toList())
                            );

                            // Forget consumed event IDs that are no longer reported
                            synchronized (consumedEvents) {
                                // Prunes consumed IDs whose event no longer appears in the result;
                                // for example consumed {3, 4} with reported events {4, 5} leaves
                                // {4}.
                                consumedEvents.consumedIds.removeIf(
                                        (purchaseEventId) -> queryResult.getPurchases().stream()
                                                .noneMatch((purchase) ->
                                                        purchase.getPurchaseEventId().get().equals(purchaseEventId)));
                            }

                            return queryResult;
                        },
                        threadPool.getExecutorService()
                );

                // The identity of this future is captured so the main-thread reset can detect that
                // purchasesFuture was replaced in the meantime. Either way the field is cleared,
                // and the next query starts a fresh fetch.
                final CompletableFuture<Either<BillingResult, QueryResult>> currentFuture
                        = (purchasesFuture = result);
                FutureUtils.ifCompleted(result, (queryResult) -> {
                    MainThreadScheduler.schedule(() -> {
                        synchronized (this) {
                            if (purchasesFuture != currentFuture) {
                                Logger.errorD("Wrong purchases future");
                            }
                            purchasesFuture = null;
                        }
                    });
                }, threadPool.getExecutorService());
            }
            return result;
        }
    }
}
