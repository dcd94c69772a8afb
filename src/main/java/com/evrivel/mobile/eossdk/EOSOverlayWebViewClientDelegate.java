/*
 * Page events that EOSOverlayWebViewClient passes on to its browser.
 */
package com.evrivel.mobile.eossdk;

import androidx.annotation.UiThread;

public interface EOSOverlayWebViewClientDelegate
{
	@UiThread
	void onPageStarted();

	@UiThread
	void onPageFinished();

	@UiThread
	void onRenderProcessGone();
}
