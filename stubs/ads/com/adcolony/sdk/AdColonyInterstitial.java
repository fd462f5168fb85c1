// Stand-in for the AdColony SDK (com.adcolony.sdk): a filled full-screen ad that shows once. With no
// clock here, it never expires.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final String zoneId;
    private boolean shown;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        System.out.println("AdColony interstitial played: " + zoneId);
        return true;
    }

    public boolean isExpired() {
        return false;
    }
}
