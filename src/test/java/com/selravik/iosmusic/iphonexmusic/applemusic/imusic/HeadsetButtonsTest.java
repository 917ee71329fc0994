/*
 * Robolectric tests of how headset plugging and media keys drive MusicService. They cover pausing
 * on unplug and resuming on plug, the settings that turn these off, next and previous wrapping
 * around the queue, and headset-hook clicks that are counted and mapped to actions after a delay.
 * Each test starts from a queue of three 1000 ms songs, ids 1 to 3, with the first one playing.
 * Settings are written by key to the default shared preferences. Broadcasts go through the
 * application context, and Phone.idle moves the clock forward and runs queued work.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.GenreActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.services.MusicService;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeadsetButtonsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPrefs appPrefs = new AppPrefs(context);
    private MusicService service;

    /**
     * A queue of three songs, the first playing.
     */
    @Before
    public void playFirstSong() {
        service = Phone.musicService();
        // The six-argument constructor takes id, title, artist, album, duration in milliseconds
        // and album id.
        service.songs = new ArrayList<>(Arrays.asList(new MediaFiles(1, "One", "A", "X", 1000, 1),
                new MediaFiles(2, "Two", "A", "X", 1000, 1), new MediaFiles(3, "Three", "A", "X", 1000, 1)));
        appPrefs.setLastSongPosition(0);
        appPrefs.setIsPlaying(true);
        // setSong comes before playSong, so that songPosn takes the position just saved.
        service.setSong();
        service.playSong();
    }

    @After
    public void stopService() {
        service.onDestroy();
    }

    private void setting(String key, Object value) {
        if (value instanceof Boolean) {
            // commit writes synchronously, so the setting is stored before the next broadcast
            // reads it.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            // List settings are stored as strings, for example "3" for the single-click function.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, (String) value).commit();
        }
    }

    private void headset(int state) {
        // In ACTION_HEADSET_PLUG, state 0 means unplugged and 1 means plugged in.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        Phone.idle(0);
    }

    private void press(int keyCode) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        Phone.idle(0);
    }

    @Test
    public void unplugPausesAndPlugResumesFromThere() {
        // Plays for 400 ms before unplugging, so the saved progress is 400.
        Phone.idle(400);
        headset(0);
        assertFalse(Phone.player().isPlaying());
        assertEquals(400, appPrefs.getLastSongProgress());
        // The 300 ms spent paused do not move the position, so playback resumes at 400.
        Phone.idle(300);
        headset(1);
        assertTrue(Phone.player().isPlaying());
        assertEquals(400, Phone.player().getCurrentPosition());
    }

    @Test
    public void unplugLeavesPlaybackAloneWithPauseOff() {
        // With the pause-on-unplug setting off, unplugging leaves playback running.
        setting("pref_key_pause_headset_playback", false);
        headset(0);
        assertTrue(Phone.player().isPlaying());
    }

    @Test
    public void nextPastTheLastWrapsToTheFirstAndPreviousBeforeTheFirstToTheLast() {
        setting("pref_key_custom_media_function", true);
        // From index 0, previous wraps to the last index, 2, which is song id 3.
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(2, appPrefs.getLastSongPosition());
        assertEquals(Phone.song(3), Phone.playing());
        // From index 2, next wraps back to index 0.
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(0, appPrefs.getLastSongPosition());
        assertEquals(Phone.song(1), Phone.playing());
    }

    @Test
    public void aSingleHeadsetClickSetToNextSkipsAfterItsDelay() {
        setting("pref_key_custom_media_function", true);
        setting("pref_key_single_click_function", "3");
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        // At 499 ms the click is still pending and song 1 still plays; the skip happens at 500 ms.
        Phone.idle(499);
        assertEquals(Phone.song(1), Phone.playing());
        Phone.idle(1);
        assertEquals(Phone.song(2), Phone.playing());
    }

    @Test
    public void fourQuickClicksDoNothingAndLeaveTheButtonWorking() {
        setting("pref_key_custom_media_function", true);
        setting("pref_key_single_click_function", "3");
        // Repeat keeps the one-second song at index 0 through the 2000 ms wait, so only the clicks
        // can change the song.
        appPrefs.setIsRepeat(true);
        for (int i = 0; i < 4; i++) {
            press(KeyEvent.KEYCODE_HEADSETHOOK);
        }
        Phone.idle(2000);
        // Four clicks match no mapped count, so the song does not change.
        assertEquals(Phone.song(1), Phone.playing());
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        Phone.idle(500);
        // One more click skips after the usual 500 ms, which shows that the click count was reset.
        assertEquals(Phone.song(2), Phone.playing());
    }

    @Test
    public void aTripleClickAfterSingleClicksIsReadAsATriple() {
        setting("pref_key_custom_media_function", true);
        setting("pref_key_single_click_function", "2");
        setting("pref_key_double_click_function", "4");
        // Single is mapped to "2" and double to "4", and only the triple's "3" is expected to move
        // to the next song.
        setting("pref_key_triple_click_function", "3");
        // The clicks outlast the one-second song: repeat keeps it at the first position.
        appPrefs.setIsRepeat(true);
        for (int i = 0; i < 2; i++) {
            press(KeyEvent.KEYCODE_HEADSETHOOK);
            // The 600 ms gaps are longer than the 500 ms delay seen in the single-click test, so
            // each of these two clicks is counted on its own.
            Phone.idle(600);
        }
        for (int i = 0; i < 3; i++) {
            press(KeyEvent.KEYCODE_HEADSETHOOK);
            // The 300 ms gaps keep these three clicks together as one triple click.
            Phone.idle(300);
        }
        Phone.idle(1500);
        // Song id 2 playing means the triple click's action ran.
        assertEquals(Phone.song(2), Phone.playing());
        assertTrue(Phone.player().isPlaying());
    }

    @Test
    public void nextFromTheLastSongPlaysOneAppendedOnAGenreScreen() throws Exception {
        setting("pref_key_custom_media_function", true);
        setting("pref_key_add_to_queue_def", true);
        // Genre 1 holds one song, id 4.
        Phone.mediaLibrary().genre(1, "Rock").song(4, "Four", "A", 1);
        Activity genre = Phone.start(new Intent(context, GenreActivity.class).putExtra("title", "Rock").putExtra("genreID", 1L));
        // Previous from index 0 goes to index 2, so the last song of the queue is playing when the
        // genre's song is tapped.
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        ((RecyclerView) genre.findViewById(R.id.rv_viewAll)).getChildAt(0).performClick();
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        // Next from index 2 now lands on the appended song at index 3 instead of wrapping to 0.
        assertEquals(3, appPrefs.getLastSongPosition());
        assertEquals(Phone.song(4), Phone.playing());
    }

    @Test
    public void mediaKeysDoNothingWithCustomButtonsOff() {
        // pref_key_custom_media_function is not set here, and the next key leaves both the
        // position and the song unchanged.
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(0, appPrefs.getLastSongPosition());
        assertEquals(Phone.song(1), Phone.playing());
    }
}
