// Stand-in for Google's AdMob SDK (com.google.android.gms.ads): a full-screen ad that loads at once,
// with no network call, and is used up by show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        System.out.println("AdMob interstitial loaded: " + adUnitId);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        System.out.println("AdMob interstitial played: " + adUnitId);
        if (listener != null) {
            // Opened and closed both fire inside show, unlike AdMob, which calls onAdClosed only
            // after the user closes the ad.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
