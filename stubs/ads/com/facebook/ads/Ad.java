// Stand-in for Facebook's Audience Network SDK (com.facebook.ads), which no registry reached here
// serves: an ad, known by its placement id.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
