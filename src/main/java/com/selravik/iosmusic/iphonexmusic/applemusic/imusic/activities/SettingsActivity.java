/*
 * Hosts SettingsFragment in full-screen portrait and relays colour-picker dialog results to it.
 * onCreate keeps a reference to the fragment it adds, so the dialog callbacks reach that same
 * instance. Both callbacks forward only dialog id 1 and ignore any other id. A chosen colour also
 * triggers a local broadcast, so receivers in the same process can react to the new accent colour.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.colorPicker.dialog.ColorPickerDialogFragment;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.fragments.SettingsFragment;

public class SettingsActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    private static final int PREFERENCE_DIALOG_ID = 1;
    SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        settingsFragment = new SettingsFragment();
        // commit() is asynchronous, so the fragment is attached to the settings_fragment container
        // only after setContentView below has created it.
        getFragmentManager().beginTransaction().replace(R.id.settings_fragment, settingsFragment).commit();

        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        switch (dialogId) {
            case PREFERENCE_DIALOG_ID:
                settingsFragment.onColorSelected(dialogId, color);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.music.musicplayer.AccentColorChanged"));
                break;
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
        switch (dialogId) {
            case PREFERENCE_DIALOG_ID:
                settingsFragment.onDialogDismissed(dialogId);
                break;
        }
    }


}
