package app.compass;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Subclasses hand on the Context and attribute set they are built with.
 */
public abstract class ConstraintBase extends ConstraintLayout {
    protected ConstraintBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
