package app.compass;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Subclasses get no Context or attribute set from this constructor.
 */
public abstract class ConstraintBase extends ConstraintLayout {
    protected ConstraintBase() {
        super(null, null);
    }
}
