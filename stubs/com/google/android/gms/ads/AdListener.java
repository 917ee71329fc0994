// Stand-in for the ad service's SDK: no ad network is reached from here.
package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's callbacks; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
