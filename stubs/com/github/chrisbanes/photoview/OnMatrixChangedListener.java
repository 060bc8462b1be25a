// Stand-in for PhotoView's matrix listener (com.github.chrisbanes:PhotoView).
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
