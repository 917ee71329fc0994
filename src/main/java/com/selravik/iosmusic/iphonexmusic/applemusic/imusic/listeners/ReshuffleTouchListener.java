/*
 * Never consumes a touch: onTouch returns false, so the view's other touch handling still runs.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

import android.view.MotionEvent;
import android.view.View;

public class ReshuffleTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
