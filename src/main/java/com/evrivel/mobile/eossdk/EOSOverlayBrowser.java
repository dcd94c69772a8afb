/*
 * Owns one overlay web view and its companion views for a single EOSOverlayId: a darkening
 * background, a loading bar and a close button, all added to the activity's root view. The
 * constructor builds everything hidden and queues the bridge script. LoadURL then clears and sets
 * cookies, applies display settings and loads the page. Scripts sent before the first
 * onPageStarted wait in DeferredEvaluateJSSource and run in order once it fires.
 * SetDisplaySettings stores settings atomically from any thread but touches views only on the UI
 * thread. EndWebview tears everything down and nulls WebView, after which every command returns
 * early.
 */
package com.evrivel.mobile.eossdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Browser class for management of webviews assigned to widget windows.
 *
 * <p>Stores state related to a webview and its popup container.
 */
public final class EOSOverlayBrowser implements EOSOverlayWebViewClientDelegate
{
	/** Metadata related to this browser's webview. */
	@NonNull public final EOSOverlayId OverlayId;

	/** Webview managed by this browser. */
	private EOSOverlayWebView WebView;
	/** Overlay for this webview that occasionally darkens the background. */
	private EOSOverlayBackground WebViewBackground;
	/** Close button to end this webView. */
	private EOSOverlayClosedButton CloseButton;
	/** Loading bar to show while the overlay is loading. */
	private EOSOverlayLoadingBar LoadingBar;

	/**
	 * Settings to apply to this webview.
	 *
	 * <p>AtomicReference is used so GetDisplaySettings() can evaluate this across threads.
	 */
	private final AtomicReference<EOSOverlayWebviewDisplaySettings> DisplaySettings =
	    new AtomicReference<>(new EOSOverlayWebviewDisplaySettings());

	/** Whether the webview can be manipulated with JS. */
	private boolean bReadyToEvaluateJavascript;

	/**
	 * Scripts to execute once it's at least safe to do so.
	 *
	 * <p>Executed in order queued.
	 */
	private final ArrayList<EOSOverlayQueuedEvaluateJavascript> DeferredEvaluateJSSource = new ArrayList<>();

	/** Activate the loading bar when load request has been received. */
	private boolean ShouldHaveLoadingBar = false;

	/**
	 * Central constructor for a browser.
	 *
	 * @param Activity Main application activity.
	 * @param OverlayId Reference to the instance and browser going to this view.
	 * @param Javascript Javascript that enables this webview's messages back to the SDK.
	 * @param DisplaySettings Immediate display settings to apply to the webview.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@UiThread
	public EOSOverlayBrowser(
	    @NonNull Activity Activity,
	    @NonNull EOSOverlayId OverlayId,
	    @NonNull String Javascript,
	    @Nullable EOSOverlayWebviewDisplaySettings DisplaySettings)
	{
		// The bridge script is queued first, with RequestId 0 and no result wanted, so it runs
		// ahead of every script queued later once onPageStarted drains the queue.
		EOSLog.OverlayInternal.VeryVerbose(
		    OverlayId + " EOSOverlayBrowser() (Data), JavaScript: " + EOSLog.Redact(Javascript));

		/** Cache the ID. */
		this.OverlayId = OverlayId;

		// early submit to queue
		DeferredEvaluateJSSource.add(
		    new EOSOverlayQueuedEvaluateJavascript(0L, false, Javascript));

		// Always keep the root view in mind as a potential parent to override.
		// The root view has the full width and height of the view.
		ViewGroup RootView =
		    (ViewGroup) Activity.findViewById(android.R.id.content).getRootView();

		// Always create a background so it can be enabled or disabled at any time to darken the
		// screen.
		WebViewBackground = new EOSOverlayBackground(Activity, RootView);

		// create the web view
		WebView = new EOSOverlayWebView(Activity, OverlayId);

		// Bridge to control back to the SDK.
		WebView.addJavascriptInterface(
		    new EOSOverlayJavascriptInterface(OverlayId), "eosBridgeJs");

		// The SDK's agent text is appended after a space to the platform default, giving "<default
		// agent> <EOSUserAgent>".
		WebView.getSettings().setUserAgentString(
		    WebSettings.getDefaultUserAgent(Activity)
		    + String.format(" %s", EOSSDK.EOSUserAgent));
		WebView.getSettings().setJavaScriptEnabled(true);
		WebView.setWebChromeClient(new EOSOverlayWebChromeClient(Activity, OverlayId));
		// Make sure we don't open system viewer
		WebView.setWebViewClient(new EOSOverlayWebViewClient(OverlayId, this));
		// Transparent background.
		WebView.setBackgroundColor(Color.TRANSPARENT);
		// Web content may want to use local storage.
		WebView.getSettings().setDomStorageEnabled(true);
		// With multiple windows enabled, requests to open a new window go to the chrome client's
		// onCreateWindow instead of navigating this view.
		WebView.getSettings().setSupportMultipleWindows(true);
		// Remove the outline provider.
		WebView.setOutlineProvider(null);

		// Always set to INVISIBLE, because GetDisplaySettings and SetDisplaySettings will not be
		// accurate in this early state.
		SetVisibility(WebView, false);

		// Add the webView to the root view, filling it.
		FrameLayout.LayoutParams FullscreenLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The root view spans the whole window, including the areas under the system bars, which
		// is why the safe-area listener below may add margins.
		RootView.addView(WebView, FullscreenLayout);

		// Respect the application settings.
		if(DisplaySettings != null && DisplaySettings.bUseSafeArea)
		{
			// Installed only when safe-area use is requested; otherwise the web view stays edge to
			// edge. The listener runs on every inset dispatch, so the margins follow rotation and
			// bar changes.
			ViewCompat.setOnApplyWindowInsetsListener(WebView, (v, insets) -> {
				// Use the system window insets as margins so the browser stays clear of the
				// system bars.
				Insets systemWindowInset = insets.getSystemWindowInsets();
				ViewGroup.MarginLayoutParams mlp =
					(ViewGroup.MarginLayoutParams) v.getLayoutParams();
				// Apply top and bottom accordingly.
				mlp.topMargin = systemWindowInset.top;
				mlp.bottomMargin = systemWindowInset.bottom;
				// Apply left and right accordingly.
				mlp.leftMargin = systemWindowInset.left;
				mlp.rightMargin = systemWindowInset.right;

				// In portrait, keep at least the navigation bar height at the bottom.
				int orientation = Activity.getResources().getConfiguration().orientation;
				// In portrait, the bottom margin is at least the navigation bar height. For
				// example, an inset of 0 with a 126px bar gives 126, so content stays above the
				// bar even when the reported inset is smaller.
				if (orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					int bottomNavBarHeight = GetNavigationBarHeight(Activity, orientation);
					mlp.bottomMargin = Math.max(mlp.bottomMargin, bottomNavBarHeight);
				}

				// Force apply layout at every resize
				v.setLayoutParams(mlp);

				// Insets are returned unconsumed so other views still receive them.
				return insets;
			});
		}

		// Force apply layout at first load
		WebView.invalidate();

		// Create the loading bar.
		LoadingBar = new EOSOverlayLoadingBar(Activity, RootView);
		// Ensure it is run on top of the web view
		LoadingBar.bringToFront();

		// Create the close button
		try {
			// A failure here is logged and leaves CloseButton null; every later use checks for
			// null, so the browser works without the button.
			CloseButton = new EOSOverlayClosedButton(Activity, RootView, this);
		} catch (Exception e) {
			EOSLog.Overlay.Error(OverlayId + " EOSOverlayBrowser close button error " + e);
		}
	}

	/**
	 * Utility method for updating a web view or view to be visible and interactive.
	 *
	 * @UiThread Non critical function that updates the visibility of a given view.
	 * @param View: View to change
	 * @param IsVisible: Function to enable and disable system visibility.
	 */
	@UiThread
	public void SetVisibility(View View, boolean IsVisible)
	{
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + " EOSOverlayBrowser.SetVisibility:" + IsVisible);

		// All five flags change together, so a hidden view neither draws nor takes touch or focus.
		// INVISIBLE still keeps the view's layout slot.
		if(IsVisible)
		{
			View.setVisibility(View.VISIBLE);
			View.setClickable(true);
			View.setFocusable(true);
			View.setEnabled(true);
			View.setFocusableInTouchMode(true);
		}
		else
		{
			View.setVisibility(View.INVISIBLE);
			View.setClickable(false);
			View.setFocusable(false);
			View.setEnabled(false);
			View.setFocusableInTouchMode(false);
		}
	}

	/**
	 * Returns Navigation Bar height
	 * In Some devices the Navigation Bar can be on the right of the screen. Then this method returns its width
	 *
	 * @param context Context
	 * @param orientation Portrait or Landscape
	 * @return 0 when there is no Navigation bar on that orientation
	 */
	private int GetNavigationBarHeight(Context context, int orientation)
	{
		Resources resources = context.getResources();
		// Looks up the platform dimension by name; a missing resource gives id 0, which is treated
		// below as no bar.
		int id = resources.getIdentifier(
			orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape",
			"dimen", "android"
		);
		if (id > 0)
		{
			return resources.getDimensionPixelSize(id);
		}
		return 0;
	}

	/**
	 * Execute asynchronous commands to load URLs and apply cookies.
	 *
	 * @UiThread - Uses the UI intrinsically.
	 * @param URL URL to load in the overlay.
	 * @param Cookies List of cookies to add to the webview.
	 * @param DisplaySettings Immediate display settings to apply to the webview.
	 */
	@UiThread
	public void LoadURL(
	    @NonNull String URL,
	    @NonNull String[] Cookies,
	    @NonNull EOSOverlayWebviewDisplaySettings DisplaySettings)
	{
		// Work is chained through callbacks in a fixed order: remove all cookies, set the given
		// ones, apply display settings, report success, load the URL, then show the companion
		// views. Any failure along the way reports OnLoadURL false and stops, so the URL is never
		// loaded with partial cookies.
		EOSLog.Overlay.Log(OverlayId + " EOSOverlayBrowser.LoadURL");
		EOSLog.OverlayInternal.VeryVerbose(
		    OverlayId + " EOSOverlayBrowser.LoadURL (Data), URL: " + EOSLog.Redact(URL)
		    + ", Cookies: " + EOSLog.Redact(Arrays.toString(Cookies)));

		// we have to be certain we're doing this in the right order
		EOSCookies.RemoveAllCookies((bSuccess) -> {
			if(!bSuccess)
			{
				// early exit, failed to remove cookies
				EOSLog.Overlay.Error(OverlayId + " EOSOverlayBrowser.LoadURL, RemoveAllCookies failed");
				EOSOverlay.OnLoadURL(
					OverlayId.InstanceId, OverlayId.BrowserId, false);
				return;
			}

			EOSCookies.SetCookies(URL, Arrays.asList(Cookies), (bCookiesSetSuccess) -> {
				if(!bCookiesSetSuccess)
				{
					// early exit, failed to set cookies
					EOSLog.Overlay.Error(OverlayId + " EOSOverlayBrowser.LoadURL, SetCookies failed");
					EOSOverlay.OnLoadURL(
					    OverlayId.InstanceId, OverlayId.BrowserId, false);
					return;
				}

				// The browser may have been ended while the cookie work was pending, so the view
				// is checked again here.
				if(WebView == null)
				{
					// early exit, WebView has been removed.
					EOSLog.Overlay.Error(OverlayId + " EOSOverlayBrowser.LoadURL, WebView no longer exists");
					EOSOverlay.OnLoadURL(
					    OverlayId.InstanceId, OverlayId.BrowserId, false);
					return;
				}

				// Set the display settings for the view after all operations have completed to make
				// sure everything is prepared to be visible.
				SetDisplaySettings(DisplaySettings);

				// Force loading bar visibility
				ShouldHaveLoadingBar = DisplaySettings.bIsVisible;

				//Now try loading the url
				EOSLog.OverlayInternal.Log(OverlayId + " EOSOverlayBrowser.LoadURL, OnLoadURL");
				// Success is reported before loadUrl runs, so it means the request was accepted,
				// not that the page loaded; onPageFinished only hides the loading bar.
				EOSOverlay.OnLoadURL(
					OverlayId.InstanceId, OverlayId.BrowserId, true);

				WebView.loadUrl(URL);

				// display the loading bar when the loading is running
				if (LoadingBar != null && ShouldHaveLoadingBar)
				{
					// The loading bar shows only when the requested settings make the view
					// visible, and onPageFinished hides it again.
					LoadingBar.showLoadingBar();
				}

				// display the close button to respect the display settings
				if (CloseButton != null && GetDisplaySettings().bHasCloseButton) {
					// GetDisplaySettings reads the reference stored by SetDisplaySettings above,
					// so it sees these settings unless another thread replaced them in between.
					CloseButton.showCloseButton();
				}

				// display the darkened background to respect the display settings
				if (WebViewBackground != null && GetDisplaySettings().bHasDarkenedBackground) {
					WebViewBackground.showBackground();
				}
			});
		});
	}

	/**
	 * Removes a webview from the widget.
	 *
	 * @UiThread - Uses the UI intrinsically.
	 * @param bCrashed Set to true if the webview should be destroyed because the render process
	 *     crashed.
	 * @return True if the webview was properly destroyed.
	 */
	@UiThread
	public boolean EndWebview(boolean bCrashed)
	{
		// A second call, including one after a crash, logs a warning, returns false and sends no
		// status change.
		if(WebView == null)
		{
			EOSLog.Overlay.Warning(OverlayId + " EOSOverlayBrowser.EndWebview, WebView already removed");
			return false;
		}

		// Companion views are destroyed and dropped before the web view; nulling each one keeps
		// later null checks from touching destroyed views.
		if (LoadingBar != null)
		{
			LoadingBar.destroy();
			LoadingBar = null;
		}

		if (CloseButton != null)
		{
			CloseButton.destroy();
			CloseButton = null;
		}

		if (WebViewBackground != null)
		{
			WebViewBackground.destroy();
			WebViewBackground = null;
		}

		WebView.destroy();
		// With WebView null, LoadURL, EvaluateJS, InvokeJavascriptCallback and the UI part of
		// SetDisplaySettings all return early.
		WebView = null;

		EOSLog.Overlay.Log(OverlayId + " EOSOverlayBrowser.EndWebview, bCrashed:" + bCrashed);
		// Status is CRASHED when bCrashed is true, as onRenderProcessGone passes, and CLOSED
		// otherwise.
		EOSOverlay.OnBrowserStatusChange(
		    OverlayId.InstanceId,
		    OverlayId.BrowserId,
		    bCrashed ? EOSOverlay.BrowserStatus.CRASHED : EOSOverlay.BrowserStatus.CLOSED);

		return true;
	}

	/**
	 * Executes a javascript command on a webview if present.
	 *
	 * @UiThread - Uses the UI intrinsically.
	 * @param RequestId identifier for this request, matches any return callback.
	 * @param bWantsResult Whether or not the SDK wants a result to imply success.
	 * @param Source Text of JS evaluation to be used to interpret commands.
	 * @return True if the JavaScript was run. If the evaluation is deferred, it is considered
	 *     successful.
	 */
	@UiThread
	public boolean EvaluateJS(long RequestId, boolean bWantsResult, String Source)
	{
		EOSLog.OverlayInternal.VeryVerbose(
			OverlayId + " EOSOverlayBrowser.EvaluateJS, RequestId: " + RequestId + ", bWantsResult: " + bWantsResult +
			", bReadyToEvaluateJavascript: " + bReadyToEvaluateJavascript + ", Javascript: " + EOSLog.Redact(Source));

		if(WebView == null)
		{
			EOSLog.Overlay.Warning(OverlayId + " EOSOverlayBrowser.EvaluateJS, No Browser, RequestId: " + RequestId + ", bWantsResult: " + bWantsResult);
			return false;
		}

		// Before the first onPageStarted, scripts are queued in arrival order and true is returned
		// even though nothing has run yet.
		if(!bReadyToEvaluateJavascript)
		{
			// queue this to be resolved later.
			DeferredEvaluateJSSource.add(
				new EOSOverlayQueuedEvaluateJavascript(RequestId, bWantsResult, Source));
			return true;
		}
		else
		{
			WebView.evaluateJavascript(Source, (EvalOutput) -> {
				EOSLog.OverlayInternal.VeryVerbose(
					OverlayId + " EOSOverlayBrowser.EvaluateJS (Completed), RequestId: " + RequestId + ", bWantsResult: " + bWantsResult +
					", EvalOutput: " + EOSLog.Redact(EvalOutput));
				// Scripts without bWantsResult still run, but their output is only logged;
				// InvokeJavascriptCallback uses RequestId -1 and asks for no result.
				if(bWantsResult)
				{
					EOSOverlay.OnEvaluateJavascriptResult(
					    OverlayId.InstanceId,
					    OverlayId.BrowserId,
					    RequestId,
					    EvalOutput);
				}
			});

			return true;
		}
	}

	/**
	 * Method for calls to the BridgeJs layer.
	 *
	 * @UiThread - Uses the UI intrinsically.
	 * @param ReturnData JSON Styled return data from the evaluated script.
	 * @param CallbackId Unique identification number to provide to the callback so it can find the
	 *     correct call in the queue.
	 * @param bSuccess Whether the callback should interpret it as a success, or error.
	 */
	@UiThread
	public boolean InvokeJavascriptCallback(String ReturnData, long CallbackId, boolean bSuccess)
	{
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + " EOSOverlayBrowser.InvokeJavascriptCallback, CallbackId: " + CallbackId + ", IsSuccess: " + bSuccess + ", ArgumentsString: " + EOSLog.Redact(ReturnData));

		if(WebView == null)
		{
			EOSLog.Overlay.Warning(OverlayId + " EOSOverlayBrowser.InvokeJavascriptCallback (No WebView), CallbackId: " + CallbackId);
			return false;
		}

		// Form the JSON data.
		JSONObject CurrentJSONObject = new JSONObject();
		try
		{
			CurrentJSONObject.put("callbackId", CallbackId);
			CurrentJSONObject.put("isSuccess", bSuccess);

			// For example, CallbackId 7 with success gives JSON such as
			// {"callbackId":7,"isSuccess":true}. Its final brace is cut and
			// ,"arguments":<ReturnData>} appended, giving
			// window.__eos_detail__.resolveBridgePromise(
			// {"callbackId":7,"isSuccess":true,"arguments":<ReturnData>}).
			StringBuilder CurrentStringBuilder = new StringBuilder();

			// Concatenate data onto the JSON Data, replacing its closing brace.
			CurrentStringBuilder.append("window.__eos_detail__.resolveBridgePromise( ");
			CurrentStringBuilder.append(CurrentJSONObject.toString());
			// Cutting the last character works because JSONObject.toString ends with the closing
			// brace; the key order it chooses does not matter.
			CurrentStringBuilder.deleteCharAt(CurrentStringBuilder.length() - 1);
			// ReturnData is inserted as raw text, not quoted, so it must already be a JavaScript
			// value such as JSON. An empty string would leave the call syntactically invalid.
			CurrentStringBuilder.append(",\"arguments\":")
			    .append(ReturnData)
			    .append("}")
			    .append(")");

			String CompleteCommandString = CurrentStringBuilder.toString();

			// Goes through EvaluateJS, so a callback sent before the page starts is queued like
			// any other script.
			return EvaluateJS(-1L, false, CompleteCommandString);
		}
		catch(JSONException JSONError)
		{
			// On a JSON error nothing is evaluated and false is returned.
			EOSLog.Overlay.Error(OverlayId + " EOSOverlayBrowser.InvokeJavascriptCallback, JSONObject error: " + EOSLog.Redact(JSONError.toString()));
			JSONError.printStackTrace();

			return false;
		}
	}

	/**
	 * Applies changes to the webview and NOOP's in absence of a valid webview.
	 *
	 * @AnyThread - Reposts the work to the UI thread.
	 * @param NewSettings Display settings to store and apply to the webview.
	 */
	@AnyThread
	public void SetDisplaySettings(@NonNull EOSOverlayWebviewDisplaySettings NewSettings)
	{
		EOSLog.OverlayInternal.VeryVerbose(
			OverlayId + " EOSOverlayBrowser.SetDisplaySettings: " + NewSettings);

		// Stored before the UI work so GetDisplaySettings returns the new value at once, even if
		// the UI update has not run yet or finds no WebView.
		DisplaySettings.set(NewSettings);

		// runOnUiThread runs this immediately when already on the UI thread and otherwise posts
		// it, so the WebView null check happens when the task actually runs.
		FutureTask<Boolean> InterfaceUpdate = new FutureTask<>(() -> {
			if(WebView == null)
			{
				EOSLog.Overlay.Warning(OverlayId + " EOSOverlayBrowser.SetDisplaySettings (No WebView)");
				return false;
			}

			SetVisibility(WebView, NewSettings.bIsVisible);

			// Put it all the way to the top of the level list.
			if(NewSettings.bIsVisible)
			{
				// bringToFront reorders the root view's children; the close button is raised
				// afterwards so it stays above the web view.
				WebView.bringToFront();

				if (CloseButton != null) {
					// Also make sure that the close button is to the front
					CloseButton.bringToFront();
				}
			}

			// Adjust the overlay for the desired z order
			ViewCompat.setElevation(WebView, NewSettings.ZIndex);

			// The button's elevation is 0.1 above the web view's, so a ZIndex of 3 gives 3.1 and
			// the button draws on top at any requested z order.
			if (CloseButton != null) {
				// Make the close button has higher Z-index than the webview
				ViewCompat.setElevation(CloseButton, NewSettings.ZIndex + 0.1f);
			}

			return WebView.SetDisplaySettings(NewSettings);
		});

		EOSSDK.GetActivity().runOnUiThread(InterfaceUpdate);
	}

	/**
	 * Access to the current display settings on the webview.
	 *
	 * @AnyThread Data accessed from here can be done on any thread and only reflects recently
	 *     requested changes.
	 * @return Current settings for the display/visibility of a webview.
	 */
	@NonNull
	@AnyThread
	public EOSOverlayWebviewDisplaySettings GetDisplaySettings()
	{
		// Returns the last stored settings. The cast holds because only
		// EOSOverlayWebviewDisplaySettings values are ever stored in this reference.
		return DisplaySettings.get();
	}

	/**
	 * Event that activates when the load has started.
	 *
	 * <p>Empties the JS calls that would have occurred once this frame was available to execute
	 * them.
	 *
	 * @UiThread Operations here are assumed to have a UI and main thread.
	 */
	@UiThread
	@Override
	public void onPageStarted()
	{
		// Only the first page start drains the queue. The flag is set before the loop, so the
		// replayed EvaluateJS calls run at once instead of queuing again, and later page starts do
		// nothing here.
		if(!bReadyToEvaluateJavascript)
		{
			// frame is now available for updates
			bReadyToEvaluateJavascript = true;

			// importantly, they must be done in the order in which they're received!
			for(EOSOverlayQueuedEvaluateJavascript JS : DeferredEvaluateJSSource)
			{
				// Order matters: the constructor's bridge script comes first, then the scripts in
				// the order EvaluateJS queued them.
				EvaluateJS(JS.RequestId, JS.bWantsResult, JS.Source);
			}

			// don't rerun these
			DeferredEvaluateJSSource.clear();
		}
	}

	/**
	 * Event when HTML is completed loading into a webview.
	 *
	 * @UiThread Operations here are assumed to have a UI from an Activity Base class.
	 */
	@UiThread
	@Override
	public void onPageFinished()
	{
		// Runs for every finished page, so the bar also hides after later navigations.
		if (LoadingBar != null)
		{
			// hide the loading bar when the web load had finish
			LoadingBar.hideLoadingBar();
		}
	}

	/**
	 * Event when the render process crashes in a webview.
	 *
	 * <p>Destroys and notifies the SDK.
	 *
	 * @UiThread Operations here are assumed have a UI from an Activity Base class.
	 */
	@UiThread
	@Override
	public void onRenderProcessGone()
	{
		// Reuses the normal teardown with the crash flag, so the SDK sees CRASHED; if the view was
		// already ended, nothing more happens.
		EndWebview(true);
	}
}
