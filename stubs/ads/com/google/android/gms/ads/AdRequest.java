// Stand-in for Google's AdMob SDK (com.google.android.gms.ads), which no registry reached here serves:
// an ad request, carrying nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
