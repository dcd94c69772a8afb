/*
 * Value identifier pairing a client instance id with a browser id. equals and hashCode both use
 * the two longs, so freshly built ids can serve as keys in hash-based lookups. toString gives the
 * bracketed tag that starts overlay log lines.
 */
package com.evrivel.mobile.eossdk;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Compact identifier for objects in the Overlay.
 *
 * <p>Identifies a browser by its client instance and browser id as used by the EOS SDK.
 */
public final class EOSOverlayId
{
	/** Reference to an external understanding of this BrowserId. */
	public final long InstanceId;
	/** Reference to which webview context this represents. */
	public final long BrowserId;

	/**
	 * Creates the ID for an overlay.
	 *
	 * @param InstanceId ClientInstanceId related to this browser.
	 * @param BrowserId WebviewId related to this browser.
	 */
	public EOSOverlayId(long InstanceId, long BrowserId)
	{
		this.InstanceId = InstanceId;
		this.BrowserId = BrowserId;
	}

	/**
	 * Comparison operator for Overlay IDs.
	 *
	 * @param Other Other ID to compare
	 */
	@Override
	public boolean equals(Object Other)
	{
		if(this == Other)
			return true;
		// Compares classes rather than using instanceof; since the class is final, only another
		// EOSOverlayId can match.
		if(Other == null || getClass() != Other.getClass())
			return false;
		EOSOverlayId OtherId = (EOSOverlayId)Other;
		return (InstanceId == OtherId.InstanceId) && (BrowserId == OtherId.BrowserId);
	}

	/**
	 * Hash code from the instance and browser ids.
	 *
	 * @return Hash Code for an overlay.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(InstanceId, BrowserId);
	}

	/**
	 * Generates descriptive string to describe this data in log files.
	 *
	 * <p>The overlay uses a relatively consistent [I:<ExternalId> B:<BrowserId>] format in log
	 * statements.
	 *
	 * @return More readable ID value to colloquially discuss.
	 */
	@Override
	@NonNull
	public String toString()
	{
		// Ids print unsigned, so -1 appears as 18446744073709551615; instance 5 with browser 2
		// gives "[I:5 B:2]".
		return "[I:" + Long.toUnsignedString(InstanceId) + " B:"
		    + Long.toUnsignedString(BrowserId) + "]";
	}

	/**
	 * ID String for calls that occur on a frame before one is established.
	 *
	 * @param InstanceId Instance that does not have a browser yet or has been closed.
	 *
	 * @return Tag with an empty BrowserId.
	 */
	public static String UnknownBrowserIdString(long InstanceId)
	{
		// Uses the same format with "?" in place of the browser id, for example "[I:5 B:?]".
		return "[I:" + Long.toUnsignedString(InstanceId) + " B:?]";
	}
}
