/*
 * Turns media button broadcasts into play/pause, next and previous actions on the shared player,
 * but only when the custom media function preference is on. Headset hook and play/pause presses
 * are counted in static fields. After a delay they resolve as a single, double or triple click,
 * and each click count's action comes from its own preference. The action methods keep the playing
 * flag, song position and progress in AppPrefs and the static GlobalVariablesClass state. They
 * then send local broadcasts: PlayPauseMedia with a state for icon updates, or MediaButtonRec when
 * a song is to be started.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.GlobalVariablesClass;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;

/**
 * {@code MediaButtonReceiver} which receives events when media buttons are pressed on an external
 * device.<br>
 * <p>
 * Also detects double and triple click action of the headset button.
 */

public class MediaButtonReceiver extends BroadcastReceiver {

    /**
     * Presses in the current sequence. It is static so it persists across onReceive calls, and
     * every resolved sequence sets it back to zero so the next press counts as 1 again.
     */
    private static int pressCount = 0;
    /**
     * Copy of pressCount read by the delayed runnable, so presses arriving before it fires raise
     * the click count it resolves.
     */
    private static int n_click = 0;
    /**
     * Counts runs of the runnable in the current press sequence; its first press sets it back to
     * zero. It delays the double-click action.
     */
    private static int count = 0;
    /**
     * Set anew on every onReceive; the action methods, including those run later by the delayed
     * runnable, read and write state through it.
     */
    private AppPrefs appPrefs;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        appPrefs = new AppPrefs(context);

        String action = intent.getAction();
        // Defaults to off, so unless this preference is set every broadcast is ignored here.
        boolean customMediaButtons = SP.getBoolean("pref_key_custom_media_function", false);

        if (customMediaButtons && action.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON)) {

            KeyEvent event =
                    intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            // Headset hook and play/pause pass on both key down and key up, other keys only on key
            // down; the inner switch then acts only on the down events of the first two.
            if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK ||
                    event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || event.getAction() == KeyEvent.ACTION_DOWN)) {

                switch (event.getKeyCode()) {

                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        switch (event.getAction()) {
                            case KeyEvent.ACTION_DOWN:
                                // Every down press raises the shared count, but only the first
                                // press of a sequence schedules the runnable below.
                                pressCount += 1;
                                n_click = pressCount;

                                // A Handler made without a Looper posts to the looper of the
                                // current thread, here the thread running onReceive.
                                final Handler handler = new Handler();
                                Runnable r = new Runnable() {

                                    @Override
                                    public void run() {
                                        int buttonFunction;
                                        // Runs of this runnable within the sequence; only the
                                        // double-click wait uses it.
                                        count++;
                                        if (n_click == 1) {
                                            buttonFunction = 1;
                                            // Preference values 1 to 4 map to no action,
                                            // play/pause, next and previous; an unknown value
                                            // keeps the default, no action.
                                            switch (SP.getString("pref_key_single_click_function", "1")) {
                                                case "1":
                                                    buttonFunction = 1;
                                                    break;
                                                case "2":
                                                    buttonFunction = 2;
                                                    break;
                                                case "3":
                                                    buttonFunction = 3;
                                                    break;
                                                case "4":
                                                    buttonFunction = 4;
                                                    break;
                                            }
                                            switch (buttonFunction) {
                                                case 1:
                                                    break;
                                                case 2:
                                                    playPause(context);
                                                    break;
                                                case 3:
                                                    next(context);
                                                    break;
                                                case 4:
                                                    previous(context);
                                                    break;
                                            }
                                            // Resetting pressCount ends the sequence so the next
                                            // press schedules a fresh runnable.
                                            MediaButtonReceiver.pressCount = 0;
                                        }

                                        // Two presses wait longer so that a third can still
                                        // arrive. The runnable reposts itself every 500 ms until
                                        // its third run, about 1.5 s after the first press, and
                                        // only then runs the double-click action. If a third press
                                        // comes in meanwhile, n_click becomes 3 and the next run
                                        // takes the triple branch instead.
                                        if (n_click == 2) {
                                            if (count < 3) {
                                                handler.postDelayed(this, 500);
                                            } else {
                                                // Clearing count here only affects a later double
                                                // click, since the first-press branch also clears it
                                                // for each new sequence.
                                                count = 0;
                                                buttonFunction = 1;
                                                switch (SP.getString("pref_key_double_click_function", "1")) {
                                                    case "1":
                                                        buttonFunction = 1;
                                                        break;
                                                    case "2":
                                                        buttonFunction = 2;
                                                        break;
                                                    case "3":
                                                        buttonFunction = 3;
                                                        break;
                                                    case "4":
                                                        buttonFunction = 4;
                                                        break;
                                                }
                                                switch (buttonFunction) {
                                                    case 1:
                                                        break;
                                                    case 2:
                                                        playPause(context);
                                                        break;
                                                    case 3:
                                                        next(context);
                                                        break;
                                                    case 4:
                                                        previous(context);
                                                        break;
                                                }
                                                MediaButtonReceiver.pressCount = 0;
                                            }
                                        }

                                        if (n_click == 3) {
                                            // The triple mapping uses numbers one lower (0 none, 1
                                            // play/pause, 2 next, 3 previous), so preference
                                            // values 1 to 4 give the same actions as for single
                                            // and double clicks.
                                            buttonFunction = 0;
                                            switch (SP.getString("pref_key_triple_click_function", "1")) {
                                                case "1":
                                                    buttonFunction = 0;
                                                    break;
                                                case "2":
                                                    buttonFunction = 1;
                                                    break;
                                                case "3":
                                                    buttonFunction = 2;
                                                    break;
                                                case "4":
                                                    buttonFunction = 3;
                                                    break;
                                            }
                                            switch (buttonFunction) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    playPause(context);
                                                    break;
                                                case 2:
                                                    next(context);
                                                    break;
                                                case 3:
                                                    previous(context);
                                                    break;
                                            }
                                            MediaButtonReceiver.pressCount = 0;
                                        }
                                        // Four or more presses match no action; the next press
                                        // starts a new sequence.
                                        if (n_click > 3) {
                                            MediaButtonReceiver.pressCount = 0;
                                        }

                                    }
                                };
                                // Later presses in the same sequence only raise n_click, which the
                                // one runnable posted here reads when it fires. For example, two
                                // presses within 500 ms give n_click 2 at its first run.
                                if (pressCount == 1) {
                                    count = 0;
                                    handler.postDelayed(r, 500);
                                }
                                break;
                        }
                        break;

                    // Stop, play and pause keys all go through playPause, which toggles from the
                    // current state rather than forcing stop, play or pause.
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        playPause(context);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        playPause(context);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        playPause(context);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        previous(context);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        next(context);
                        break;

                }

            }
        }

    }

    /**
     * play/pause method
     */
    public void playPause(Context context) {
        // Picks one of three paths. Playing and prepared pauses; not prepared with a non-empty
        // current list asks for the song to be started; prepared but not playing resumes. With no
        // prepared player and no list, nothing happens.
        if (appPrefs.getIsPlaying() && GlobalVariablesClass.isMediaPlayerPrepared) {
            appPrefs.setIsPlaying(false);
            GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().pause();
            // The saved position is what the resume path below and the headset plug handler seek
            // back to.
            appPrefs.setLastSongProgress(GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().getCurrentPosition());
            GlobalVariablesClass.isAlreadyPaused = true;

            // broadcast local broadcast to change play pause icon in activities that display it
            Intent i = new Intent("com.music.musicplayer.PlayPauseMedia");
            i.putExtra("state", 0);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);

        } else if (!GlobalVariablesClass.isMediaPlayerPrepared && !GlobalVariablesClass.isCurrentListNull
                && GlobalVariablesClass.currentListSize > 0) {
            // Without a prepared player there is nothing to resume here, so the flag is set and a
            // MediaButtonRec broadcast is sent instead of touching the player.
            appPrefs.setIsPlaying(true);
            GlobalVariablesClass.isAlreadyPaused = false;
            Intent medBut = new Intent("com.music.musicplayer.MediaButtonRec");
            LocalBroadcastManager.getInstance(context).sendBroadcast(medBut);
        } else if (GlobalVariablesClass.isMediaPlayerPrepared) {
            // Resume restarts from the position saved at the last pause, then reports state 1 so
            // play/pause icons switch.
            GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().seekTo(appPrefs.getLastSongProgress());
            GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().start();
            appPrefs.setIsPlaying(true);
            GlobalVariablesClass.isAlreadyPaused = false;

            // broadcast local broadcast to change play pause icon in activities that display it
            Intent i = new Intent("com.music.musicplayer.PlayPauseMedia");
            i.putExtra("state", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }
    }

    /**
     * next method
     */
    public void next(Context context) {
        // Moves to the next song with wrap-around: with 5 songs, position 4 goes to 0 and 2 goes
        // to 3. Progress is reset to 0 so the new song starts at its beginning; the player itself
        // is not touched here.
        if (!GlobalVariablesClass.isCurrentListNull && GlobalVariablesClass.currentListSize > 0) {
            appPrefs.setLastSongProgress(0);
            if ((appPrefs.getLastSongPosition() + 1) >= GlobalVariablesClass.currentListSize) {
                appPrefs.setLastSongPosition(0);
            } else {
                int last_position = appPrefs.getLastSongPosition();
                appPrefs.setLastSongPosition(last_position + 1);
            }
            appPrefs.setIsPlaying(true);
            Intent medBut = new Intent("com.music.musicplayer.MediaButtonRec");
            LocalBroadcastManager.getInstance(context).sendBroadcast(medBut);
        }
    }

    /**
     * previous method
     */
    public void previous(Context context) {
        if (!GlobalVariablesClass.isCurrentListNull && GlobalVariablesClass.currentListSize != 0) {
            appPrefs.setLastSongProgress(0);

            // Wraps backward: with 5 songs, position 0 goes to 4 and 3 goes to 2. As in next,
            // progress is reset and the change is announced with MediaButtonRec.
            if ((appPrefs.getLastSongPosition() - 1) < 0) {
                appPrefs.setLastSongPosition(GlobalVariablesClass.currentListSize - 1);
            } else {
                int last_position = appPrefs.getLastSongPosition();
                appPrefs.setLastSongPosition(last_position - 1);
            }
            appPrefs.setIsPlaying(true);
            Intent medBut = new Intent("com.music.musicplayer.MediaButtonRec");
            LocalBroadcastManager.getInstance(context).sendBroadcast(medBut);
        }
    }

}
