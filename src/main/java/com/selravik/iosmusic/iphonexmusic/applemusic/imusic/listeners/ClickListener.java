package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

import android.view.View;

/**
 * Receives tap and long-press events for RecyclerView items, each with the touched view and that
 * item's position in the list.
 */
public interface ClickListener {

    /**
     * Implement method to listen for item click event on Recycler view
     *
     * @param view     the {@link View} on which the click event occurred
     * @param position the position of the view that was clicked inside the recycler view
     */
    void onClick(View view, int position);

    /**
     * Implement method to listen for item long click event on Recycler view
     *
     * @param view     the {@link View} on which the long click event occurred
     * @param position the position of the view that was clicked inside the recycler view
     */
    void onLongClick(View view, int position);
}
