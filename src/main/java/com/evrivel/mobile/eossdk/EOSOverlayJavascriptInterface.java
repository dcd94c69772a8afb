/*
 * The "eosBridgeJs" object of an overlay page. A call takes a fresh callback id, which goes to
 * the native SDK inside the call's JSON and back to the page, whose promise
 * InvokeJavascriptCallback resolves later.
 */
package com.evrivel.mobile.eossdk;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class EOSOverlayJavascriptInterface
{
	private final EOSOverlayId OverlayId;

	public EOSOverlayJavascriptInterface(@NonNull EOSOverlayId OverlayId)
	{
		this.OverlayId = OverlayId;
	}

	/** @return the callback id of this call, or -1 if InputJSON is no JSON object. */
	@JavascriptInterface
	public long executeFunction(String InputJSON)
	{
		try
		{
			JSONObject FunctionCall = new JSONObject(InputJSON);
			long CallbackId = EOSOverlay.WidgetManager.GetNextJavascriptCallbackId();
			FunctionCall.put("callbackId", CallbackId);
			EOSOverlay.WidgetManager.OnExecuteJavascriptFunction(OverlayId, CallbackId, FunctionCall.toString());
			return CallbackId;
		}
		catch(JSONException JSONError)
		{
			EOSLog.Overlay.Error(OverlayId + " EOSOverlayJavascriptInterface.executeFunction, JSON error: " + EOSLog.Redact(JSONError.toString()));
			return -1L;
		}
	}
}
