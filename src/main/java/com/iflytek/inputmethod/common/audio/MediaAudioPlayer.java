package com.iflytek.inputmethod.common.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound file at a time (a sound egg of a music skin) through MediaPlayer; a new sound
 * stops the one before it.
 */
public class MediaAudioPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;

    public MediaAudioPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Plays the file at the volume (0 to 1); a file that can't be read plays nothing. */
    public synchronized void playSound(String path, float volume) {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setVolume(volume, volume);
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
            mediaPlayer = player;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            player.release();
        }
    }

    public synchronized void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignore) {
                // already completed and released
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
