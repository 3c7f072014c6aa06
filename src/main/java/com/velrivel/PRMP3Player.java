package com.velrivel;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** Plays the engine's music: one looping MP3 track at a time. */
public class PRMP3Player {
    private static final String TAG = "PRMP3Player";
    private static PRMP3Player mInstance;

    MediaPlayer mPlayer;
    private float mVolume = 1.0f;

    public static PRMP3Player getInstance() {
        if (mInstance == null) mInstance = new PRMP3Player();
        return mInstance;
    }

    /** Plays the MP3 file at path, looping, in place of the track playing. */
    public void play(String path) {
        if (mPlayer != null) mPlayer.release();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setLooping(true);
            mPlayer.setVolume(mVolume, mVolume);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e(TAG, "can't play " + path, e);
        }
    }

    /** The volume, 0 to 1, of the track playing and of later ones. */
    public void setVolume(float v) {
        mVolume = v;
        if (mPlayer != null) mPlayer.setVolume(v, v);
    }
}
