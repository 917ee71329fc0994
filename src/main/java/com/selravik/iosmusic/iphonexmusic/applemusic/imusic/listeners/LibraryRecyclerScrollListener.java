/*
 * Abstract scroll listener that calls the subclass's onHide after more than 30 pixels of downward
 * scroll and onShow after more than 30 pixels upward.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

import android.support.v7.widget.RecyclerView;

public abstract class LibraryRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final int HIDE_THRESHOLD = 30;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only scroll toward the other state is added, and the threshold is checked before adding:
        // dy 20 then 20 reaches 40, so the third event hides.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0))
            scrolledDistance += dy;
    }

    /**
     * Implement method to handle hiding of the views
     */
    public abstract void onHide();

    /**
     * Implement method to handle showing of the views
     */
    public abstract void onShow();
}
