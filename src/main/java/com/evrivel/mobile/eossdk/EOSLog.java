/*
 * Provides the central redaction switch and shared per-category logger instances for the SDK's
 * Java side. The redaction decision comes once from native code through a lazily initialized
 * holder. Redact, RedactInt and RedactMid all consult it through ShouldRedact. The four static
 * EOSLogger fields give callers one logger per category.
 */
package com.evrivel.mobile.eossdk;

import androidx.annotation.AnyThread;

/**
 * Central logging class for logs.
 *
 * <p>Primarily enforces whether redaction is necessary.
 */
public class EOSLog
{
	/** Holder class so the redaction flag is initialized lazily and once. */
	private static final class IncludeRedactHolder
	{
		/**
		 * Evaluated on first use of ShouldRedact, not when EOSLog loads, so the native method is
		 * called only then and its answer is kept for the rest of the process.
		 */
		static final Boolean bIncludeRedact = EOSLog.IsIncludeRedactEnabled();
	}

	/** Boilerplate logging classes. */
	public static final EOSLogger Eos = new EOSLogger(Category.EOS);
	public static final EOSLogger EosInternal = new EOSLogger(Category.EOS_INTERNAL);
	public static final EOSLogger Overlay = new EOSLogger(Category.OVERLAY);
	public static final EOSLogger OverlayInternal = new EOSLogger(Category.OVERLAY_INTERNAL);
	/** Information about Categories necessary for logging. */
	public enum Category
	{
		EOS,
		EOS_INTERNAL,
		OVERLAY,
		OVERLAY_INTERNAL,
	}
	/** Levels to logging necessary for logging. */
	public enum Level { FATAL, ERROR, WARNING, DISPLAY, LOG, VERBOSE, VERY_VERBOSE };

	/**
	 * Simple access to whether logs should be redacted for privacy and security policy reasons.
	 *
	 * @return true if redaction should be enforced.
	 */
	@AnyThread
	public static Boolean ShouldRedact()
	{
		return !(IncludeRedactHolder.bIncludeRedact);
	}

	/**
	 * Redacts a string when redaction is enforced.
	 *
	 * @param Input String to be redacted.
	 * @return Original string, or "<Redacted>" for a safe string.
	 */
	@AnyThread
	public static String Redact(String Input)
	{
		return ShouldRedact() ? "<Redacted>" : Input;
	}

	/**
	 * Simple access to whether int-types should be redacted for privacy and security policy
	 * reasons.
	 *
	 * @param Input Integer to be redacted.
	 * @return String representation of the integer, or "<Redacted>" for a safe string.
	 */
	@AnyThread
	public static String RedactInt(long Input)
	{
		// With redaction on, 12345 becomes "<Redacted>"; with it off, the result is "12345".
		return Redact(String.valueOf(Input));
	}

	/**
	 * Simple utility to replace the mid-section of a string with "..." to hide the detail.
	 *
	 * @param Input: String to be examined.
	 * @return Shortened version of the string (3 head + 3 tail characters) or for small text ("a...b").
	 */
	@AnyThread
	public static String RedactMid(String Input)
	{
		if(ShouldRedact())
		{
			if(Input.length() >= 9)
			{
				// Nine or more characters keep three at each end: "abcdefghij" becomes
				// "abc...hij".
				return String.format("%s...%s", Input.substring(0, 3), Input.substring(Input.length() - 3));
			}
			else if(Input.length() >= 1)
			{
				// One to eight characters keep one at each end: "abcd" becomes "a...d" and "x"
				// becomes "x...x".
				return String.format("%s...%s", Input.charAt(0), Input.substring(Input.length() - 1));
			}
		}

		// Reached when redaction is off, or for an empty string, which is returned unchanged.
		return Input;
	}

	/**
	 * Whether redacted information may be included in logs.
	 *
	 * @return true if redaction should not be enforced.
	 */
	@AnyThread
	public static native boolean IsIncludeRedactEnabled();
}
