/*
 * An activity-retained Hilt component that wraps the app component. It stores that component under
 * both appComponent and singletonComponent and points retainedComponent at itself, so code that
 * asks for any of these levels gets the right object.
 */
package app.di;

import hilt.activity.ActivityBuilderEntryPoint;

/** Lives as long as an activity across configuration changes (kept in ActivityViewModel). */
public final class ActivityRetainedComponent implements ActivityBuilderEntryPoint,
        dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.internal.GeneratedComponent {
    public final AppComponent appComponent;
    public final AppComponent singletonComponent;
    /**
     * Points at this same component.
     */
    public final ActivityRetainedComponent retainedComponent = this;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.singletonComponent = appComponent;
    }
}
