package com.velrivel;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void startHandsTheActivityOverAndStartsTheEngineWithTheScreenSize() {
        assertSame(activity, VelriVel.getInstance().mainActivity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertTrue(started, started.startsWith("CConfigErrorOtherStationTransButtonZoom("));
        assertTrue(started, started.contains(", AssetManager, " + dm.widthPixels + ", " + dm.heightPixels + ", "));
        assertTrue(started, started.endsWith(".obb, gp, 44100, false)\n"));
    }
}
