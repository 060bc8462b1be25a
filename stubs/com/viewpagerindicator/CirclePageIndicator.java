// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator, served only as an apklib): draws one dot per page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) { super(context); }

    public CirclePageIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * A pager without an adapter is accepted and draws no dots; the library's setViewPager throws
     * IllegalStateException.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = view;
        view.addOnPageChangeListener(this);
        currentPage = view.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) return;
        float radius = getHeight() / 4f, step = radius * 3, x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == currentPage ? 255 : 90);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
