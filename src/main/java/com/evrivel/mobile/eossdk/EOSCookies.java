/*
 * Wraps the shared Android CookieManager with callback-based helpers. One clears every stored
 * cookie. The other applies a list of Set-Cookie strings to one URL one at a time, starting each
 * step from the previous step's callback. Both report their outcome only through the callback they
 * are given.
 */
package com.evrivel.mobile.eossdk;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.List;

/** Utility class for cookies. */
public class EOSCookies
{
	/**
	 * Method to remove all existing cookies.
	 *
	 * @param callback ValueCallback&lt;Boolean&gt; Receives the result of the removal; called with
	 *     true if no cookies existed.
	 */
	@AnyThread
	public static void RemoveAllCookies(@NonNull ValueCallback<Boolean> callback)
	{
		CookieManager cookieManager = CookieManager.getInstance();
		// Skips the manager call when nothing is stored, so the callback still fires with true.
		if(cookieManager.hasCookies())
		{
			cookieManager.removeAllCookies(callback);
		}
		else
		{
			callback.onReceiveValue(Boolean.TRUE);
		}
	}

	/**
	 * Sets a list of cookie strings to be applied to a given URL.
	 *
	 * <p>CookieStrings should use "Set-Cookie" semantics.
	 *
	 * @param urlString Url that will receive cookies.
	 * @param cookieStrings List of cookies strings to be set.
	 * @param callback Will be called with true if all cookies were applied. A single failed will
	 *     set this false, and no more cookies will be attempted.
	 */
	@AnyThread
	public static void SetCookies(String urlString, @NonNull List<String> cookieStrings, @NonNull ValueCallback<Boolean> callback)
	{
		// Recursion on ever shorter sublist views: for [a, b, c] it sets a, recurses on [b, c],
		// then [c], then on an empty view that reports true.
		if(!cookieStrings.isEmpty())
		{
			String cookie = cookieStrings.get(0);
			CookieManager.getInstance().setCookie(urlString, cookie, success ->
			{
				// if any cookies fail, quit early
				if(success)
				{
					// the next cookie will start with the second element
					SetCookies(urlString, cookieStrings.subList(1, cookieStrings.size()), callback);
				}
				else
				{
					// A failure ends the chain, so later cookies in the list are never attempted.
					callback.onReceiveValue(Boolean.FALSE);
				}
			});
		}
		else
		{
			callback.onReceiveValue(Boolean.TRUE);
		}
	}
}
