/*
 * Empty activity: onCreate calls only the superclass and sets no layout.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PAESActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
