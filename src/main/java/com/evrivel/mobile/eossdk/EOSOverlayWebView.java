/*
 * The web view of one overlay browser; remembers the display settings last applied to it.
 */
package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public final class EOSOverlayWebView extends WebView
{
	@NonNull public final EOSOverlayId OverlayId;
	private EOSOverlayWebviewDisplaySettings AppliedSettings;

	public EOSOverlayWebView(@NonNull Activity Activity, @NonNull EOSOverlayId OverlayId)
	{
		super(Activity);
		this.OverlayId = OverlayId;
	}

	/** @return true if the settings differ from the ones applied before. */
	@UiThread
	public boolean SetDisplaySettings(@NonNull EOSOverlayWebviewDisplaySettings Settings)
	{
		boolean bChanged = !Settings.equals(AppliedSettings);
		AppliedSettings = Settings;
		return bChanged;
	}

	/** Leaves the view hierarchy first, as a web view must before it is destroyed. */
	@Override
	public void destroy()
	{
		((ViewGroup) getParent()).removeView(this);
		super.destroy();
	}
}
