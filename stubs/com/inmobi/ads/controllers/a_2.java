// Stand-in for InMobi SDK's ad unit controller (com.inmobi.ads.controllers, not served): no ad.
package com.inmobi.ads.controllers;

public class a_2 {
    /** The log tag of the controller. */
    public static String k() {
        return "InMobi";
    }
}
