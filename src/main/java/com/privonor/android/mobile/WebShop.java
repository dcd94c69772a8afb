/*
 * Checks the four web shop inputs and, if all are non-empty, opens the shop URL with user-id,
 * purchase-sku and redirect-url added as query parameters. The callback gets the outcome on the
 * main thread: success, or an error naming the first empty input.
 */
package com.privonor.android.mobile;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class WebShop {

    @AnyThread
    public static void launchBillingFlow(@NonNull Context context,
                                         @NonNull String webShopUrl,
                                         @NonNull String sku,
                                         @NonNull String userId,
                                         @NonNull String redirectUrl,
                                         @NonNull ILaunchBillingFlowCallback callback) {
        final CompletableFuture<Either<Error, Void>> future = new CompletableFuture<>();
        // Checks run in this order, so only the first empty argument is reported; for example, an
        // empty sku together with an empty userId reports the SKU.
        if (TextUtils.isEmpty(webShopUrl)) {
            FutureUtils.completeAsError(future, "Webshop URL is invalid");
        }else if (TextUtils.isEmpty(sku)) {
            FutureUtils.completeAsError(future, "Webshop SKU is invalid");
        } else if (TextUtils.isEmpty(userId)) {
            FutureUtils.completeAsError(future, "Webshop user ID is invalid");
        } else if (TextUtils.isEmpty(redirectUrl)) {
            FutureUtils.completeAsError(future, "Webshop redirect URL is invalid");
        } else {
            try {
                // The browser launch itself runs later on the main thread, so a right here means a
                // handler was found, not that the page opened.
                future.complete(WebUtils.openUrl(context, webShopUrl, List.of(
                    WebUtils.QueryParam.of("user-id", userId),
                    WebUtils.QueryParam.of("purchase-sku", sku),
                    WebUtils.QueryParam.of("redirect-url", redirectUrl)
                )));
            } catch (Exception e) {
                FutureUtils.completeAsLeft(future, Error.of(e, "Failed to launch a webshop billing flow " +
                        "(url=%s sku=%s userId=%s redirectUrl=%s)", webShopUrl, sku, userId, redirectUrl));
            }
        }

        // Each branch above completes the future before this point, so the callback is scheduled
        // once here rather than from each branch.
        FutureUtils.ifCompleted(future, (e) -> MainThreadScheduler.schedule(() -> callback.onLaunchBillingFlow(e)));
    }


    public interface ILaunchBillingFlowCallback {

        void onLaunchBillingFlow(@NonNull Either<Error, Void> result);
    }
}
