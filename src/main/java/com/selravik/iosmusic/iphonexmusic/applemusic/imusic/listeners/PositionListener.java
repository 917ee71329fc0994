package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

/**
 * Receives a song position and offset after the play queue is updated.
 */
public interface PositionListener {

    /**
     * Implement this method to set the new song position and
     * offset when the queue is updated
     *
     * @param new_position the new song position
     * @param offset       the offset
     */
    void setPosition(int new_position, int offset);
}
