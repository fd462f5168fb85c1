// Stand-in for the AdColony SDK (com.adcolony.sdk): the zone of a request that was not filled.
package com.adcolony.sdk;

public class AdColonyZone {
}
