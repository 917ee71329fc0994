/*
 * Routes the app launch: if the shared gapless media player in GlobalVariablesClass already exists
 * it opens LibraryActivity, otherwise the splash activity; in both cases this activity finishes so
 * Back does not return to it.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.GlobalVariablesClass;

public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalVariablesClass.gaplessMediaPlayer != null) {
            Intent intent = new Intent(this, LibraryActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, com.fenrilor.indeci.SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
