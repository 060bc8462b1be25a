/*
 * ViewPager2 page transformer that shifts each page sideways by depth times its position, and
 * shrinks its height by a quarter for each page of distance from the centre.
 */
package app.editor;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    public final float depth;

    public DepthPageTransformer(float depth) {
        this.depth = depth;
    }

    @Override
    public final void transformPage(View view, float position) {
        PlacePickerFragment.Companion.getClass();
        float negativeDepth = -this.depth;
        view.setTranslationX(negativeDepth * position);
        // For example, position 1 gives a scale of 0.75 and position -0.5 gives 0.875. With depth
        // 100 at position 1, the translation is -100.
        view.setScaleY(1 - Math.abs(position) * 0.25f);
    }
}
