// Stand-in for InMobi SDK (com.inmobi.media, not served): a native ad asset.
package com.inmobi.media;

public class c8_2 {
}
