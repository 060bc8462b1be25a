/*
 * A frame layout whose touch interception is switched by a public flag: while it is true,
 * onInterceptTouchEvent takes every gesture away from the children; the flag starts false.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchEventFrameLayout extends FrameLayout {
    public boolean intercepting = false;

    public InterceptTouchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercepting;
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.intercepting = intercept;
    }
}
