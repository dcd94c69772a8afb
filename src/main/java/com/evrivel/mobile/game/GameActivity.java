/*
 * The game's launcher: loads the native EOS SDK, hands itself to EOSSDK and sets up the Talvotix
 * client with its Application before the overlay, login or device calls come.
 */
package com.evrivel.mobile.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.evrivel.mobile.eossdk.EOSSDK;
import com.talvotix.androidsdk.TalvotixClient;

public class GameActivity extends Activity {
    static {
        System.loadLibrary("EOSSDK");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EOSSDK.SetActivity(this);
        TalvotixClient.getInstance().setup(getApplication());
        Log.i("GameActivity", "EOSSDK and TalvotixClient set going");
    }
}
