/*
 * Checks under Robolectric that starting MainActivity passes the activity to
 * VelriVel.getInstance() and starts the engine with the screen size, and that a 1280-pixel side
 * gives HD mode.
 */
package com.velrivel;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import com.telvavio.plus.gp.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {

    @Test
    public void startHandsTheActivityOverAndStartsTheEngineWithTheScreenSize() {
        assertSame(activity, VelriVel.getInstance().mainActivity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertTrue(started, started.startsWith("CConfigErrorOtherStationTransButtonZoom("));
        // Width and height come from the activity's display metrics, so this holds for whatever
        // screen is simulated.
        assertTrue(started, started.contains(", AssetManager, " + dm.widthPixels + ", " + dm.heightPixels + ", "));
        assertTrue(started, started.endsWith(".obb, gp, 44100, false)\n"));
    }

    @Test
    public void aScreenWhoseLongerSideHas1280PixelsStartsInHdMode() {
        // At mdpi one dp is one pixel, so the screen is 1280 by 720 pixels.
        RuntimeEnvironment.setQualifiers("w1280dp-h720dp-mdpi");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(engine(), engine().matches("(?s).*, AssetManager, 1280, \\d+, 1, .*, true\\)\n"));
    }
}
