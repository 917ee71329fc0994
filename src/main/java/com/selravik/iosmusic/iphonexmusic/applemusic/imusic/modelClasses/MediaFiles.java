/*
 * One song's MediaStore id, album id, text fields and duration, all fixed once constructed.
 * isChecked is the only field with a setter.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses;

import java.io.Serializable;

/**
 * A song of the device's media library. Serializable, so that lists of songs travel in intents.
 */
public class MediaFiles implements Serializable {

    private long song_id;
    private long albumID;
    private String title;
    private String artist;
    private String album;
    private int duration;
    private String data;
    /**
     * false until setIsChecked is called; neither constructor sets it.
     */
    private boolean isChecked;

    public MediaFiles(long song_id, String title, String artist, String album, int duration, long albumID) {
        // This constructor takes albumID last and passes data as null. For example, new
        // MediaFiles(1, "One", "A", "X", 1000, 1) gives id 1, duration 1000 and album id 1.
        this(song_id, albumID, title, artist, album, duration, null);
    }

    public MediaFiles(long song_id, long albumID, String title, String artist, String album, int duration, String data) {
        this.song_id = song_id;
        this.albumID = albumID;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.data = data;
    }

    public long getSong_id() {
        return song_id;
    }

    public long getAlbumID() {
        return albumID;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
