package com.evrivel.mobile.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The host's part of the start: builds the launcher Activity, sets it going and prints its log. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class).setup();
    }
}
