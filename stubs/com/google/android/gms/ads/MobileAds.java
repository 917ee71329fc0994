// Stand-in for the ad service's SDK: no ad network is reached from here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point: there is nothing to set up.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
