/*
 * Loads the preference screen from XML and handles the accent colour entry itself. A click on the
 * entry shows a ColorPickerDialogFragment. The chosen colour is stored under the entry's own key
 * and shown as a swatch, with its hex value as the summary. The picker sends its callbacks to its
 * activity, not to this fragment, so that activity must pass them on for onColorSelected here to
 * run.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.annotation.ColorInt;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.colorPicker.dialog.ColorPickerDialogFragment;

/**
 * The preferences that the player reads, and the accent colour.
 */
public class SettingsFragment extends PreferenceFragment implements ColorPickerDialogFragment.ColorPickerDialogListener {

    private static final int ACCENT_COLOR_DIALOG_ID = 1;
    /**
     * Used both as the preference key and as the tag of the picker fragment.
     */
    private static final String ACCENT_COLOR = "pref_key_accent_color";

    private Preference accentColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        accentColor = findPreference(ACCENT_COLOR);
        // Until a colour is stored, the colorAccent resource is shown.
        showAccentColor(getPreferenceManager().getSharedPreferences().getInt(ACCENT_COLOR,
                getResources().getColor(R.color.colorAccent)));
        accentColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The picker passes ACCENT_COLOR_DIALOG_ID back unchanged in both of its
                // callbacks.
                ColorPickerDialogFragment.newInstance(ACCENT_COLOR_DIALOG_ID).show(getFragmentManager(), ACCENT_COLOR);
                return true;
            }
        });
    }

    /**
     * Keeps the chosen accent colour and shows it beside its preference.
     */
    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        // apply updates the value in memory at once and writes it to disk in the background.
        getPreferenceManager().getSharedPreferences().edit().putInt(ACCENT_COLOR, color).apply();
        showAccentColor(color);
    }

    /**
     * Nothing to undo: the colour is kept only once it is chosen.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    private void showAccentColor(@ColorInt int color) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(color);
        // A square half the size of the system app icon.
        int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 2;
        swatch.setSize(size, size);
        accentColor.setIcon(swatch);
        // The mask drops the alpha byte, leaving six hex digits of RGB; for example, 0xFF3F51B5
        // becomes "#3F51B5".
        accentColor.setSummary(String.format("#%06X", color & 0xFFFFFF));
    }
}
