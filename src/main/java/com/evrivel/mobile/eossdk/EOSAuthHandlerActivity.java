/*
 * Captures a login redirect URI: if the URI has a scheme, the text after its first '.' must equal
 * the lower-cased ClientId, or the activity closes its task. Otherwise the URI string goes into
 * the shared static LoginData, and the app's launcher activity is brought forward.
 */
package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Date;

public class EOSAuthHandlerActivity extends Activity
{
	public static String ClientId = "";
	public static String LoginData = "";
	public static long LoginDataTimestamp;

	public EOSAuthHandlerActivity()
	{
		// The timestamp is taken whenever an instance is constructed; ResetData sets it back to 0.
		LoginDataTimestamp = (new Date()).getTime();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent Intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
		if (Intent == null)
		{
			EOSLog.Eos.Error("Failed to get application intent");
			return;
		}

		Intent LoginIntent = getIntent();
		Uri IntentData = LoginIntent.getData();
		if (IntentData != null)
		{
			// The scheme is expected to end with the lower-cased client id after the first '.'
			String BaseUriScheme = IntentData.getScheme();
			if(BaseUriScheme != null)
			{
				// Without a '.', indexOf gives -1, so the whole scheme is compared; "eos.abc"
				// yields "abc".
				String ClientIdFromScheme = BaseUriScheme.substring(BaseUriScheme.indexOf(".") + 1);
				if(!ClientIdFromScheme.equals(ClientId.toLowerCase()))
				{
					Log.e("EOSAuthHandlerActivity", "Data scheme does not match client id");
					this.finishAndRemoveTask();
					return;
				}
			}
			LoginData = IntentData.toString();
		}

		// CLEAR_TOP and SINGLE_TOP bring back an existing launcher activity rather than stacking a
		// new copy.
		Intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		this.startActivity(Intent);
		this.finishAndRemoveTask();
	}	
	
	public static void ResetData()
	{
		LoginData = "";
		LoginDataTimestamp = 0;
	}
}
