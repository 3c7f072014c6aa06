/*
 * Keeps one shared instance that the engine side reaches through getInstance(), and init fills it
 * from the main activity: it creates the joystick, statistics and online-parameter helpers, then
 * collects screen, device, storage, audio and version facts and passes them to the engine in one
 * call. The remaining methods forward engine requests to those helpers or to the activity. Because
 * of this, init must run before any of them; until then mainActivity and the helpers are null.
 */
package com.velrivel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.Locale;

/**
 * The engine's Java side: holds what the bridges reach through getInstance() and starts the
 * engine once the main activity hands itself over.
 */
public class VelriVel {
    /** The native library's name: the bridges load it as lib<clientName>.so. */
    public static String clientName = "velrivel";

    /**
     * Callers append a package name to it.
     */
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    private static VelriVel mInstance;

    public Activity mainActivity;
    public PRJoystick joystick;
    public PROnlineParam onlineParam;
    public String mChannelID;
    private PRStatistics mStatistics;

    public static VelriVel getInstance() {
        if (mInstance == null) mInstance = new VelriVel();
        return mInstance;
    }

    /**
     * Null until init has run.
     */
    public PRStatistics getStatistics() {
        return mStatistics;
    }

    /** Takes the main activity over and starts the engine with the device's and the app's facts. */
    public void init(Activity activity) {
        mainActivity = activity;
        joystick = new PRJoystick(activity);
        mStatistics = new PRStatistics();
        onlineParam = new PROnlineParam();
        // The same channel id goes with the config call, keyboard input and PRPaymentManager's
        // sign-in line.
        mChannelID = "gp";

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        String deviceID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        long versionCode;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The expansion file is named main.<versionCode>.<package>.obb in the OBB directory;
        // version 3 of com.telvavio.plus.gp gives main.3.com.telvavio.plus.gp.obb.
        String obbFile = new File(activity.getObbDir(), "main." + versionCode + "." + activity.getPackageName() + ".obb").getAbsolutePath();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        String rate = audio.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        // The output sample rate property can be absent, and 44100 Hz is then assumed.
        int soundFrequency = rate == null ? 44100 : Integer.parseInt(rate);
        // Only the longer side counts, so orientation does not matter: 1280x720 and 720x1280 are
        // both HD, while 1024x768 is not.
        boolean hdMode = Math.max(dm.widthPixels, dm.heightPixels) >= 1280;

        CMemNetworkPonyDeltaStream.CConfigErrorOtherStationTransButtonZoom(Build.MODEL, deviceID,
                activity.getAssets(), dm.widthPixels, dm.heightPixels, dm.density,
                Locale.getDefault().getLanguage(), activity.getApplicationInfo().dataDir,
                activity.getFilesDir().getAbsolutePath(), activity.getCacheDir().getAbsolutePath(),
                obbFile, mChannelID, soundFrequency, hdMode);
    }

    public void setKeyboardInput(String text, int param) {
        CMemNetworkPonyDeltaStream.CPVariantSocketVariantDubaiUpBoxFailed(text, mChannelID, param);
    }

    public void onAdReady() {
        CMemNetworkPonyDeltaStream.CImageDategramBaseLeftCount();
    }

    public void onReview() {
        openStore(STORE_URL + mainActivity.getPackageName());
    }

    /** Opens a store address in the store app, or in any viewer when the store app is missing. */
    void openStore(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Restricting the intent to the store app's package makes startActivity throw
            // ActivityNotFoundException when that app is missing; this triggers the unrestricted
            // retry below.
            intent.setPackage("com.android.vending");
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** The engine has run: the loading screen goes. */
    public void onUIThreadFirstRun() {
        ViewGroup content = mainActivity.findViewById(android.R.id.content);
        // Child 0 of the content view is the layout set in MainActivity.onCreate, which is the
        // loading screen. Setting GONE again changes nothing, so the call may repeat.
        content.getChildAt(0).setVisibility(View.GONE);
    }

    public void onEvent(String key, String value) {
        mStatistics.onEvent(key, value);
    }

    public void onPaymentNotify(String transId, float price) {
        mStatistics.onPaymentNotify(transId, price);
    }
}
