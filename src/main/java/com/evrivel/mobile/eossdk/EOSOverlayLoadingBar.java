/*
 * Indeterminate progress bar shown in the middle of the screen while an overlay page loads.
 */
package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

public final class EOSOverlayLoadingBar extends ProgressBar
{
	@UiThread
	public EOSOverlayLoadingBar(Activity Activity, ViewGroup RootView)
	{
		super(Activity);
		// Indeterminate: it spins without a progress value, because the page's load progress is
		// not tracked.
		setIndeterminate(true);
		// Hidden and taking no layout space until showLoadingBar is called. hideLoadingBar returns
		// it to this state, so it can be shown again for a later load.
		setVisibility(GONE);
		// Centred in RootView when RootView is a FrameLayout.
		RootView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	@UiThread
	public void showLoadingBar()
	{
		setVisibility(VISIBLE);
	}

	@UiThread
	public void hideLoadingBar()
	{
		setVisibility(GONE);
	}

	/**
	 * Call only while attached; a null parent makes the cast call throw.
	 */
	@UiThread
	public void destroy()
	{
		((ViewGroup) getParent()).removeView(this);
	}
}
