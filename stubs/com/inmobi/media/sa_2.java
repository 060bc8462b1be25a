// Stand-in for InMobi SDK internals (com.inmobi.media, not served): the screenshot step after a PixelCopy; does nothing.
package com.inmobi.media;

import kotlin.jvm.internal.Ref;

public final class sa_2 {
    /** Called when PixelCopy finishes with copyResult; the stand-in ignores it. */
    public static void a(Ref.BooleanRef flag, sa_2 source, int copyResult) {
    }
}
