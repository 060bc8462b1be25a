// Stand-in for InMobi SDK (com.inmobi.media, not served): a listener told about errors.
package com.inmobi.media;

public interface p5_2 {
    void a(b2_2 error);
}
