// Stand-in for PhotoView's attacher (com.github.chrisbanes:PhotoView): keeps the matrix listener; the stand-in view never zooms.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private OnMatrixChangedListener matrixChangeListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        // Never called back here, whereas PhotoView calls it whenever the displayed matrix
        // changes.
        this.matrixChangeListener = listener;
    }
}
