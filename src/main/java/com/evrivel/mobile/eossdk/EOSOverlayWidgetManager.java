/*
 * Keeps a registry that maps overlay ids to their open webview browsers and routes overlay
 * requests to them. Creating, closing, script evaluation and callback delivery are wrapped in
 * FutureTasks and posted to the activity's UI thread. Lookups and display-setting changes run on
 * the caller's thread, and the concurrent maps let both sides share state. A JavaScript call first
 * claims a numeric callback id, records which overlay made it, and forwards the call. When the
 * reply arrives, that record is consumed once and used to find the browser that should receive the
 * result.
 */
package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stores a list of currently-open browsers.
 */
public final class EOSOverlayWidgetManager
{
	/** The list of currently-open browsers. */
	private final ConcurrentHashMap<EOSOverlayId, EOSOverlayBrowser> Browsers;
	/** A number stored and incremented as we create new callbacks on the EOS Overlay. */
	private final AtomicLong NextJavascriptCallbackId;
	/**
	 * Keeps track of the browser instance that created a callback by storing the browser instance's ID
	 * which is sent with the callback.
	 */
	private final ConcurrentHashMap<Long, EOSOverlayId> CallbackBrowsers;

	public EOSOverlayWidgetManager()
	{
		// Both maps are concurrent because public methods may be called from any thread while the
		// posted tasks read them on the UI thread.
		Browsers = new ConcurrentHashMap<EOSOverlayId, EOSOverlayBrowser>();
		// Starts at zero, so the first id handed out is 0, then 1, 2 and so on.
		NextJavascriptCallbackId = new AtomicLong();
		CallbackBrowsers = new ConcurrentHashMap<Long,EOSOverlayId>();
	}

	@AnyThread
	public boolean StoreOverlayIdForCallback(EOSOverlayId instanceId, long callbackId)
	{
		// putIfAbsent keeps the first owner of an id: storing id 5 twice returns true and then
		// false, and the second overlay id is dropped.
		EOSOverlayId res = CallbackBrowsers.putIfAbsent(callbackId, instanceId);

		return res == null;
	}

	@AnyThread
	@Nullable
	public EOSOverlayId RetrieveOverlayIdForCallback(long callbackId)
	{
		// Removing rather than reading makes each record single-use, so a second lookup for the
		// same id returns null.
		return CallbackBrowsers.remove(callbackId);
	}

	@AnyThread
	@Nullable
	public EOSOverlayBrowser FindBrowser(EOSOverlayId instanceId)
	{
		return Browsers.get(instanceId);
	}

	@AnyThread
	public boolean RegisterBrowser(@NonNull EOSOverlayBrowser browser, EOSOverlayId instanceId)
	{
		// An id that already holds a browser is left unchanged and false is returned, so the old
		// browser must be unregistered first, as NewBrowser does.
		final boolean bWasSuccess = Browsers.putIfAbsent(instanceId, browser) == null;

		return bWasSuccess;
	}

	@AnyThread
	public boolean UnregisterBrowser(@NonNull EOSOverlayBrowser browser)
	{
		// Removal is keyed on the browser's OverlayId field, so whatever entry is stored under
		// that id is removed.
		final EOSOverlayBrowser removedBrowser = Browsers.remove(browser.OverlayId);

		return removedBrowser != null;
	}

	@AnyThread
	public long GetNextJavascriptCallbackId() { return NextJavascriptCallbackId.getAndIncrement(); }

	@AnyThread
	public void OnExecuteJavascriptFunction(EOSOverlayId instanceId, long callbackId,
		String functionCall) 
	{
		// The owner is recorded before the call is forwarded so the later reply in
		// InvokeJavascriptCallback can be matched; a duplicate id aborts the call instead of
		// overwriting the earlier owner.
		final boolean bWasSuccess = StoreOverlayIdForCallback(instanceId, callbackId);

		if (bWasSuccess == false)
		{
			EOSLog.Overlay.Error(instanceId + " EOSOverlayWidgetManager.OnExecuteJavascriptFunction, StoreOverlayIdForCallback failed, CallbackId: " + callbackId + ", \n" +
				Log.getStackTraceString(new Exception()));
			return;
		}
		EOSOverlay.OnExecuteJavascriptFunction(instanceId.InstanceId, instanceId.BrowserId, functionCall);
	}

	@AnyThread
	public void LoadURL(final EOSOverlayId instanceId, final String url, 
		final String[] CustomArgs, final String displaySettings, 
		@Nullable final EOSOverlayWebviewDisplaySettings overrideSettings)
	{
		if (overrideSettings == null)
		{
			EOSLog.Overlay.Warning(instanceId + " EOSOverlayWidgetManager.LoadURL: no DisplaySettings, creating default ones instead");
		}
		// The null case is resolved here on the caller's thread, so the posted task captures one
		// final settings object.
		final EOSOverlayWebviewDisplaySettings displaySettingsObj = (overrideSettings != null ? overrideSettings : new EOSOverlayWebviewDisplaySettings());

		// Nothing waits on this task's result; the FutureTask only serves as the runnable posted
		// to the UI thread, where the browser is built.
		FutureTask<Void> BrowserFutureTask = new FutureTask<>(() ->
		{
			EOSOverlayBrowser browser = NewBrowser(instanceId, url, displaySettings, displaySettingsObj);

			browser.LoadURL(url, CustomArgs, displaySettingsObj);

			return null;
		});
		// runOnUiThread runs the task immediately if already on the UI thread, otherwise it queues
		// it.
		EOSSDK.GetActivity().runOnUiThread(BrowserFutureTask);
	}

	private EOSOverlayBrowser NewBrowser(EOSOverlayId instanceId, String url, String displaySettings, EOSOverlayWebviewDisplaySettings displaySettingsObj)
	{
		// Get the existing browser if it exists, otherwise we will create a new one
		EOSOverlayBrowser browser = FindBrowser(instanceId);

		// If a browser already exists, close and unregister it
		if (browser != null)
		{
			EOSLog.Overlay.Warning(instanceId + " EOSOverlayWidgetManager.NewBrowser, Received LoadURL request with browser already open. Closing existing browser, URL: " + EOSLog.Redact(url));
			// The old browser is closed and removed before the new one is registered, because
			// RegisterBrowser refuses an id that is still occupied.
			browser.EndWebview(false);
			UnregisterBrowser(browser);
		}

		Activity activity = EOSSDK.GetActivity();

		// Create the new browser
		browser = new EOSOverlayBrowser(activity, instanceId, displaySettings, displaySettingsObj);

		// Register our current browser
		boolean bRegisteredSuccessfully = RegisterBrowser(browser, instanceId);

		if (bRegisteredSuccessfully == false)
		{
			EOSLog.Overlay.Error(instanceId + " EOSOverlayWidgetManager.NewBrowser, Failed to create new Browser");
		}

		// The new browser is returned even when registration failed, so LoadURL still loads the
		// URL into it.
		return browser;
	}

	@AnyThread
	public void EndWebview(EOSOverlayId instanceId, long callbackId)
	{
		FutureTask<Void> BrowserFutureTask = new FutureTask<>(() ->
		{
			EOSOverlayBrowser browser = FindBrowser(instanceId);

			if (browser == null)
			{
				EOSLog.Overlay.Warning(instanceId + " EOSOverlayWidgetManager.EndWebview, No such browser can be found");
				return null;
			}

			browser.EndWebview(false);
			UnregisterBrowser(browser);

			return null;
		});
		EOSSDK.GetActivity().runOnUiThread(BrowserFutureTask);
	}

	@AnyThread
	public boolean SetDisplaySettings(EOSOverlayId instanceId, 
		@Nullable EOSOverlayWebviewDisplaySettings settings)
	{
		if (settings == null)
		{
			EOSLog.Overlay.Warning(instanceId + " EOSOverlayWidgetManager.SetDisplaySettings: no DisplaySettings, creating default ones instead");
			settings = new EOSOverlayWebviewDisplaySettings();
		}

		// Unlike creation and closing, this lookup and update run on the calling thread rather
		// than through the UI thread.
		final EOSOverlayBrowser browser = FindBrowser(instanceId);

		if (browser == null)
		{
			EOSLog.Overlay.Warning(instanceId + " EOSOverlayWidgetManager.SetDisplaySettings, No such browser can be found");
			return false;
		}

		browser.SetDisplaySettings(settings);
		return true;
	}

	@AnyThread
	@Nullable
	public EOSOverlayWebviewDisplaySettings GetDisplaySettings(EOSOverlayId instanceId)
	{
		final EOSOverlayBrowser browser = FindBrowser(instanceId);

		if (browser == null)
		{
			EOSLog.Overlay.Warning(instanceId + " EOSOverlayWidgetManager.GetDisplaySettings, No such browser can be found");
			return null;
		}

		return browser.GetDisplaySettings();
	}

	@AnyThread
	public void EvaluateJS(EOSOverlayId instanceId, long requestId, String script)
	{
		// The Boolean from EvaluateJS is never read, so a failure shows up only in the log.
		FutureTask<Boolean> BrowserFutureTask = new FutureTask<>(() ->
		{
			EOSOverlayBrowser browser = FindBrowser(instanceId);

			if (browser == null)
			{
				EOSLog.Overlay.Warning(instanceId + " EOSOverlayWidgetManager.EvaluateJS, Eval JS Failed because no such browser can be found, RequestId: " + requestId);
				return false;
			}

			return browser.EvaluateJS(requestId, true, script);
		});
		EOSSDK.GetActivity().runOnUiThread(BrowserFutureTask);
	}

	@AnyThread
	public void InvokeJavascriptCallback(String name, long instanceId, long requestId, boolean wasSuccess)
	{
		FutureTask<Boolean> BrowserFutureTask = new FutureTask<>(() ->
		{

			// Find the EOSOverlayInstanceId for this callback
			EOSOverlayId browserEOSOverlayId = RetrieveOverlayIdForCallback(requestId);

			if (browserEOSOverlayId == null)
			{
				EOSLog.Overlay.Warning(EOSOverlayId.UnknownBrowserIdString(instanceId) + "EOSOverlayWidgetManager.InvokeJavascriptCallback, No such callback can be found, CallbackId: " + requestId);
				return false;
			}

			// Example: an id of 5 stored for an overlay whose InstanceId is 7 passes only when
			// instanceId is 7. A reply claiming 8 is rejected, and id 5 can no longer be matched.
			if (browserEOSOverlayId.InstanceId != instanceId)
			{
				EOSLog.Overlay.Warning(EOSOverlayId.UnknownBrowserIdString(instanceId) + "EOSOverlayWidgetManager.InvokeJavascriptCallback, Mismatch between stored InstanceId and calling InstanceId, Stored OverlayId: " + browserEOSOverlayId + ", CallbackId: " + requestId);
				return false;
			}

			EOSOverlayBrowser browser = FindBrowser(browserEOSOverlayId);

			if (browser == null)
			{
				EOSLog.Overlay.Warning(browserEOSOverlayId + " EOSOverlayWidgetManager.InvokeJavascriptCallback, No such browser can be found");
				return false;
			}

			return browser.InvokeJavascriptCallback(name, requestId, wasSuccess);
		});
		EOSSDK.GetActivity().runOnUiThread(BrowserFutureTask);
	}
}
