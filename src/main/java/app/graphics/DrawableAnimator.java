package app.graphics;

import android.graphics.drawable.Drawable;

/** A drawable that advances its animation frame by frame. */
public abstract class DrawableAnimator extends Drawable {
    /** Advances the animation; start is true on a scheduled frame. */
    public abstract void animate(boolean start);
}
