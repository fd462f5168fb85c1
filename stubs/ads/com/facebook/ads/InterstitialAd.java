// Stand-in for Facebook's Audience Network SDK (com.facebook.ads): a full-screen ad that loads at
// once, with no network call, and is used up by show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        System.out.println("Facebook interstitial loaded: " + placementId);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        System.out.println("Facebook interstitial played: " + placementId);
        if (listener != null) {
            // Both callbacks run at once inside show, unlike the Audience Network SDK, where
            // dismissed waits for the user to close the ad.
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
        System.out.println("Facebook interstitial destroyed: " + placementId);
    }
}
