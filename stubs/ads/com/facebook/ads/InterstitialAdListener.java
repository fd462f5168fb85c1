// Stand-in for Facebook's Audience Network SDK (com.facebook.ads): what a full-screen ad tells its
// listener besides loading.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
