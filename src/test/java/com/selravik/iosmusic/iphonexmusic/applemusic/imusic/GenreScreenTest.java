/*
 * Robolectric tests of GenreActivity for genre 1, "Rock". They cover the listing order, tapping a
 * song to play it, the add-to-queue setting, shuffle, completion with and without repeat, and the
 * overflow menu. openRock sets up a library with three Rock songs and one Jazz song, gets a
 * MusicService and starts the activity with the extras that LibraryActivity.openGenre uses.
 * stopService calls onDestroy, which releases the player and the receivers between tests.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.GenreActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.customDialogs.CustomDialogMainMenu;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.services.MusicService;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenreScreenTest {

    private MusicService service;
    private GenreActivity activity;
    private AppPrefs appPrefs;

    @Before
    public void openRock() throws Exception {
        // Ids 30 to 32 belong to genre 1 and id 40 to genre 2, so So What must not appear on this
        // screen.
        Phone.mediaLibrary().genre(1, "Rock").genre(2, "Jazz").song(30, "Paranoid", "Black Sabbath", 1)
                .song(31, "Hey Jude", "The Beatles", 1).song(32, "Angie", "Rolling Stones", 1)
                .song(40, "So What", "Miles Davis", 2);
        service = Phone.musicService();
        activity = (GenreActivity) Phone.start(new Intent(RuntimeEnvironment.getApplication(), GenreActivity.class)
                .putExtra("title", "Rock").putExtra("genreID", 1L));
        appPrefs = new AppPrefs(activity);
    }

    @After
    public void stopService() {
        service.onDestroy();
    }

    /**
     * Indexes rows in the order shown, so row 0 is Angie, because the list is sorted by title;
     * idle then runs any work the tap posted.
     */
    private void tap(int position) {
        ((RecyclerView) activity.findViewById(R.id.rv_viewAll)).getChildAt(position).performClick();
        Phone.idle(0);
    }

    private List<Long> queue() {
        List<Long> ids = new ArrayList<>();
        for (MediaFiles song : service.songs) {
            ids.add(song.getSong_id());
        }
        return ids;
    }

    @Test
    public void genreSongsShowInOrderAndATapPlaysOne() {
        // Expects the title, then "More", then each song's title and artist in title order; the
        // Jazz song is absent.
        assertEquals(Arrays.asList("Rock", "More", "Angie", "Rolling Stones", "Hey Jude", "The Beatles",
                "Paranoid", "Black Sabbath"), Phone.texts(activity.findViewById(android.R.id.content)));
        tap(1);
        assertEquals(Phone.song(31), Phone.playing());
        assertTrue(Phone.player().isPlaying());
        // Hey Jude is index 1 of the queue 32, 31, 30, which follows the display order.
        assertEquals(1, appPrefs.getLastSongPosition());
        assertEquals(Arrays.asList(32L, 31L, 30L), queue());
    }

    @Test
    public void addToQueueStartsAOneSongQueueThenAppends() {
        // commit rather than apply, so the setting is written before the tap reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_key_add_to_queue_def", true).commit();
        tap(2);
        // With add-to-queue on, tapping Paranoid starts a queue of that one song instead of
        // loading the whole genre.
        assertEquals(Arrays.asList(30L), queue());
        assertEquals(Phone.song(30), Phone.playing());
        tap(0);
        // A second tap appends Angie, id 32, while Paranoid keeps playing.
        assertEquals(Arrays.asList(30L, 32L), queue());
        assertEquals(Phone.song(30), Phone.playing());
    }

    @Test
    public void withShuffleOnTheTappedSongStillPlays() {
        appPrefs.setIsShuffle(true);
        tap(1);
        assertEquals(Phone.song(31), Phone.playing());
        // Whatever order the shuffle gives, the saved position points to the tapped song.
        assertEquals(31L, service.songs.get(appPrefs.getLastSongPosition()).getSong_id());
    }

    @Test
    public void aFinishedTrackMovesToTheNextOrRepeats() {
        tap(0);
        // Repeat is off, so completion moves from Angie at index 0 to Hey Jude at index 1.
        shadowOf(Phone.player()).invokeCompletionListener();
        assertEquals(Phone.song(31), Phone.playing());
        appPrefs.setIsRepeat(true);
        // With repeat on, the position stays, so Hey Jude plays again.
        shadowOf(Phone.player()).invokeCompletionListener();
        assertEquals(Phone.song(31), Phone.playing());
        assertTrue(Phone.player().isPlaying());
    }

    @Test
    public void overflowButtonShowsTheMenuWithTheCurrentSong() {
        tap(2);
        activity.findViewById(R.id.btn_va_overflow).performClick();
        CustomDialogMainMenu menu = (CustomDialogMainMenu) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu shows the title and artist of the last tapped song, Paranoid, followed by the
        // labels of the two boxes and the button.
        assertEquals(Arrays.asList("Paranoid\nBlack Sabbath", "Repeat", "Shuffle", "Settings"),
                Phone.texts(menu.getWindow().getDecorView()));
    }
}
