package com.evrivel.mobile.game;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part of the start: builds the launcher Activity, sets it going and prints its log. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        startGame();
    }

    /**
     * Creates the manifest's startup provider, as Android does before the first Activity, then
     * sets the launcher Activity going. ProcessLifecycleOwner attaches once per process.
     */
    public static ActivityController<GameActivity> startGame() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.evrivel.mobile.game.androidx-startup");
        return Robolectric.buildActivity(GameActivity.class).setup();
    }
}
