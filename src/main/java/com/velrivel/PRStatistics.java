package com.velrivel;

import android.util.Log;

/** Game statistics: there is no analytics service here, so each event is one line in the log. */
public class PRStatistics {
    private static final String TAG = "PRStatistics";

    public void onEnterGame(String name) {
        Log.i(TAG, "onEnterGame " + name);
    }

    public void onLeaveGame(String name, boolean succ) {
        Log.i(TAG, "onLeaveGame " + name + " " + succ);
    }

    public void onEnterStore() {
        Log.i(TAG, "onEnterStore");
    }

    public void onLeaveStore() {
        Log.i(TAG, "onLeaveStore");
    }

    public void onEvent(String key, String value) {
        Log.i(TAG, "onEvent " + key + " " + value);
    }

    public void onPaymentNotify(String transId, float price) {
        Log.i(TAG, "onPaymentNotify " + transId + " " + price);
    }
}
