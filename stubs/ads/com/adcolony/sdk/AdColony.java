// Stand-in for the AdColony SDK (com.adcolony.sdk), which no registry reached here serves: a request
// in a configured zone fills at once, with no network call.
package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

    private static final Set<String> zones = new HashSet<String>();

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        if (!zones.contains(zoneId)) {
            // The not-filled callback runs at once, before returning; the AdColony SDK calls its
            // listener later.
            listener.onRequestNotFilled(new AdColonyZone());
            return false;
        }
        System.out.println("AdColony interstitial filled: " + zoneId);
        listener.onRequestFilled(new AdColonyInterstitial(zoneId));
        return true;
    }
}
