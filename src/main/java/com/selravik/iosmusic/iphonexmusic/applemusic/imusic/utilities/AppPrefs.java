/*
 * Typed getters and setters over the app's default SharedPreferences, one key for each value:
 * queue position, last played id, progress, the playing, repeat and shuffle flags, and the stored
 * queue lists. Every instance reads the same default store. So a value set through one AppPrefs,
 * such as the menu's repeat box, is seen by another, such as the one MusicService holds. Each
 * setter uses apply, so later reads in this process see the new value at once, while the disk
 * write happens in the background.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;

import java.util.ArrayList;

/**
 * The player's state, kept in the app's shared preferences so that it outlives each screen.
 */
public class AppPrefs {

    /**
     * An index into MusicService.songs; it reads as 0 when nothing is stored.
     */
    private static final String LAST_SONG_POSITION = "last_song_position";
    private static final String LAST_SONG_PLAYED_ID = "last_song_played_id";
    /**
     * Position within the song in milliseconds; HeadsetButtonsTest expects 400 after playing for
     * 400 ms and then unplugging.
     */
    private static final String LAST_SONG_PROGRESS = "last_song_progress";
    private static final String IS_PLAYING = "is_playing";
    private static final String IS_REPEAT = "is_repeat";
    private static final String IS_SHUFFLE = "is_shuffle";
    private static final String IS_CURRENT_QUEUE_ALL_SONGS = "is_current_queue_all_songs";
    private static final String SONGS_LIST = "songs_list";
    /**
     * Key for the order from before a shuffle, written by saveOrignalList.
     */
    private static final String ORIGINAL_LIST = "original_list";

    private SharedPreferences sharedPreferences;

    public AppPrefs(Context context) {
        // The default store is also where the tests write settings such as
        // pref_key_add_to_queue_def, so those settings and these values share one file.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getLastSongPosition() {
        return sharedPreferences.getInt(LAST_SONG_POSITION, 0);
    }

    public void setLastSongPosition(int position) {
        // apply returns without waiting for the disk and reports no result, unlike commit.
        sharedPreferences.edit().putInt(LAST_SONG_POSITION, position).apply();
    }

    public void setLastSongPlayedId(long id) {
        sharedPreferences.edit().putLong(LAST_SONG_PLAYED_ID, id).apply();
    }

    public int getLastSongProgress() {
        return sharedPreferences.getInt(LAST_SONG_PROGRESS, 0);
    }

    public void setLastSongProgress(int progress) {
        sharedPreferences.edit().putInt(LAST_SONG_PROGRESS, progress).apply();
    }

    public boolean getIsPlaying() {
        return sharedPreferences.getBoolean(IS_PLAYING, false);
    }

    public void setIsPlaying(boolean isPlaying) {
        sharedPreferences.edit().putBoolean(IS_PLAYING, isPlaying).apply();
    }

    public boolean getIsRepeat() {
        return sharedPreferences.getBoolean(IS_REPEAT, false);
    }

    public void setIsRepeat(boolean isRepeat) {
        sharedPreferences.edit().putBoolean(IS_REPEAT, isRepeat).apply();
    }

    public boolean getIsShuffle() {
        return sharedPreferences.getBoolean(IS_SHUFFLE, false);
    }

    public void setIsShuffle(boolean isShuffle) {
        sharedPreferences.edit().putBoolean(IS_SHUFFLE, isShuffle).apply();
    }

    public void setIsCurrentQueueAllSongs(boolean isAllSongs) {
        sharedPreferences.edit().putBoolean(IS_CURRENT_QUEUE_ALL_SONGS, isAllSongs).apply();
    }

    /**
     * Saves the play queue as its songs' ids, in order.
     */
    public void saveSongsList(ArrayList<MediaFiles> songsList) {
        saveList(SONGS_LIST, songsList);
    }

    /**
     * Saves the queue's order from before a shuffle, as its songs' ids.
     */
    public void saveOrignalList(ArrayList<MediaFiles> songsList) {
        saveList(ORIGINAL_LIST, songsList);
    }

    /**
     * Only the ids are kept, so a reader must look each song up again by id to get its title and
     * other fields.
     */
    private void saveList(String key, ArrayList<MediaFiles> songsList) {
        ArrayList<Long> ids = new ArrayList<>();
        for (MediaFiles song : songsList) {
            ids.add(song.getSong_id());
        }
        // For example, songs 32, 31 and 30 are stored as "32,31,30", and an empty list is stored
        // as an empty string.
        sharedPreferences.edit().putString(key, TextUtils.join(",", ids)).apply();
    }
}
