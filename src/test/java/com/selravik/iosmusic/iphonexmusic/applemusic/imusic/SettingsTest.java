/*
 * Checks the settings screen through its preference fragment, its default shared preferences and
 * its local broadcasts. Setup captures every accent-colour broadcast in accentChanges. Tests tap
 * list rows by position and then read what was stored, what was broadcast and what the row now
 * shows. Choosing a colour from the picker dialog saves it as an int, sends one broadcast and sets
 * the summary. A colour callback carrying another dialog id leaves all of that untouched.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity activity;
    private PreferenceFragment fragment;
    private SharedPreferences preferences;
    private final List<Intent> accentChanges = new ArrayList<>();

    @Before
    public void openSettings() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Phone.idle(0);
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A receiver is registered before any tap, so each accent broadcast sent during a test is
        // counted.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                accentChanges.add(intent);
            }
        }, new IntentFilter("com.music.musicplayer.AccentColorChanged"));
    }

    /**
     * Taps the preference at the position, as a finger on its row does.
     */
    private void tap(int position) {
        // Positions count the rows of the fragment's list, so adding or reordering preferences
        // changes which row a position taps.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        list.performItemClick(null, position, 0);
        Phone.idle(0);
    }

    @Test
    public void screenHoldsThePreferencesAndKeepsAChosenAccentColour() {
        for (String key : new String[]{"pref_key_add_to_queue_def", "pref_key_pause_headset_playback",
                "pref_key_resume_headset_playback", "pref_key_custom_media_function", "pref_key_single_click_function",
                "pref_key_double_click_function", "pref_key_triple_click_function"}) {
            assertNotNull(key, fragment.findPreference(key));
        }
        // Row 7 opens the colour picker, and item 3 in the picker must store #4CAF50 both as an
        // int and as the summary text.
        tap(7);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).clickOnItem(3);
        Phone.idle(0);
        assertEquals(Color.parseColor("#4CAF50"), preferences.getInt("pref_key_accent_color", 0));
        // A single choice must send exactly one broadcast.
        assertEquals(1, accentChanges.size());
        assertEquals("#4CAF50", fragment.findPreference("pref_key_accent_color").getSummary());
    }

    @Test
    public void aPreferenceChangedHereIsTheOneTheCodeReads() {
        // The key starts unset (read as false), and tapping row 0 writes true into the same
        // default preferences that the app's code reads.
        assertFalse(preferences.getBoolean("pref_key_add_to_queue_def", false));
        tap(0);
        assertTrue(preferences.getBoolean("pref_key_add_to_queue_def", false));
    }

    @Test
    public void anotherDialogIdIsIgnored() {
        // Dialog id 2 is not the accent picker, so nothing is stored and nothing is broadcast.
        activity.onColorSelected(2, Color.RED);
        Phone.idle(0);
        assertFalse(preferences.contains("pref_key_accent_color"));
        assertTrue(accentChanges.isEmpty());
    }
}
