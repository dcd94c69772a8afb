/*
 * Keeps navigation inside the overlay web view, reports load status to the native SDK and passes
 * page events on to the browser.
 */
package com.evrivel.mobile.eossdk;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

public final class EOSOverlayWebViewClient extends WebViewClient
{
	private final EOSOverlayId OverlayId;
	private final EOSOverlayWebViewClientDelegate Delegate;

	public EOSOverlayWebViewClient(@NonNull EOSOverlayId OverlayId, @NonNull EOSOverlayWebViewClientDelegate Delegate)
	{
		this.OverlayId = OverlayId;
		this.Delegate = Delegate;
	}

	@Override
	public void onPageStarted(WebView View, String Url, Bitmap Favicon)
	{
		// The native SDK learns of BEGIN_LOAD before the browser reacts, for example by running
		// scripts that were queued until the page started.
		EOSOverlay.OnBrowserStatusChange(OverlayId.InstanceId, OverlayId.BrowserId, EOSOverlay.BrowserStatus.BEGIN_LOAD);
		Delegate.onPageStarted();
	}

	@Override
	public void onPageFinished(WebView View, String Url)
	{
		// END_LOAD also goes to the native SDK before the delegate is told.
		EOSOverlay.OnBrowserStatusChange(OverlayId.InstanceId, OverlayId.BrowserId, EOSOverlay.BrowserStatus.END_LOAD);
		Delegate.onPageFinished();
	}

	@Override
	public void onReceivedError(WebView View, WebResourceRequest Request, WebResourceError Error)
	{
		// Failures of subresources such as images or iframes are ignored, so only a main page
		// failure marks the load as LOAD_ERROR. Only the error code is logged, not the URL.
		if(Request.isForMainFrame())
		{
			EOSLog.Overlay.Error(OverlayId + " EOSOverlayWebViewClient.onReceivedError: " + Error.getErrorCode());
			EOSOverlay.OnBrowserStatusChange(OverlayId.InstanceId, OverlayId.BrowserId, EOSOverlay.BrowserStatus.LOAD_ERROR);
		}
	}

	@Override
	public boolean onRenderProcessGone(WebView View, RenderProcessGoneDetail Detail)
	{
		Delegate.onRenderProcessGone();
		// Returning true keeps the app process alive after the renderer dies. The dead web view
		// can no longer be used, so the delegate has to deal with it.
		return true;
	}
}
