/*
 * Chrome client of an overlay web view: a page's request for a new window opens its link in the
 * system browser.
 */
package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public final class EOSOverlayWebChromeClient extends WebChromeClient
{
	private final Activity Activity;
	private final EOSOverlayId OverlayId;

	public EOSOverlayWebChromeClient(@NonNull Activity Activity, @NonNull EOSOverlayId OverlayId)
	{
		this.Activity = Activity;
		this.OverlayId = OverlayId;
	}

	@Override
	public boolean onCreateWindow(WebView View, boolean bIsDialog, boolean bIsUserGesture, Message ResultMsg)
	{
		String Url = View.getHitTestResult().getExtra();
		EOSLog.OverlayInternal.Log(OverlayId + " EOSOverlayWebChromeClient.onCreateWindow, URL: " + EOSLog.Redact(Url));
		if(Url != null)
		{
			Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
		}
		return false;
	}
}
