/*
 * Reacts to the system headset plug broadcast. On unplug it pauses the shared player and saves the
 * playback position; on plug it seeks back to that position and resumes. Each direction has its
 * own preference, and both default to on. Play state lives in AppPrefs and the static
 * GlobalVariablesClass fields. After each change a local PlayPauseMedia broadcast carries the new
 * state (0 paused, 1 playing) so screens can update their play/pause icon.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.GlobalVariablesClass;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;

/**
 * Broadcast receiver, which receives the broadcast for plugging
 * and unplugging of headphones or headset. <br></br>
 */

public class HeadsetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only ACTION_HEADSET_PLUG is handled; any other action leaves everything unchanged.
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);

            AppPrefs appPrefs = new AppPrefs(context);
            // The state extra is 0 for unplugged and 1 for plugged; a missing extra yields -1,
            // which matches neither case, so nothing happens.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    Log.e("MusicService", "Unplugged()");
                    boolean pause_playback = SP.getBoolean("pref_key_pause_headset_playback", true);

                    if (pause_playback) {
                        // Pauses only when a player exists and the saved flag says it is playing,
                        // so an unplug while already paused changes nothing.
                        if (GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer() != null && appPrefs.getIsPlaying()) {
                            appPrefs.setIsPlaying(false);
                            GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().pause();
                            // The stored position is what the plug branch and later resumes seek
                            // back to.
                            appPrefs.setLastSongProgress(GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().getCurrentPosition());
                            GlobalVariablesClass.isAlreadyPaused = true;

                            // broadcast local broadcast to change play pause icon in activities that display it
                            Intent i = new Intent("com.music.musicplayer.PlayPauseMedia");
                            i.putExtra("state", 0);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                        }
                    }
                    break;
                case 1:
                    Log.e("MusicService", "plugged()");
                    boolean resume_playback = SP.getBoolean("pref_key_resume_headset_playback", true);

                    if (resume_playback) {
                        // Resuming needs a prepared player and the playing flag off; the position
                        // saved at the last pause is restored before start.
                        if (GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer() != null && GlobalVariablesClass.isMediaPlayerPrepared
                                && !appPrefs.getIsPlaying()) {
                            appPrefs.setIsPlaying(true);
                            GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().seekTo(appPrefs.getLastSongProgress());
                            GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().start();

                            GlobalVariablesClass.isAlreadyPaused = false;

                            // broadcast local broadcast to change play pause icon in activities that display it
                            Intent i = new Intent("com.music.musicplayer.PlayPauseMedia");
                            i.putExtra("state", 1);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                        }
                    }
                    break;
            }
        }
    }

}
