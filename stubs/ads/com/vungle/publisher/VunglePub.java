// Stand-in for the Vungle SDK (com.vungle.publisher): once initialised it always has an ad ready, as
// Vungle fetches its own next ad; nothing goes over the network.
package com.vungle.publisher;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private String appId;
    private List<EventListener> listeners = Arrays.asList();

    public static VunglePub getInstance() {
        return instance;
    }

    public boolean init(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = Arrays.asList(listeners);
    }

    public boolean isAdPlayable() {
        return appId != null;
    }

    public void playAd() {
        if (!isAdPlayable()) {
            return;
        }
        System.out.println("Vungle ad played: " + appId);
        for (EventListener listener : listeners) {
            // Start and end are reported at once inside playAd, whereas the Vungle SDK reports
            // them as its ad opens and closes.
            listener.onAdStart();
            listener.onAdEnd(true, false);
        }
    }

    // Nothing plays between calls, so there is nothing to pause or resume.
    public void onPause() {
    }

    public void onResume() {
    }
}
