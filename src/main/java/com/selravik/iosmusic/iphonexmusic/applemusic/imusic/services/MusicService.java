/*
 * Holds the play queue and plays it through a GaplessMediaPlayer that it creates and publishes in
 * GlobalVariablesClass. Song position and repeat are stored in AppPrefs. setSong copies the saved
 * position into songPosn, and playSong plays that entry, so callers save a position first and then
 * call setSong and playSong, in that order. onCompletion moves the saved position on and calls the
 * same pair. onCreate registers for headset plug intents and media buttons. onDestroy unregisters
 * them, releases the player and clears the shared fields.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.GlobalVariablesClass;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners.HeadsetBroadcastReceiver;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners.MediaButtonReceiver;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the queue. While it runs, the headset and the media buttons drive the player.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {

    private static final String TAG = "MusicService";

    /**
     * The play queue; the screens replace or extend it.
     */
    public ArrayList<MediaFiles> songs = new ArrayList<>();
    private final IBinder musicBind = new MusicBinder();
    private AppPrefs appPrefs;
    /**
     * Index into songs of the entry that plays; only setSong changes it.
     */
    private int songPosn;
    private HeadsetBroadcastReceiver headsetBroadcastReceiver = new HeadsetBroadcastReceiver();
    /**
     * Kept so that onDestroy unregisters the same component that onCreate registered.
     */
    private ComponentName mediaButtonReceiver;

    /**
     * MediaButtonReceiver has saved the position to play by the time this arrives.
     */
    private BroadcastReceiver mediaButtonRecReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the saved position and then plays it, the same pair of calls that
            // onCompletion makes.
            setSong();
            playSong();
        }
    };

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appPrefs = new AppPrefs(this);
        // The service is the completion listener, so every song that finishes calls onCompletion
        // here.
        GlobalVariablesClass.gaplessMediaPlayer = new GaplessMediaPlayer(this, this);
        registerReceiver(headsetBroadcastReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaButtonRecReceiver,
                new IntentFilter("com.music.musicplayer.MediaButtonRec"));
        mediaButtonReceiver = new ComponentName(this, MediaButtonReceiver.class);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bound client gets the service itself through MusicBinder.getService and can replace
        // songs directly.
        return musicBind;
    }

    @Override
    public void onDestroy() {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaButtonRecReceiver);
        unregisterReceiver(headsetBroadcastReceiver);
        // Releases the native player before the shared reference is cleared.
        GlobalVariablesClass.gaplessMediaPlayer.release();
        GlobalVariablesClass.gaplessMediaPlayer = null;
        GlobalVariablesClass.isMediaPlayerPrepared = false;
        super.onDestroy();
    }

    /**
     * Takes the saved last position as the song to play.
     */
    public void setSong() {
        // The saved position must be a valid index into songs when playSong runs, because
        // songs.get uses it unchanged.
        songPosn = appPrefs.getLastSongPosition();
    }

    /**
     * Plays the song at the set position from its beginning.
     */
    public void playSong() {
        // Set before playing, so readers of these fields see the queue that is about to play.
        GlobalVariablesClass.isCurrentListNull = songs == null;
        GlobalVariablesClass.currentListSize = songs == null ? 0 : songs.size();
        long songId = songs.get(songPosn).getSong_id();
        try {
            GlobalVariablesClass.gaplessMediaPlayer.play(
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId));
            GlobalVariablesClass.isMediaPlayerPrepared = true;
        } catch (IOException e) {
            Log.e(TAG, "Cannot play song " + songId, e);
            // The position does not change on failure, so the next call tries the same entry
            // again.
            GlobalVariablesClass.isMediaPlayerPrepared = false;
        }
    }

    /**
     * The next song of the queue follows, or the same one with repeat on; the queue stops after
     * its last song.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // With repeat on, the saved position stays where it is and the same song restarts.
        if (!appPrefs.getIsRepeat()) {
            // For example, with three songs and songPosn 2, 3 >= 3 is true, so playback stops and
            // is saved as not playing; the position stays at 2.
            if (songPosn + 1 >= songs.size()) {
                appPrefs.setIsPlaying(false);
                return;
            }
            appPrefs.setLastSongPosition(songPosn + 1);
        }
        // Set to 0 so that the next song is recorded as starting from its beginning.
        appPrefs.setLastSongProgress(0);
        setSong();
        playSong();
    }
}
