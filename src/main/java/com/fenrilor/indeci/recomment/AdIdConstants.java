/*
 * Two ad unit id strings; SplashActivity reads InterstitialID only to log it.
 */
package com.fenrilor.indeci.recomment;

public class AdIdConstants {
    public static String InterstitialID = "ca-app-pub-3940256099942544/1033173714";
    public static String bannerID = "ca-app-pub-3940256099942544/1033173715";
}
