package com.selravik.iosmusic.iphonexmusic.applemusic.imusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.services.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's part for the start example and the tests: a media library, screens started as the
 * system starts them, and what they show.
 */
public class Phone {

    /**
     * The device's media library, as the "media" provider answers it: genres, a genre's members
     * and all audio.
     */
    public static class MediaLibrary extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                    + " album_id INTEGER, duration INTEGER, title_key TEXT, _data TEXT, date_added INTEGER,"
                    + " is_music INTEGER, genre_id INTEGER)");
            return true;
        }

        public MediaLibrary genre(long id, String name) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("name", name);
            db.insert("genres", null, values);
            return this;
        }

        public MediaLibrary song(long id, String title, String artist, long genreId) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("title", title);
            values.put("title_key", title.toLowerCase());
            values.put("artist", artist);
            values.put("album", title + " album");
            values.put("album_id", id);
            values.put("duration", 1000);
            values.put("_data", "/sdcard/Music/" + title + ".mp3");
            values.put("is_music", 1);
            values.put("genre_id", genreId);
            db.insert("audio", null, values);
            return this;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> path = uri.getPathSegments();
            if (path.size() == 3 && path.get(2).equals("genres")) {
                return db.query("genres", projection, selection, selectionArgs, null, null, sortOrder);
            }
            if (path.size() == 5) {
                selection = "genre_id = ?";
                selectionArgs = new String[]{path.get(3)};
            }
            return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static MediaLibrary mediaLibrary() {
        return Robolectric.setupContentProvider(MediaLibrary.class, "media");
    }

    /**
     * A running MusicService that the screens bind to; every song it plays lasts one second.
     */
    public static MusicService musicService() {
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return service;
    }

    public static MediaPlayer player() {
        return GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer();
    }

    /**
     * The content of the song that the player plays.
     */
    public static Uri playing() {
        return shadowOf(player()).getSourceUri();
    }

    public static Uri song(long id) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    /**
     * Starts the activity that the intent names and brings it on screen.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * Lets the main thread run what is due within the next milliseconds.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Answers the activity's last permission request with the results, as the system does.
     */
    public static void answerPermissions(Activity activity, int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The system ends the request before it answers, so that the answer may ask again.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The texts of every text view under the view, in the order of the layout.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
