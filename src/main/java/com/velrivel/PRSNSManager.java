/*
 * Builds a plain-text invite from the app's name and its own store address and hands it to the
 * system chooser, which is titled with the app's name; VelriVel.init must have set the main
 * activity first.
 */
package com.velrivel;

import android.app.Activity;
import android.content.Intent;

import com.telvavio.plus.gp.R;

/** Sharing: invites friends to the game through the system share sheet. */
public class PRSNSManager {
    private static PRSNSManager mInstance;

    public static PRSNSManager getInstance() {
        if (mInstance == null) mInstance = new PRSNSManager();
        return mInstance;
    }

    public void show() {
        Activity activity = VelriVel.getInstance().mainActivity;
        String name = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // STORE_URL ends in id=, so appending the package name gives this app's own details page.
        intent.putExtra(Intent.EXTRA_TEXT, "Come and play " + name + ": "
                + VelriVel.STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, name));
    }
}
