/*
 * Builds ad id strings by appending per-unit paths to a shared prefix. Every field is a static
 * String, and static initialisers run top to bottom. So adPrefix must be declared after its nine
 * parts and before every id that appends to it.
 */
package com.fenrilor.indeci.recomment;

public class AdUnitConfig {
    // The "ca-app-pub-" prefix is assembled from these pieces.
    public static String adPrefixPart1 = "c";
    public static String adPrefixPart2 = "a";
    public static String adPrefixPart3 = "-";
    public static String adPrefixPart4 = "a";
    public static String adPrefixPart5 = "pp";
    public static String adPrefixPart6 = "-";
    public static String adPrefixPart7 = "p";
    public static String adPrefixPart8 = "ub";
    public static String adPrefixPart9 = "-";
    public static String appIdSuffix = "XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    /**
     * The nine parts joined in order make the prefix named above. Each id below is adPrefix
     * followed by its path; for example, testUnitId1 is adPrefix + "3940256099942544/6300978111".
     */
    public static String adPrefix = adPrefixPart1+adPrefixPart2+adPrefixPart3+adPrefixPart4+adPrefixPart5+adPrefixPart6+adPrefixPart7+adPrefixPart8+adPrefixPart9;

    /**
     * AdMob app id.
     */
    public static String appId = adPrefix + appIdSuffix;
    public static String testUnitPath1 = "3940256099942544/6300978111";
    public static String testUnitId1 = adPrefix + testUnitPath1;
    /**
     * Interstitial ad unit id.
     */
    public static String interstitialUnitPath = "XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * SplashActivity passes this value to setAdUnitId for the interstitial it loads.
     */
    public static String interstitialUnitId = adPrefix + interstitialUnitPath;
    public static String unitPath2 = "XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String unitId2 = adPrefix + unitPath2;
    /**
     * testUnitPath2, 3 and 4 hold the same path, so testUnitId2, 3 and 4 come out equal.
     */
    public static String testUnitPath2 = "3940256099942544/1033173712";
    public static String testUnitId2 = adPrefix + testUnitPath2;
    public static String testUnitPath3 = "3940256099942544/1033173712";
    public static String testUnitId3 = adPrefix + testUnitPath3;
    public static String testUnitPath4 = "3940256099942544/1033173712";
    public static String testUnitId4 = adPrefix + testUnitPath4;
}
