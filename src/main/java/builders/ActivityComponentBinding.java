/*
 * Holds what an activity component needs: both parent components, a kind and the activity. Only
 * the activity is mutable, and it stays null until assigned.
 */
package builders;

import android.app.Activity;

/** Builder of an activity component: holds the parent components and the activity. */
public final class ActivityComponentBinding {
    public final Object appComponent;
    public final Object retainedComponent;
    public final int kind;
    public Activity activity;

    public ActivityComponentBinding(Object appComponent, Object retainedComponent, int kind) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.kind = kind;
    }
}
