/*
 * Contract for creating a View from an Overlay, attaching, detaching and laying out views, and
 * releasing resources.
 */
package sticker;

import android.os.Bundle;
import android.view.View;

import app.overlay.Overlay;

public interface ViewAdapter {
    void attachView(View view);
    void detachView(View view);
    View createView(Overlay overlay);
    void layoutView(View view, int first, int second, Bundle bundle);
    void release();
}
