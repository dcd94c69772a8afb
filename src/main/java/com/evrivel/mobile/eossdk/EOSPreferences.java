/*
 * Persists one boolean in an app-private preferences file so the overlay's enabled state can be
 * chosen ahead of the next launch.
 */
package com.evrivel.mobile.eossdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.AnyThread;

public class EOSPreferences
{
	private static SharedPreferences GetSharedPreferences()
	{
		/**
		 * Return the shared preferences containing values for this application package.
		 */
		Context context = EOSSDK.GetApplicationContext();
		// Mode 0 is MODE_PRIVATE, and appending "_eos" to the package name keeps this file apart
		// from the app's own preferences.
		return context.getSharedPreferences(context.getPackageName() + "_eos", Context.MODE_PRIVATE);
	}

	/**
	 * Returns whether EOSOverlay should be enabled on the next launch (true if never set).
	 */
	@AnyThread
	public static boolean GetEnabledForNextLaunch()
	{
		SharedPreferences sharedPreferences = GetSharedPreferences();
		// The key must match the one written by SetEnabledForNextLaunch.
		return sharedPreferences.getBoolean("EOSSDK.OverlayEnabledForNextLaunch", true);
	}

	/**
	 * Sets a flag which will be retrieved on the next launch to decide whether EOSOverlay is enabled.
	 */
	@AnyThread
	public static void SetEnabledForNextLaunch(boolean bEnable)
	{
		SharedPreferences sharedPreferences = GetSharedPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("EOSSDK.OverlayEnabledForNextLaunch", bEnable);
		// apply() updates the in-memory copy at once and writes to disk in the background, so this
		// call does not block.
		editor.apply();
	}
}
