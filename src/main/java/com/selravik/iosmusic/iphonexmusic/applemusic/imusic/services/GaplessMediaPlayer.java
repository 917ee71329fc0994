package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.services;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one song after another for MusicService. Each song gets a new MediaPlayer, and the one that
 * plays is the current media player that the receivers pause, seek and start.
 */
public class GaplessMediaPlayer {

    private Context context;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer currentMediaPlayer;

    public GaplessMediaPlayer(Context context, MediaPlayer.OnCompletionListener onCompletionListener) {
        this.context = context;
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * The player of the song last played, or null before the first one.
     */
    public MediaPlayer getCurrentMediaPlayer() {
        return currentMediaPlayer;
    }

    /**
     * Releases the song that played, then prepares the audio at uri and starts it from its
     * beginning.
     */
    public void play(Uri uri) throws IOException {
        release();
        currentMediaPlayer = new MediaPlayer();
        currentMediaPlayer.setOnCompletionListener(onCompletionListener);
        currentMediaPlayer.setDataSource(context, uri);
        currentMediaPlayer.prepare();
        currentMediaPlayer.start();
    }

    public void release() {
        if (currentMediaPlayer != null) {
            currentMediaPlayer.release();
            currentMediaPlayer = null;
        }
    }
}
