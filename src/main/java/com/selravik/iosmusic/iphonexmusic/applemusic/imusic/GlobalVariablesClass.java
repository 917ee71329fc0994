package com.selravik.iosmusic.iphonexmusic.applemusic.imusic;

import android.app.Application;
import android.util.DisplayMetrics;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.services.GaplessMediaPlayer;

import java.io.File;

/**
 * The application. Its static fields hold what the screens, the service and the receivers share.
 */
public class GlobalVariablesClass extends Application {

    /**
     * Created by MusicService; null while no service has run.
     */
    public static GaplessMediaPlayer gaplessMediaPlayer;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    /**
     * Folder of cached cover art, ending with a separator.
     */
    public static String coverArtPath;
    public static boolean isAlreadyPaused;
    public static boolean isMediaPlayerPrepared;
    public static boolean isCurrentListNull = true;
    public static int currentListSize;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;
        coverArtPath = new File(getFilesDir(), "coverArt").getPath() + File.separator;
    }
}
