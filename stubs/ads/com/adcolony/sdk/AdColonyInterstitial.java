// Stand-in for the AdColony SDK (com.adcolony.sdk): a filled full-screen ad, expired once shown.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final String zoneId;
    private boolean expired;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        System.out.println("AdColony interstitial played: " + zoneId);
        return true;
    }

    public boolean isExpired() {
        return expired;
    }
}
