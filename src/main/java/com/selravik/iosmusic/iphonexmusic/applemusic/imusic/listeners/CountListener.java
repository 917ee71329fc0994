package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

/**
 * Receives one int each time a tracked count changes.
 */
public interface CountListener {

    /**
     * Implement this method to receive an updated count.
     *
     * @param count the new count
     */
    void updateCount(int count);
}
