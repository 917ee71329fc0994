package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

/**
 * Notified when the selected playlist changes. It carries no reference to the new playlist.
 */
public interface PlaylistSelectedListener {

    /**
     * Called when a different playlist is selected.
     */
    void onPlaylistChanged();
}
