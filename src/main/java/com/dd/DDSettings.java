package com.dd;

/**
 * The game's ad and analytics ids. The AdMob ones are Google's published test ids.
 */
public class DDSettings {

    public static String getAdmobAppID() {
        return "ca-app-pub-3940256099942544~3347511713";
    }

    public static String getAdmobBannerID() {
        return "ca-app-pub-3940256099942544/6300978111";
    }

    public static String getAdmobPageID() {
        return "ca-app-pub-3940256099942544/1033173712";
    }

    public static String getAdmobVideoID() {
        return "ca-app-pub-3940256099942544/5224354917";
    }

    public static String getAdmobFacebookAppID() {
        return "000000000000000";
    }
}
