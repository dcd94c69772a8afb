/*
 * Static entry points let the native EOS SDK drive overlay web views, and native callbacks report
 * results back to it. Each command packs the instance and browser ids into an EOSOverlayId and
 * hands the work to the single WidgetManager; the id's value equality lets the manager find the
 * matching browser. The native methods are the return path, used for example by EOSOverlayBrowser
 * to report load outcomes, status changes and script results. The enabled-for-next-launch flag
 * bypasses the manager and goes to EOSPreferences.
 */
package com.evrivel.mobile.eossdk;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

/**
 * Central management class for the Overlay that organizes and delegates commands from EOSSDK.
 *
 * <p>Delegates work to the widget manager, which runs it on the correct threads.
 */
public final class EOSOverlay
{
	/** Information about the Webview's current status to return to the EOS SDK. */
	public enum BrowserStatus
	{
		/** A load begins. */
		BEGIN_LOAD,
		/** A load ends. */
		END_LOAD,
		/** There was a load error. */
		LOAD_ERROR,
		/** The overlay was closed. */
		CLOSED,
		/** If render process crashed, view will disappear. */
		CRASHED,
	}

	/** This is the central variable to access the Overlay. */
	public static final EOSOverlayWidgetManager WidgetManager = new EOSOverlayWidgetManager();

	/**
	 * Command to set display settings for on a webview managed by the widget.
	 *
	 * @param InstanceId ClientInstanceId to operate on.
	 * @param BrowserId BrowserId to operate on.
	 * @param DisplaySettings The display settings to apply to the Overlay's webview.
	 * @return true if the display settings were accepted.
	 */
	@AnyThread
	public static boolean SetDisplaySettings(
	    long InstanceId,
	    long BrowserId,
	    @Nullable EOSOverlayWebviewDisplaySettings DisplaySettings)
	{
		// A fresh EOSOverlayId is built on every call; it still matches stored ids because
		// equality compares both longs, not object identity.
		return WidgetManager.SetDisplaySettings(
		    new EOSOverlayId(InstanceId, BrowserId), DisplaySettings);
	}

	/**
	 * Command to get display settings for the formatted Widget's webview.
	 *
	 * @param InstanceId ClientInstanceId to operate on.
	 * @param BrowserId BrowserId to operate on.
	 * @return The display settings to apply to the Overlay's webview.
	 */
	@Nullable
	@AnyThread
	public static EOSOverlayWebviewDisplaySettings GetDisplaySettings(long InstanceId, long BrowserId)
	{
		// Returns whatever the manager returns, including null; nothing is cached here.
		return WidgetManager.GetDisplaySettings(new EOSOverlayId(InstanceId, BrowserId));
	}

	/**
	 * Command to populate the widget's webview with a specific URL.
	 *
	 * @param InstanceId ClientInstanceId to operate on.
	 * @param BrowserId BrowserId to operate on.
	 * @param URL The URL to load into a session cookie enabled web view.
	 * @param Cookies List of cookies to populate the web view with in "Set-Cookie" format.
	 * @param WAEnvironmentJSON WebAuth environment as JSON.
	 * @param DisplaySettings The settings for rendering the overlay.
	 */
	@AnyThread
	public static void LoadURL(
	    long InstanceId,
	    long BrowserId,
	    String URL,
	    String[] Cookies,
	    String WAEnvironmentJSON,
	    @Nullable EOSOverlayWebviewDisplaySettings DisplaySettings)
	{
		// Cookies use Set-Cookie format. EOSOverlayBrowser.LoadURL takes the same URL, cookies and
		// settings: it first clears every stored cookie, then applies these in order, and reports
		// the outcome through OnLoadURL.
		WidgetManager.LoadURL(new EOSOverlayId(InstanceId, BrowserId), URL, Cookies, WAEnvironmentJSON, DisplaySettings);
	}

	/**
	 * Command to depopulate the widget's webview.
	 *
	 * @param InstanceId ClientInstanceId to operate on.
	 * @param BrowserId BrowserId to operate on.
	 * @param callbackId Identifier of the request.
	 */
	@AnyThread
	public static void EndWebview(long InstanceId, long BrowserId, long callbackId)
	{
		// callbackId is passed on untouched; EOSOverlayBrowser.EndWebview itself takes only a
		// crash flag and reports CLOSED or CRASHED through OnBrowserStatusChange.
		WidgetManager.EndWebview(new EOSOverlayId(InstanceId, BrowserId), callbackId);
	}

	/**
	 * Command to execute JS scripts in the browser.
	 *
	 * @param InstanceId ClientInstanceId to operate on.
	 * @param BrowserId BrowserId to operate on.
	 * @param RequestId identifier for this evaluation request.
	 * @param Source Javascript source code to execute in the web view.
	 */
	@AnyThread
	public static void EvaluateJS(long InstanceId, long BrowserId, long RequestId, String Source)
	{
		// In EOSOverlayBrowser.EvaluateJS, RequestId comes back through OnEvaluateJavascriptResult
		// only when a result is wanted. Scripts sent before the page starts are queued rather than
		// run.
		WidgetManager.EvaluateJS(new EOSOverlayId(InstanceId, BrowserId), RequestId, Source);
	}

	/**
	 * Command to inject JS code to the browser that is reacting to the execution of an API
	 * function.
	 *
	 * @param InstanceId ClientInstanceId to operate on.
	 * @param BrowserId BrowserId to operate on.
	 * @param bIsSuccess Simple flag for source success, or failure.
	 * @param ReturnData: Data to return to the requesting resource for the API call.
	 */
	@AnyThread
	public static void InvokeJavascriptCallback(String ReturnData, long InstanceId, long BrowserId, boolean bIsSuccess)
	{
		// Unlike the other commands, the raw ids go to the manager unpacked, with the return data
		// first. The browser inserts ReturnData unquoted into a resolveBridgePromise call, so it
		// must already be valid JavaScript such as JSON.
		WidgetManager.InvokeJavascriptCallback(ReturnData, InstanceId, BrowserId, bIsSuccess);
	}

	/**
	 * Access to whether the overlay is enabled on the next launch.
	 *
	 * @return true if the overlay will be enabled on the next process instance.
	 */
	@AnyThread
	public static boolean GetEnabledForNextLaunch()
	{
		// Reads the persisted flag, so the answer concerns the next process, not the overlay now
		// running.
		return EOSPreferences.GetEnabledForNextLaunch();
	}

	/**
	 * Access to whether the overlay is enabled on the next launch.
	 *
	 * @param bIsEnabled true if the overlay will be enabled on the next process instance.
	 */
	@AnyThread
	public static void SetEnabledForNextLaunch(boolean bIsEnabled)
	{
		// Goes straight to EOSPreferences; WidgetManager is not touched here.
		EOSPreferences.SetEnabledForNextLaunch(bIsEnabled);
	}

	/**
	 * Message from the interface when a webview's status has changed.
	 *
	 * @param InstanceId ClientInstanceId responsible for this webview
	 * @param BrowserId BrowserId whose status changed.
	 * @param Status New status of the webview.
	 */
	@AnyThread
	public static native void OnBrowserStatusChange(
	    long InstanceId, long BrowserId, BrowserStatus Status);

	/**
	 * Return function when a webview has returned result data from an executed script.
	 *
	 * @param InstanceId ClientInstanceId responsible for this webview
	 * @param BrowserId BrowserId that evaluated the script.
	 * @param RequestId identifier for this pending evaluation request.
	 * @param ReturnData Stringed JSON result of the evaluated script.
	 */
	@AnyThread
	public static native void OnEvaluateJavascriptResult(
	    long InstanceId, long BrowserId, long RequestId, String ReturnData);

	/**
	 * Return function when a webview has signaled for an Execution call to be attempted.
	 *
	 * @param InstanceId ClientInstanceId responsible for this webview
	 * @param BrowserId BrowserId that signaled the call.
	 * @param InputJSON Stringed JSON information about what call to execute.
	 */
	@AnyThread
	public static native void OnExecuteJavascriptFunction(
	    long InstanceId, long BrowserId, String InputJSON);

	/**
	 * Return function when there is a change in the Webview's load status.
	 *
	 * @param InstanceId ClientInstanceId responsible for this webview
	 * @param BrowserId BrowserId of a whose URL load status changed.
	 * @param bSuccess Simple flag for source success, or failure.
	 */
	@AnyThread
	public static native void OnLoadURL(long InstanceId, long BrowserId, boolean bSuccess);
}
