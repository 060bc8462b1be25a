/*
 * Holds the auto-scroll state its driver reads: three flags, one ScrollState for timing, and the
 * list, which also serves as targetView. Subclasses answer canScroll so the scroll can stop.
 */
package app.scroll;

import android.view.View;
import android.widget.ListView;

/** Auto-scrolls list while a touch rests near its edge; the TaskRunnable kind 4 loop drives it. */
public abstract class ScrollHost {
    public boolean isAnimating;
    public boolean needsRestart;
    public boolean needsCancel;
    public final ScrollState scroller = new ScrollState();
    public final View targetView;
    public final ListView list;

    protected ScrollHost(ListView list) {
        this.list = list;
        this.targetView = list;
    }

    /** True while the list can still scroll in the current direction. */
    public abstract boolean canScroll();
}
