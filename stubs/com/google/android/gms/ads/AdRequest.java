// Stand-in for the ad service's SDK: no ad network is reached from here.
package com.google.android.gms.ads;

/**
 * Stand-in for an ad request: it carries no targeting.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
