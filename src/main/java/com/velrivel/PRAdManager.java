package com.velrivel;

import com.velrivel.stub.AdNetwork;

import java.util.HashMap;
import java.util.Map;

/** Rewarded video ads, each shown at most as often as the engine allows. */
public class PRAdManager {
    private static PRAdManager mInstance;

    private final AdNetwork mAdNetwork = new AdNetwork();
    private final Map<String, Integer> mShowCount = new HashMap<>();

    public static PRAdManager getInstance() {
        if (mInstance == null) mInstance = new PRAdManager();
        return mInstance;
    }

    /** How many more times that ad may be shown. */
    public void setAdShowCount(String adName, int maxCnt) {
        mShowCount.put(adName, maxCnt);
    }

    public boolean isReady() {
        return mAdNetwork.isVideoReady();
    }

    /** Shows a rewarded video for product unless its count is used up; a completed one grants it. */
    public void showAdVideo(final String product) {
        final Integer count = mShowCount.get(product);
        if (count != null && count <= 0) return;
        mAdNetwork.showRewardedVideo(() -> {
            if (count != null) mShowCount.put(product, count - 1);
            CMemNetworkPonyDeltaStream.CPFormatTcpBatteryActivityLevelThreeInput(product);
        });
    }
}
