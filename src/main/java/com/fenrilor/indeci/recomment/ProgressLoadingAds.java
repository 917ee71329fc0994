/*
 * Full-screen, untitled dialog with a transparent background, shown by SplashActivity while an
 * interstitial loads.
 */
package com.fenrilor.indeci.recomment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;

public class ProgressLoadingAds extends Dialog {
    public ProgressLoadingAds(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the platform throws if they
        // come after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_loading_ads);
        // Cancelable, so the back key can close it before the timer or any ad callback does.
        setCancelable(true);

        // Set after setContentView on the dialog's window: MATCH_PARENT on both axes fills the
        // screen, and the transparent drawable replaces the default dialog background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.e(" 한국어!","display");
    }
}
