/*
 * Full-screen translucent black view behind an overlay web view that darkens the game.
 */
package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

/**
 * Starts hidden and draws behind views that are added to the same parent later, because a parent
 * draws its children in the order they were added.
 */
public final class EOSOverlayBackground extends View
{
	@UiThread
	public EOSOverlayBackground(Activity Activity, ViewGroup RootView)
	{
		super(Activity);
		// Alpha 128 of 255 makes the black about half opaque, so the game stays visible but
		// darkened.
		setBackgroundColor(Color.argb(128, 0, 0, 0));
		setVisibility(INVISIBLE);
		// Added at construction and filling the parent.
		RootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@UiThread
	public void showBackground()
	{
		setVisibility(VISIBLE);
	}

	/**
	 * Call only while the view still has a parent; otherwise getParent() returns null and the cast
	 * call throws.
	 */
	@UiThread
	public void destroy()
	{
		((ViewGroup) getParent()).removeView(this);
	}
}
