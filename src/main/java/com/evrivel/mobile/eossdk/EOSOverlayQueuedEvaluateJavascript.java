/*
 * A script waiting in EOSOverlayBrowser until its page has started.
 */
package com.evrivel.mobile.eossdk;

public final class EOSOverlayQueuedEvaluateJavascript
{
	public final long RequestId;
	public final boolean bWantsResult;
	public final String Source;

	public EOSOverlayQueuedEvaluateJavascript(long RequestId, boolean bWantsResult, String Source)
	{
		this.RequestId = RequestId;
		this.bWantsResult = bWantsResult;
		this.Source = Source;
	}
}
