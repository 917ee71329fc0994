/*
 * Shows a splash layout, starts the Mobile Ads SDK, then either loads an interstitial or, with no
 * connection, waits SPLASH_TIME_OUT ms and opens LibraryActivity. While the ad loads, a loading
 * dialog covers the screen. The ad listener dismisses the dialog and picks the next step: a failed
 * load takes the same delayed path, a loaded ad is shown, and closing the ad opens LibraryActivity
 * through toMain. TimerBegin dismisses the dialog after two seconds on its own, whether or not a
 * callback has arrived.
 */
package com.fenrilor.indeci;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.LibraryActivity;
import com.fenrilor.indeci.recomment.AdIdConstants;
import com.fenrilor.indeci.recomment.AdUnitConfig;
import com.fenrilor.indeci.recomment.ProgressLoadingAds;
import com.fenrilor.indeci.recomment.ShareUtils;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds on the no-ad path: 2500 ms keeps the splash up for 2.5 s.
     */
    private int SPLASH_TIME_OUT = 2500;

    public String TAG = " 한국어!";
    public CountDownTimer TimerBegin;
    public InterstitialAd mInterstitialADS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Log.e(TAG, "SplashActivity");
        // SDK set-up runs before the connection check, so it happens on both paths.
        initAdMod(this);
        if (ShareUtils.hasConnection(this)) {
            Log.e(TAG, "have hasConnection");
            setupads(this);
        } else {
            Log.e(TAG, "not hasConnection");
            toMainLoadAdsFaile();
        }


    }

    /**
     * Delayed exit, used when offline or when the ad fails to load. The Handler posts the switch
     * to LibraryActivity 2500 ms later, so the splash stays visible at least that long.
     */
    public void toMainLoadAdsFaile() {
        Log.e(TAG, "toMainLoadAdsFaile");
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent mainIntent = new Intent(SplashActivity.this, LibraryActivity.class);

                SplashActivity.this.startActivity(mainIntent);

                SplashActivity.this.finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Immediate exit, used once the interstitial closes, with no extra wait.
     */
    public void toMain() {
        Log.e(TAG, "toMain");

        Intent mainIntent = new Intent(this, LibraryActivity.class);

        startActivity(mainIntent);

        finish();

    }

    /**
     * The object returned by ShareUtils.getInstance is not kept; only the call is made.
     */
    public void initAdMod(Activity mContext) {
        Log.e(TAG, "" + AdUnitConfig.appId);
        ShareUtils.getInstance(mContext);
        MobileAds.initialize(mContext);



    }

    /**
     * Shows the loading dialog, arms a timer, then loads the interstitial under
     * AdUnitConfig.interstitialUnitId. idAds from AdIdConstants is only logged.
     */
    public void setupads(Activity mContext) {
        final ProgressLoadingAds dialogAds = new ProgressLoadingAds(mContext);
        dialogAds.show();
        // 2000 ms total with 1000 ms ticks. onTick does nothing, so the timer's only effect is at
        // 2000 ms, when a slow load has its dialog hidden.
        TimerBegin = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The isShowing guard lets the timer and several ad callbacks each try to close
                // the same dialog without a second dismiss.
                if (dialogAds != null && dialogAds.isShowing()) {
                    dialogAds.dismiss();
                }
            }

        }.start();
        this.mInterstitialADS = new InterstitialAd(mContext);
        String idAds = AdIdConstants.InterstitialID;
        Log.e(this.TAG, " 한국어6!" + idAds);
        Log.e(TAG, " 한국어7!" + AdUnitConfig.interstitialUnitId);
        mInterstitialADS.setAdUnitId(AdUnitConfig.interstitialUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialADS.loadAd(adRequest);
        mInterstitialADS.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                Log.i(TAG, " onAdLoaded!");
                try {
                    if (dialogAds != null && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }
                    // The ad is shown as soon as it loads. Any exception from dismiss or show is
                    // caught and only printed.
                    mInterstitialADS.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, " onAdFailedToLoad!" + errorCode);
                if (dialogAds != null && dialogAds.isShowing()) {
                    dialogAds.dismiss();
                }
                // Falls back to the same 2.5 s delayed exit used when offline.
                toMainLoadAdsFaile();
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, " onAdOpened!");
                try {
                    if (dialogAds != null && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }
                    // The splash ends as soon as the ad opens. Moving on to LibraryActivity waits
                    // for onAdClosed.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, " onAdClosed!");
                try {
                    if (dialogAds != null && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }
                    toMain();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
