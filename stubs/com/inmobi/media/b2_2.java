// Stand-in for InMobi SDK (com.inmobi.media, not served): an error wrapper handed to listeners.
package com.inmobi.media;

public class b2_2 {
    public final Throwable a;

    public b2_2(Throwable error) {
        this.a = error;
    }
}
