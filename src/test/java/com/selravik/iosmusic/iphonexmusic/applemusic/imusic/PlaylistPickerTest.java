/*
 * Checks the playlist song picker against a three-song media library. It covers the rows the
 * picker lists, ticking songs, the selected-count label, and the result list that done returns.
 * Setup makes AsyncTask work run inline, so the songs are loaded before any test starts. The last
 * test swaps in an executor that drops tasks, so it sees the screen before any song has loaded.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.PlaylistSongAddActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistPickerTest {

    private PlaylistSongAddActivity activity;

    @Before
    public void openPicker() {
        Phone.mediaLibrary().song(1, "Gamma", "C", 1).song(2, "Alpha", "A", 1).song(3, "Beta", "B", 2);
        // Runs each AsyncTask at once on the calling thread, so the load is complete when setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(PlaylistSongAddActivity.class,
                new Intent().putExtra("name", "Road trip")).setup().get();
        Phone.idle(0);
    }

    /**
     * The row is the RecyclerView's child index, which is the sorted order Alpha, Beta, Gamma. The
     * box is returned so its checked state can be read later.
     */
    private CheckBox tick(int row) {
        CheckBox checkBox = ((RecyclerView) activity.findViewById(R.id.rv_playlist_songs)).getChildAt(row)
                .findViewById(R.id.cb_selection);
        checkBox.performClick();
        return checkBox;
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.tv_playlist_act_total_count)).getText().toString();
    }

    @Test
    public void doneReturnsTheTickedSongsInTheOrderTicked() {
        // Rows are sorted by title, not by id. Each row yields the checkbox's empty text, then the
        // title, then the artist.
        assertEquals(Arrays.asList("", "Alpha", "A", "", "Beta", "B", "", "Gamma", "C"),
                Phone.texts(activity.findViewById(R.id.rv_playlist_songs)));
        // Gamma is ticked before Alpha, so the expected result [Gamma, Alpha] shows that ticking
        // order wins over list order.
        tick(2);
        tick(0);
        activity.doneButtonClicked(null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> titles = new ArrayList<>();
        for (MediaFiles song : (ArrayList<MediaFiles>) shadowOf(activity).getResultIntent().getSerializableExtra("list")) {
            titles.add(song.getTitle());
        }
        assertEquals(Arrays.asList("Gamma", "Alpha"), titles);
    }

    @Test
    public void theCountFollowsTicksAndClearResetsThem() {
        CheckBox alpha = tick(0);
        assertEquals("1 song selected", count());
        CheckBox beta = tick(1);
        assertEquals("2 songs selected", count());
        // Ticking Alpha again unticks it, which brings the count from 2 back to 1; the next tick
        // makes it 2 again before the clear.
        tick(0);
        assertEquals("1 song selected", count());
        tick(0);
        activity.clearSelectionButtonClicked(null);
        Phone.idle(0);
        assertEquals("No song selected", count());
        assertEquals(Arrays.asList(false, false), Arrays.asList(alpha.isChecked(), beta.isChecked()));
        activity.doneButtonClicked(null);
        assertEquals(0, ((ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("list")).size());
    }

    @Test
    public void clearAndDoneWorkWhileTheSongsStillLoad() {
        // This executor drops every task, so the songs never load and clear and done act on an
        // empty list.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        PlaylistSongAddActivity loading = Robolectric.buildActivity(PlaylistSongAddActivity.class).setup().get();
        loading.clearSelectionButtonClicked(null);
        loading.doneButtonClicked(null);
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertEquals(0, ((ArrayList<?>) shadowOf(loading).getResultIntent().getSerializableExtra("list")).size());
    }
}
