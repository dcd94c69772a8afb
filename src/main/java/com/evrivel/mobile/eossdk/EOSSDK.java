/*
 * Holds the game's Activity that the native EOS SDK works in. The launcher hands it over with
 * SetActivity before any overlay command arrives.
 */
package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.AnyThread;

public final class EOSSDK
{
	/** Agent text appended to the web view's default user agent. */
	public static final String EOSUserAgent = "EOSSDK-Android";

	private static volatile Activity CurrentActivity;

	@AnyThread
	public static void SetActivity(Activity activity)
	{
		CurrentActivity = activity;
	}

	@AnyThread
	public static Activity GetActivity()
	{
		return CurrentActivity;
	}

	@AnyThread
	public static Context GetApplicationContext()
	{
		return CurrentActivity.getApplicationContext();
	}
}
