package app.di;

import androidx.fragment.app.Fragment;

/** A fragment's component: the fragment with its activity, retained and singleton components. */
public final class HiltEntryPoint implements dagger.hilt.android.components.FragmentComponent, editor.Marker2,
        dagger.hilt.internal.GeneratedComponent {
    public final AppComponent component;
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public final ActivityComponent activityComponent;
    public final Fragment fragment;

    public HiltEntryPoint(AppComponent component, ActivityRetainedComponent retainedComponent,
                          ActivityComponent activityComponent, Fragment fragment) {
        this.component = component;
        this.appComponent = component;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }
}
