/*
 * A MediaStore genre id and name, read by LibraryActivity; both are fixed once constructed.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses;

/**
 * A genre of the device's media library.
 */
public class Genre {

    private long id;
    private String name;

    public Genre(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
