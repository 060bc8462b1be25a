/*
 * Immutable picker entry that pairs an aspect ratio with an icon resource and a rotation in
 * degrees for that icon.
 */
package aspectratio;

import ratio.AspectRatio;

public final class AspectRatioItem {

    public final AspectRatio ratio;

    public AspectRatioItem(int iconLocId, int rotation, AspectRatio ratio) {
        this.rotation = rotation;
        this.ratio = ratio;
        this.iconRes = iconLocId;
    }

    public final int iconRes;

    public final int rotation;
}
