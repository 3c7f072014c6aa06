package com.telvavio.plus.gp;

import android.app.Activity;
import android.os.Bundle;

import com.velrivel.VelriVel;

/**
 * The launcher activity: shows the loading screen and hands itself to VelriVel, which starts the
 * engine.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        VelriVel.getInstance().init(this);
    }
}
