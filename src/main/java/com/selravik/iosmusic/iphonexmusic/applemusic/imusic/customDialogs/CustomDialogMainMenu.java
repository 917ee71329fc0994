/*
 * A full-screen dialog without a title that shows the current song, check boxes for repeat and
 * shuffle, and a button to the settings. The constructor only stores the values the caller passes,
 * and onCreate builds the views from them. A toggled box writes directly to AppPrefs, which
 * MusicService reads each time a song completes, so a change takes effect with no further call.
 * The fields themselves are never updated, so they show only the state from when the dialog was
 * created.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.customDialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.SettingsActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;

/**
 * The main menu: the current song, repeat and shuffle, and the way to the settings.
 */
public class CustomDialogMainMenu extends Dialog {

    private MediaFiles currentSong;
    /**
     * Starting states of the two boxes; onCreate reads them once.
     */
    private boolean isRepeat;
    private boolean isShuffle;

    /**
     * currentSong is null when nothing is queued.
     */
    public CustomDialogMainMenu(Context context, MediaFiles currentSong, boolean isRepeat, boolean isShuffle) {
        super(context);
        this.currentSong = currentSong;
        this.isRepeat = isRepeat;
        this.isShuffle = isShuffle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_menu);
        // Called after setContentView, so that the window fills the screen instead of wrapping its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final AppPrefs appPrefs = new AppPrefs(getContext());

        TextView song = (TextView) findViewById(R.id.tv_menu_song);
        if (currentSong != null) {
            // Title and artist go on two lines, for example "Paranoid\nBlack Sabbath", which is
            // what GenreScreenTest expects.
            song.setText(currentSong.getTitle() + "\n" + currentSong.getArtist());
        } else {
            song.setText(R.string.no_song);
        }

        CheckBox repeat = (CheckBox) findViewById(R.id.cb_menu_repeat);
        // The box is checked before its listener is attached, so the starting state is not written
        // back to the preferences.
        repeat.setChecked(isRepeat);
        repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPrefs.setIsRepeat(isChecked);
            }
        });

        CheckBox shuffle = (CheckBox) findViewById(R.id.cb_menu_shuffle);
        shuffle.setChecked(isShuffle);
        shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPrefs.setIsShuffle(isChecked);
            }
        });

        findViewById(R.id.btn_menu_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SettingsActivity.class));
                // Closes the menu once the settings are started, so it is gone when the user comes
                // back.
                dismiss();
            }
        });
    }
}
