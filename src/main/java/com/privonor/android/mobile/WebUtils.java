/*
 * Opens URLs built from a base string and query parameters in one of two ways: a plain ACTION_VIEW
 * intent, or a proxy activity that launches a trusted web activity and waits for it to close.
 * buildUri is the shared step that appends parameters and turns failures into an Error. The
 * callback variants wrap the future from openUrlInternal and hand results to the main thread.
 * QueryParam holds one name/value pair, and QueryResult exposes the code and data returned by the
 * proxy activity.
 */
package com.privonor.android.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privonor.android.payments.caching.PayStationCache;
import com.privonor.android.payments.ui.utils.CustomTabsHelper;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

final class WebUtils {

    // MARK: - Open URL

    @AnyThread
    @SuppressWarnings({"Convert2MethodRef", "Convert2Lambda"})
    public static void openUrl(@NonNull Context context,
                               @NonNull String urlStr,
                               @Nullable List<QueryParam> params,
                               @NonNull IOpenUrlCallback callback) {
        // Adapts the two-consumer form to a single Either callback; the success value may be null
        // when the proxy activity closed without a result, and that null is what gets wrapped as
        // right.
        openUrl(context, urlStr, params, (result) -> callback.onOpenUrl(Either.right(result)),
                (e) -> callback.onOpenUrl(Either.left(e)));
    }

    @AnyThread
    @SuppressWarnings("Convert2MethodRef")
    public static void openUrl(@NonNull Context context,
                               @NonNull String urlStr,
                               @Nullable List<QueryParam> params,
                               @NonNull Consumer<QueryResult> onSuccess,
                               @Nullable Consumer<Error> onFailure) {
        // Both outcomes are scheduled again onto the main thread; with no onFailure the error is
        // dropped and nothing is called.
        FutureUtils.ifCompleted(openUrlInternal(context, urlStr, params), (e) -> e.voidFold((error) -> {
            if (onFailure != null) {
                MainThreadScheduler.schedule(() -> onFailure.accept(error));
            }
        }, (result) -> MainThreadScheduler.schedule(() -> onSuccess.accept(result.orElse(null))))
        );
    }

    @AnyThread
    @NonNull
    public static Either<Error, Void> openUrl(@NonNull Context context, @NonNull String urlStr, @Nullable List<QueryParam> params) {
        // A build error is returned as left without reaching the intent code.
        return buildUri(urlStr, params).flatMapRight((uri) -> {
           try {
               final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               Logger.debug(String.format(Locale.getDefault(), "[WebUtils][OpenURL] Opening URL: uri=%s", uri.toString()));
               // A null from resolveActivity means no app can handle the view intent, which is
               // reported as an error instead of letting startActivity fail.
               if (intent.resolveActivity(context.getPackageManager()) != null) {
                   // The activity is started later on the main thread, so the right returned below
                   // only means a handler exists; a failure inside startActivity is only logged
                   // and never reaches the caller.
                   MainThreadScheduler.schedule(() -> {
                       try {
                           context.startActivity(intent);
                       } catch (Exception e) {
                           Logger.error(Error.of(e, "Failed to start an activity for the `ACTION_VIEW` intent: %s",
                                 uri.toString()));
                       }
                   });
                   return Either.rightUnit();
               } else {
                   return Either.left(Error.of("Tried to open the URL, but there's no browser " +
                           "available on the device (uri=%s)", uri.toString()));
               }
           } catch (Exception e) {
               return Either.left(Error.of(e, "Failed to open the URL (uri=%s)", uri.toString()));
           }
        });
    }

    @NonNull
    @AnyThread
    @SuppressWarnings("Convert2MethodRef")
    static CompletableFuture<Either<Error, Optional<QueryResult>>> openUrlInternal(
            @NonNull Context context,
            @NonNull String urlStr,
            @Nullable List<QueryParam> params)
    {
        // The future is completed from the main thread in one of three ways: a left when the
        // context is not an Activity or the URI cannot be built, an error if opening the proxy
        // throws, or a right once the proxy activity closes.
        final CompletableFuture<Either<Error, Optional<QueryResult>>> future = new CompletableFuture<>();

        MainThreadScheduler.schedule(() -> Either.<Error, Context>right(context).flatMapRight((ctx) -> {
            // Only an Activity context passes; an application or service context becomes a left,
            // and nothing is opened.
            return Either.ofNullable(ctx instanceof Activity ? (Activity) ctx : null,
                    () -> Error.of("The supplied context is not an activity"));
        }).flatMapRight((activity) -> {
            return WebUtils.buildUri(urlStr, params).mapRight((uri) -> Pair.create(activity, uri));
        }).voidFold((e) -> FutureUtils.completeAsLeft(future, e), (pair) -> {
            final Activity activity = pair.first;
            final Uri uri = pair.second;

            try {
                ProxyActivity.open(activity, new ProxyActivity.IListener() {

                    @Override
                    public void onProxyActivityOpened(@NonNull Activity activity) {
                        Logger.debug("[WebUtils] Opening URL='" + urlStr + "' " +
                                "(query_params=[" + queryParamsToString(params).orElse("") + "])");
                        // The launch uses the Activity handed to onProxyActivityOpened, which
                        // shadows the outer one. It reuses the cached custom tabs session from
                        // PayStationCache when one exists and passes null otherwise.
                        CustomTrustedWebActivity.getInstance().launch(new CustomTrustedWebActivity.Request(
                                activity,
                                uri.toString(),
                                7,
                                new CustomTrustedWebActivity.SplashScreen(
                                        CustomTrustedWebActivityImageRef.getEmpty(),
                                        ImageView.ScaleType.CENTER,
                                        R.color.privonor_open_url_background,
                                        100
                                )
                        ), Optional.ofNullable(PayStationCache.Companion.getInstance(activity)
                                .getCachedSession())
                                .map(CustomTabsHelper.CustomTabsSessionHolder::getSession)
                                .orElse(null)
                        );
                    }

                    @Override
                    public void onProxyActivityClosed(@Nullable ProxyActivity.Result result) {
                        // A null result gives an empty Optional, which the consumer form of
                        // openUrl turns into a null QueryResult.
                        future.complete(Either.right(Optional.ofNullable(result).map((QueryResult::new))));
                    }

                });   
            } catch (Exception e) {
                Logger.error("[WebUtils] Failed to open an URL", e);
                FutureUtils.completeAsError(future, "Failed to open an URL (url='" + urlStr + "', " +
                        "query_params=[" + queryParamsToString(params).orElse("") + "])", e);
            }
        }));

        return future;
    }

    @NonNull
    @SuppressWarnings("Convert2MethodRef")
    private static Either<Error, Uri> buildUri(@NonNull String urlStr, @Nullable List<QueryParam> params) {
        try {
            // Parameters are appended in list order after any query already in urlStr, and
            // duplicate names are kept. For example, params user-id=u1 and purchase-sku=s1 on a
            // URL with no query give ?user-id=u1&purchase-sku=s1, with values encoded by
            // appendQueryParameter.
            final Uri.Builder uri = Uri.parse(urlStr).buildUpon();

            if (params != null) {
                for (QueryParam param : params) {
                    uri.appendQueryParameter(param.getName().toString(), param.getValue());
                }
            }

            return Either.right(uri.build());
        } catch (Exception e) {
            return Either.left(Error.of(e, "Failed to build an URL (url=%s params=%s)",
                    urlStr, queryParamsToString(params).orElse("[]")));
        }
    }

    @NonNull
    @SuppressWarnings("Convert2MethodRef")
    private static Optional<String> queryParamsToString(@Nullable List<QueryParam> params) {
        // A null list yields an empty Optional, so each caller picks its own placeholder, "" or
        // "[]".
        return Optional.ofNullable(params).map((p) -> ListUtils.reduceToString(p, Object::toString));
    }

    // MARK: - Classes

    public static final class QueryParam {

        @NonNull
        private final NonEmptyString name;

        @NonNull
        private final String value;

        @NonNull
        public NonEmptyString getName() {
            return name;
        }

        @NonNull
        public String getValue() {
            return value;
        }

        @NonNull
        @SuppressWarnings("Convert2MethodRef")
        public static Either<Error, WebUtils.QueryParam> create(@NonNull String name, @NonNull String value) {
            // Validating factory: an empty name gives a left instead of a QueryParam, while the
            // value may be any string, including an empty one.
            return Either.ofOptional(NonEmptyString.of(name).map((n) -> create(n, value)),
                    () -> Error.of("Query parameter name is empty."));
        }

        @NonNull
        public static WebUtils.QueryParam create(@NonNull NonEmptyString name, @NonNull String value) {
            return new QueryParam(name, value);
        }

        @NonNull
        static WebUtils.QueryParam of(@NonNull String name, @Nullable String value) {
            // Builds the NonEmptyString from the first character and the rest of the name, so the
            // name must be non-empty or charAt(0) throws; a null value is stored as an empty
            // string.
            return new WebUtils.QueryParam(
                    NonEmptyString.of(name.charAt(0), name.substring(1)),
                    value != null ? value : ""
            );
        }

        private QueryParam(@NonNull NonEmptyString name, @NonNull String value) {
            this.name = name;
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return name + "=" + value;
        }

    }

    /**
     * Read-only view over the proxy activity's Result; getCode and getData forward to it.
     */
    public static final class QueryResult {

        @NonNull
        private final ProxyActivity.Result result;

        public int getCode() {
            return this.result.getCode();
        }

        @Nullable
        public Intent getData() {
            return this.result.getData();
        }

        QueryResult(@NonNull ProxyActivity.Result result) {
            this.result = result;
        }
    }

    /**
     * Receives either the error or the proxy result from the single-callback form of openUrl.
     */
    public interface IOpenUrlCallback {

        void onOpenUrl(@NonNull Either<Error, QueryResult> result);

    }
}
