/*
 * Keeps one shared MediaPlayer behind a single holder, and both the holder and the player are
 * created on first request. Every method locks the holder, so creation, reset and pause never
 * overlap between threads. resetPlayer and pausePlayer do nothing until getMediaPlayer has created
 * the player.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.media.MediaPlayer;

/**
 * 首页视频共用的一个MediaPlayer
 */
public class MediaPlayerHolder {

    private static MediaPlayerHolder instance;

    private MediaPlayer mediaPlayer;

    public static synchronized MediaPlayerHolder getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHolder();
        }
        return instance;
    }

    public synchronized MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * Back to the idle state, where a new data source is accepted.
     */
    public synchronized void resetPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public synchronized void pausePlayer() {
        // Pause is sent only while the player is playing, so calling this again or before playback
        // starts does nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
