package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a heading, such as "Playing now", over a song's title.
 */
public class CustomToast {

    public CustomToast(Context context, String heading, String title) {
        Toast.makeText(context, heading + "\n" + title, Toast.LENGTH_SHORT).show();
    }
}
