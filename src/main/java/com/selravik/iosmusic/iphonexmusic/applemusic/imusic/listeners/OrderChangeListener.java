package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

/**
 * Notified after playlist tracks are reordered. It carries no details of the new order.
 */
public interface OrderChangeListener {

    /**
     * Called when the order of the playlist tracks gets changed.
     */
    void onPlaylistOrderChange();
}
