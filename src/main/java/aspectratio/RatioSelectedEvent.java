/*
 * Event carrying one aspect ratio, posted by FragmentClickListener mode 0 after the back stack is
 * popped.
 */
package aspectratio;

import ratio.AspectRatio;

public final class RatioSelectedEvent {

    public final AspectRatio ratio;

    public RatioSelectedEvent(AspectRatio ratio) {
        this.ratio = ratio;
    }
}
