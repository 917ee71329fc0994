package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

import android.view.View;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;

import java.util.ArrayList;

/**
 * Song-click callback that passes the whole play queue with the clicked position and offset, so
 * the listener gets the queue, not just the item.
 */
public interface RecyclerItemClickListener {

    /**
     * Interface method {@link RecyclerItemClickListener#recylerItemClicked(View, int, long, ArrayList)}
     * to handle clicking of songs
     *
     * @param view          the View that was clicked
     * @param position      the position of the item that is clicked
     * @param offset        the offset of the list
     * @param currentPlayQueue the current play queue of the song
     */
    void recylerItemClicked(View view, int position, long offset, ArrayList<MediaFiles> currentPlayQueue);
}
