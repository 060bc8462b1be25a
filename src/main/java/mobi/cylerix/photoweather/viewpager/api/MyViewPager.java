/*
 * A ViewPager whose swiping can be switched off at runtime. While pagingEnabled is false, both
 * touch entry points report the event as not handled. An IllegalArgumentException thrown by the
 * base pager's touch handling is printed and treated as not handled.
 */
package mobi.cylerix.photoweather.viewpager.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    /**
     * Starts as true and is read on every touch event, so a change applies from the next event.
     */
    public boolean pagingEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        System.out.println("MyViewPager.onFinishInflate");
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // The short-circuit means the base pager never sees the event while paging is
            // disabled.
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            // Returning false leaves the event for the child views.
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Stops parent views from intercepting later events, and runs even when paging is
        // disabled.
        requestDisallowInterceptTouchEvent(true);
        try {
            return pagingEnabled && super.onTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public void setPagingEnabled(boolean value) {
        this.pagingEnabled = value;
    }
}
