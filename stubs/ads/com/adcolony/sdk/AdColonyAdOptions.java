// Stand-in for the AdColony SDK (com.adcolony.sdk): the options of a request, unused by the stand-in.
package com.adcolony.sdk;

public class AdColonyAdOptions {

    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata metadata) {
        return this;
    }
}
