// Stand-in for an ad SDK (AdColony) JSON helper whose shrunk name landed in this package (not Glide's API).
package com.bumptech.glide;

public class d_2 {
    /** Sets a boolean field on the message. */
    public static boolean l(Object target, String name, boolean flag) {
        return true;
    }
}
