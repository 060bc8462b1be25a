// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not on a reachable registry): the image view without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Nothing handles touches here, whereas PhotoView's attacher handles pinch and double-tap
        // zoom.
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }
}
