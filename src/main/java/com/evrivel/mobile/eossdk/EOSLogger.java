/*
 * Routes every severity method of one category through the native logger. Only when native code
 * reports that the log was not submitted does it write to the Android system log, under the tag
 * "EOSSDK". The constructor fixes per category whether that fallback is allowed, and the category
 * name prefixes each fallback line.
 */
package com.evrivel.mobile.eossdk;

import androidx.annotation.AnyThread;

/** Logger for a single log category. */
public final class EOSLogger
{
	/** Classification of this logger. */
	final EOSLog.Category Category;
	/** Whether this logger is allowed to fallback to simple OS logging. */
	private final boolean AllowOSLoggingFallback;

	/**
	 * Public constructor for storing the logging category, and evaluating if any states should
	 * persist.
	 *
	 * @param category: The category for this logger, determining what type of logs are seen.
	 */
	public EOSLogger(EOSLog.Category category)
	{
		Category = category;
		// Only EOS and OVERLAY may fall back; logs in the internal categories are dropped whenever
		// native code does not submit them.
		AllowOSLoggingFallback =
		    (Category == EOSLog.Category.OVERLAY || Category == EOSLog.Category.EOS);
	}

	/**
	 * Fatal severity logging function for Android.
	 *
	 * @param Str: Formatted string to be displayed as a log.
	 */
	@AnyThread
	public void Fatal(String Str)
	{
		// Each public severity method only fixes the level and forwards to the private Log below.
		Log(EOSLog.Level.FATAL, Str);
	}

	/**
	 * Error severity logging function for Android.
	 *
	 * @param Str: Formatted string to be displayed as a log.
	 */
	@AnyThread
	public void Error(String Str)
	{
		Log(EOSLog.Level.ERROR, Str);
	}

	/**
	 * Warn severity logging function for Android.
	 *
	 * @param Str: Formatted string to be displayed as a log.
	 */
	@AnyThread
	public void Warning(String Str)
	{
		Log(EOSLog.Level.WARNING, Str);
	}

	/**
	 * Info severity logging function for Android.
	 *
	 * @param Str: Formatted string to be displayed as a log.
	 */
	@AnyThread
	public void Display(String Str)
	{
		Log(EOSLog.Level.DISPLAY, Str);
	}

	/**
	 * Info severity logging function for Android.
	 *
	 * @param Str: Formatted string to be displayed as a log.
	 */
	@AnyThread
	public void Log(String Str)
	{
		Log(EOSLog.Level.LOG, Str);
	}

	/**
	 * Debug severity logging function for Android.
	 *
	 * @param Str: Formatted string to be displayed as a log.
	 */
	@AnyThread
	public void Verbose(String Str)
	{
		Log(EOSLog.Level.VERBOSE, Str);
	}

	/**
	 * Very Verbose severity logging function for Android.
	 *
	 * @param Str: Formatted string to be displayed as a log.
	 */
	@AnyThread
	public void VeryVerbose(String Str)
	{
		Log(EOSLog.Level.VERY_VERBOSE, Str);
	}

	/**
	 * Submits a log to the native logger, falling back to OS logging when it was not submitted
	 * and this logger allows it.
	 *
	 * @param Level: Verbosity level of the log.
	 * @param Str: Formatted string to be displayed as a log.
	 */
	private void Log(EOSLog.Level Level, String Str)
	{
		// Overload resolution picks the static native three-argument Log here, not this private
		// two-argument method; a false return from it triggers the fallback.
		if(!Log(Category, Level, Str) && AllowOSLoggingFallback)
		{
			// For the Overlay logger, "Loaded" at WARNING becomes "LogEosOverlay: Loaded" passed
			// to Log.w.
			String TaggedString = GetLogCategoryString(Category) + ": " + Str;

			// Seven levels collapse onto five Android priorities: VERY_VERBOSE to v, VERBOSE to d,
			// LOG and DISPLAY to i, WARNING to w, and ERROR and FATAL to e.
			switch(Level)
			{
				case VERY_VERBOSE:
					android.util.Log.v("EOSSDK", TaggedString);
					break;
				case VERBOSE:
					android.util.Log.d("EOSSDK", TaggedString);
					break;
				case LOG:
				case DISPLAY:
					android.util.Log.i("EOSSDK", TaggedString);
					break;
				case WARNING:
					android.util.Log.w("EOSSDK", TaggedString);
					break;
				case ERROR:
				case FATAL:
				// Any level without its own case is written at error priority.
				default:
					android.util.Log.e("EOSSDK", TaggedString);
			}
		}
	}

	/**
	 * Determines a category's string for log prefixing.
	 *
	 * @param category: Category to find.
	 * @return String for the category of this log.
	 */
	private static String GetLogCategoryString(EOSLog.Category category)
	{
		// Used only to build fallback prefixes; a category with no case gets "LogEosUnknown".
		switch(category)
		{
			case EOS:
				return "LogEos";
			case EOS_INTERNAL:
				return "LogEosInternal";
			case OVERLAY:
				return "LogEosOverlay";
			case OVERLAY_INTERNAL:
				return "LogOverlayInternal";
			default:
				return "LogEosUnknown";
		}
	}

	/**
	 * Primary native logging function for the EOS SDK.
	 *
	 * @param Category: Primary classification of the log to filter or display warnings.
	 * @param Level: Verbosity level of the log.
	 * @param Str: Formatted string to be displayed as a log.
	 * @return True if a log was actually submitted.
	 */
	public static native boolean Log(EOSLog.Category Category, EOSLog.Level Level, String Str);
}
