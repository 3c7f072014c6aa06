/*
 * Stand-in for the ad network's SDK, which can't be had here: it always has a rewarded video
 * ready, and a video shown is watched to its end at once.
 */
package com.velrivel.stub;

public class AdNetwork {

    public boolean isVideoReady() {
        return true;
    }

    /** Shows a rewarded video; onRewarded runs when it has been watched to its end. */
    public void showRewardedVideo(Runnable onRewarded) {
        onRewarded.run();
    }
}
